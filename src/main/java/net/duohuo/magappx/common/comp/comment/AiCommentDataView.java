/*
 * Shows a list of suggested short comments and loads them from the server. loadAiComment picks an
 * endpoint from the AiCommentType, and on success it hands the "data" array to an optional
 * SaveDataCallback. When the array is non-empty, it also passes the array to the view through
 * setData. bindView adds one tappable row per entry, and each tap sends that row's text to the
 * AiCommentCallback set with setAiCommentCallback. The root view stays hidden until a non-empty
 * array is bound.
 */
package net.duohuo.magappx.common.comp.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class AiCommentDataView extends DataView<JSONArray> {

    AiCommentCallback mAiCommentCallback;
    @BindView(R.id.box)
    LinearLayout boxV;

    public AiCommentDataView(Context context, View rootView) {
        super(context, rootView);
        // The view starts hidden so nothing shows before suggestions arrive or when there are
        // none.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void bindView(JSONArray data) {
        // Rows are appended to boxV without removing earlier ones, so each bind with entries adds
        // to what is already there.
        if (data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.ai_comment_item, null);
                TextView textV = view.findViewById(R.id.text);

                // The element at index i is read using the index as a string key, e.g. "0" for the
                // first entry.
                final String content = SafeJsonUtil.getString(data, i+"");
                textV.setText(content);
                boxV.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is checked at tap time, so it may be set after binding and
                        // still takes effect.
                        if (mAiCommentCallback != null){
                            mAiCommentCallback.onCommentClick(content);
                        }
                    }
                });
            }
            getRootView().setVisibility(View.VISIBLE);
        }else{
            getRootView().setVisibility(View.GONE);
        }
    }

    public void setAiCommentCallback(AiCommentCallback aiCommentCallback) {
        mAiCommentCallback = aiCommentCallback;
    }

    public static void loadAiComment(AiCommentDataView aiCommentDataView, AiCommentType aiCommentType, final SaveDataCallback saveData){
        // The URL starts empty and is set only by a matching type branch.
        Net net = Net.url("");

        // Share and video requests send the id as content_id, while info requests send it as id.
        // For example, new AiCommentType(TYPE_INFO, "42") requests the info endpoint with id=42.
        if (AiCommentType.TYPE_SHARE == aiCommentType.type){
            net.setUrl("https://app.portal.example/mag/circle/v4/show/loadRecommendShortComment");
            net.param("content_id", aiCommentType.contentId);
        }else if (AiCommentType.TYPE_VIDEO == aiCommentType.type){
            net.setUrl("https://app.portal.example/mag/livevideo/v2/video/loadRecommendShortComment");
            net.param("content_id", aiCommentType.contentId);
        }else if (AiCommentType.TYPE_INFO == aiCommentType.type){
            net.setUrl("https://app.portal.example/mag/info/v3/info/loadRecommendShortComment");
            net.param("id", aiCommentType.contentId);
        }else{
            // Any other type returns without sending a request, so neither callback is called.
            return;
        }

        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    JSONObject json = result.json();
                    JSONArray data = SafeJsonUtil.getJSONArray(json, "data");
                    // saveData receives the array even when it is empty, whereas the view is
                    // updated only when it has entries.
                    if (saveData != null){
                        saveData.saveData(data);
                    }

                    if(data.size() > 0) {
                        if (aiCommentDataView != null){
                            aiCommentDataView.setData(data);
                        }
                    }
                }
            }
        });
    }

    public interface AiCommentCallback{
        public void onCommentClick(String comment);
    }

    public interface SaveDataCallback{
        public void saveData(JSONArray array);
    }

    /**
     * Pairs a content kind (one of the TYPE_ constants) with the id of the item whose suggestions
     * are wanted.
     */
    public static class AiCommentType{
        public final static int TYPE_SHARE = 2;
        public final static int TYPE_VIDEO = 3;
        public final static int TYPE_INFO = 1;

        int type;
        String contentId;

        public AiCommentType(int type, String contentId) {
            this.type = type;
            this.contentId = contentId;
        }
    }

}
