/*
 * Wraps a parsed reply so that callers never see null: success() then reads false and getList()
 * returns an empty array.
 */
package net.duohuo.core.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

/** A reply {"success":...,"data":...}; a failed request gives an empty one. */
public class Result {

    private final JSONObject json;

    public Result(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public JSONObject json() {
        return json;
    }

    public JSONArray getList() {
        // A reply without a data object passes null, which getJSONArray turns into an empty array.
        return SafeJsonUtil.getJSONArray(json.getJSONObject("data"), "list");
    }
}
