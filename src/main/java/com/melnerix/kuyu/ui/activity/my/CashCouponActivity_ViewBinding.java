// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the activity's tab strip and pager fields to the layout; it only assigns them and does
 * not link the two widgets together.
 */
public class CashCouponActivity_ViewBinding implements Unbinder {
  private CashCouponActivity target;

  @UiThread
  public CashCouponActivity_ViewBinding(CashCouponActivity target) {
    // Searches the whole window, so it works only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashCouponActivity_ViewBinding(CashCouponActivity target, View source) {
    this.target = target;

    // Missing or wrongly typed views abort binding with IllegalStateException; the quoted text
    // names the field in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCouponActivity target = this.target;
    // Guards against unbinding twice; target is cleared first, so the guard trips on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
