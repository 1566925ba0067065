/*
 * Builds a GET request from a base URL plus an encoded query string, then fetches and parses the
 * JSON reply on a new worker thread and hands it, wrapped in a Result, to the Task on the main
 * looper. The portal.url property is read on every fetch, so it can be set or changed between
 * requests.
 */
package net.duohuo.core.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;

/** A GET request sent off the main thread; portal.url, when set, replaces the portal's host. */
public class Net {

    private static final String PORTAL = "https://app.portal.example";

    private String url;
    private final StringBuilder query = new StringBuilder();

    public static Net url(String url) {
        Net net = new Net();
        net.url = url;
        return net;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void param(String key, String value) {
        // The first parameter opens with '?' and later ones with '&', e.g. param("id","7") then
        // param("a","b") gives "?id=7&a=b".
        query.append(query.length() == 0 ? '?' : '&').append(Uri.encode(key)).append('=').append(Uri.encode(value));
    }

    public void get(final Task<Result> task) {
        new Thread(() -> {
            Result result = new Result(fetch());
            // The Handler is bound to the main looper, so onResult always runs on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> task.onResult(result));
        }).start();
    }

    private JSONObject fetch() {
        String portal = System.getProperty("portal.url");
        try {
            // Only a URL that begins with the portal constant is redirected: the property's value
            // replaces that prefix and the rest of the path is kept.
            URL target = new URL((portal != null && url.startsWith(PORTAL) ? portal + url.substring(PORTAL.length()) : url) + query);
            // getInputStream throws on a status of 400 or more
            try (InputStream in = target.openConnection().getInputStream()) {
                return JSON.parseObject(in, JSONObject.class);
            }
        } catch (Exception e) {
            // A malformed URL, failed connection, error status or unparsable body all end here as
            // null.
            return null;
        }
    }
}
