// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires MyFragment to its layout by storing ten view fields and hooking fourteen views to the
 * fragment's click handlers through debounced listeners. Each clicked view is kept so that unbind
 * can detach its listener.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Each of these fourteen fields keeps one view that got a click listener, so unbind can remove
   * exactly those listeners.
   */
  private View view2131558438;

  private View view2131558578;

  private View view2131558761;

  private View view2131558675;

  private View view2131558686;

  private View view2131558662;

  private View view2131558672;

  private View view2131558755;

  private View view2131558760;

  private View view2131558762;

  private View view2131558757;

  private View view2131558759;

  private View view2131558756;

  private View view2131558758;

  /**
   * Touches views, so it must run on the UI thread and be given the root view that holds every id
   * listed below.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and its value is copied into a field before the
    // next lookup overwrites it.
    View view;
    // Any id missing from the layout, or bound to a view of another type, throws
    // IllegalStateException here, so the fragment fails as soon as its view is bound.
    target.tvMonneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_monney_number, "field 'tvMonneyNumber'", TextView.class);
    target.tvTicketNumber = Utils.findRequiredViewAsType(source, R.id.tv_ticket_number, "field 'tvTicketNumber'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
    target.tvVipNotise = Utils.findRequiredViewAsType(source, R.id.tv_vip_notise, "field 'tvVipNotise'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.myWalletLayout = Utils.findRequiredViewAsType(source, R.id.my_wallet_layout, "field 'myWalletLayout'", LinearLayout.class);
    // UserLayout is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.UserLayout, "field 'UserLayout' and method 'onClick'");
    target.UserLayout = Utils.castView(view, R.id.UserLayout, "field 'UserLayout'", RelativeLayout.class);
    view2131558438 = view;
    // Butter Knife's debouncer shares one enabled flag across all its listeners and turns it back
    // on in a posted task, so a second tap on any of these views before that task runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onClick overload, which only UserLayout calls, while the other views
        // pass themselves to onClick(View).
        target.onClick();
      }
    });
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    // Bound only for its click, with no field, so the fragment never holds this view.
    view = Utils.findRequiredView(source, R.id.iv_editext_btn, "method 'onClick'");
    view2131558578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 hands the tapped view to onClick(View), which thirteen views share.
        target.onClick(p0);
      }
    });
    // The wallet row is hooked here for clicks, separately from myWalletLayout, which is kept only
    // as a field.
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'onClick'");
    view2131558761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_monney_btn, "method 'onClick'");
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticket_btn, "method 'onClick'");
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_btn, "method 'onClick'");
    view2131558662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral_btn, "method 'onClick'");
    view2131558672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_data, "method 'onClick'");
    view2131558755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_vip, "method 'onClick'");
    view2131558760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_warehouse, "method 'onClick'");
    view2131558762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_location, "method 'onClick'");
    view2131558757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_share, "method 'onClick'");
    view2131558759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "method 'onClick'");
    view2131558756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "method 'onClick'");
    view2131558758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called once, and after it the fragment must not touch any of the bound fields, which
   * are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonneyNumber = null;
    target.tvTicketNumber = null;
    target.tvCardNumber = null;
    target.tvIntegralNumber = null;
    target.tvVipNotise = null;
    target.headPic = null;
    target.tvName = null;
    target.myWalletLayout = null;
    target.UserLayout = null;
    target.tvVip = null;

    // Each listener must be removed because every anonymous listener holds target, and leaving
    // them on the views would keep the fragment reachable from its old views.
    view2131558438.setOnClickListener(null);
    // Clearing the stored views as well leaves this object holding no reference into the old
    // layout.
    view2131558438 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558662.setOnClickListener(null);
    view2131558662 = null;
    view2131558672.setOnClickListener(null);
    view2131558672 = null;
    view2131558755.setOnClickListener(null);
    view2131558755 = null;
    view2131558760.setOnClickListener(null);
    view2131558760 = null;
    view2131558762.setOnClickListener(null);
    view2131558762 = null;
    view2131558757.setOnClickListener(null);
    view2131558757 = null;
    view2131558759.setOnClickListener(null);
    view2131558759 = null;
    view2131558756.setOnClickListener(null);
    view2131558756 = null;
    view2131558758.setOnClickListener(null);
    view2131558758 = null;
  }
}
