/*
 * Connects ContentStatementDialog to its layout: it fills the statementBox field and routes taps
 * on the close view to onClose. unbind reverses this.
 */
package net.duohuo.magappx.circle.show.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ContentStatementDialog_ViewBinding implements Unbinder {
  private ContentStatementDialog target;

  private View closeView;

  /**
   * With no source view given, lookups run against the dialog window's decor view.
   */
  public ContentStatementDialog_ViewBinding(ContentStatementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentStatementDialog_ViewBinding(final ContentStatementDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without statement_box or close fails here rather than
    // later.
    target.statementBox = Utils.findRequiredViewAsType(source, R.id.statement_box, "field 'statementBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    // The debouncing listener filters rapid repeated taps before calling onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ContentStatementDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementBox = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
