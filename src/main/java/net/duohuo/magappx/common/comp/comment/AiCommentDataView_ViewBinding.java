/*
 * Sets AiCommentDataView's boxV to the LinearLayout with id box in the source view, and clears
 * that field on unbind. findRequiredViewAsType throws when the view is missing or of another type.
 */
package net.duohuo.magappx.common.comp.comment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AiCommentDataView_ViewBinding implements Unbinder {
  private AiCommentDataView target;

  public AiCommentDataView_ViewBinding(AiCommentDataView target, View source) {
    this.target = target;

    target.boxV = Utils.findRequiredViewAsType(source, R.id.box, "field 'boxV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AiCommentDataView target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxV = null;
  }
}
