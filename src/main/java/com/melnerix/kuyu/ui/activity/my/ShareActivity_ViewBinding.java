// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an image and two text fields and routes clicks on the copy and share buttons to the
 * activity's onClick(View).
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131558836;

  private View view2131558924;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Must run after setContentView, because views are found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each of these throws IllegalStateException when its id is missing or its view has a
    // different type.
    target.ivZxingPic = Utils.findRequiredViewAsType(source, R.id.iv_zxing_pic, "field 'ivZxingPic'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    // Kept in a field only so unbind can remove the listener; the activity gets no reference to
    // this button.
    view = Utils.findRequiredView(source, R.id.tv_copy_btn, "method 'onClick'");
    view2131558836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons forward the clicked view, so the activity's handler must branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_btn, "method 'onClick'");
    view2131558924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZxingPic = null;
    target.tvContent = null;
    target.tvInviteCode = null;

    // Listeners are cleared so the buttons stop referencing the activity through the anonymous
    // classes.
    view2131558836.setOnClickListener(null);
    view2131558836 = null;
    view2131558924.setOnClickListener(null);
    view2131558924 = null;
  }
}
