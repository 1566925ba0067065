/*
 * Shows a bottom sheet that lists content declarations fetched from the server and lets the user
 * pick one. The constructor inflates the layout, binds views, then requests the list; each result
 * row is inflated into statementBox, and the row whose "id" matches the id passed in shows a check
 * icon. Tapping a row reports its name and id through CheckCallback and dismisses the sheet. The
 * close button also dismisses it.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class ContentStatementDialog extends BottomSheetDialog {

    @BindView(R.id.statement_box)
    LinearLayout statementBox;

    /**
     * id marks the currently selected declaration; callback receives the choice, and if it is
     * null, tapping a row does nothing and the sheet stays open.
     */
    public ContentStatementDialog(final Context context, String id, final CheckCallback callback) {
        super(context, R.style.BottomSheetDialog);
        setContentView(R.layout.view_content_statement);
        // Binding must happen after setContentView, because statementBox is looked up in the
        // inflated layout and is used when the response arrives.
        ButterKnife.bind(this);

        Net.url("https://app.portal.example//mag/circle/v2/contentDeclaration/list")
                .get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On a failed request no rows are added, so the sheet shows only its
                        // static layout.
                        if (result.success()) {
                            JSONArray jsonArray = result.getList();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);

                                View view = LayoutInflater.from(context).inflate(R.layout.view_content_statement_item, null);

                                statementBox.addView(view);

                                TextView contentV = view.findViewById(net.duohuo.core.R.id.content);
                                View checkIconV = view.findViewById(R.id.check_icon);
                                // A row is marked only when its "id" string equals the passed id;
                                // INVISIBLE rather than GONE keeps the icon's space, so marked and
                                // unmarked rows line up.
                                if (SafeJsonUtil.getString(jsonObject, "id").equals(id)){
                                    checkIconV.setVisibility(View.VISIBLE);
                                }else{
                                    checkIconV.setVisibility(View.INVISIBLE);
                                }
                                contentV.setText(SafeJsonUtil.getString(jsonObject, "name"));
                                // The row keeps its whole JSON object as its tag.
                                view.setTag(jsonObject);

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (callback != null){
                                            // The listener reads name and id from the jsonObject
                                            // captured for this row, so each row reports its own
                                            // item.
                                            callback.callback(SafeJsonUtil.getString(jsonObject, "name"), SafeJsonUtil.getString(jsonObject, "id"));
                                            ContentStatementDialog.this.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.close)
    public void onClose(){
        dismiss();
    }

    public interface CheckCallback{
        public void callback(String name, String id);
    }

}
