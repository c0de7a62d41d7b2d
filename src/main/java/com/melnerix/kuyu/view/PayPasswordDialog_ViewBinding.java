// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the six MyTextView boxes and the zero key into PayPasswordDialog's fields and routes the
 * thirteen clickable views to its single onClick(View), which must tell them apart by id; unbind()
 * undoes both.
 */
public class PayPasswordDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, and a second unbind() sees null and throws.
   */
  private PayPasswordDialog target;

  /**
   * Each view field below keeps one clickable view only so that unbind() can remove its listener.
   */
  private View view2131558960;

  private View view2131558592;

  private View view2131558729;

  private View view2131558730;

  private View view2131558949;

  private View view2131558789;

  private View view2131558526;

  private View view2131558524;

  private View view2131558778;

  private View view2131558776;

  private View view2131558482;

  private View view2131558728;

  private View view2131558476;

  @UiThread
  public PayPasswordDialog_ViewBinding(PayPasswordDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view, so the
    // dialog's content must already be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordDialog_ViewBinding(final PayPasswordDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or has another type, so the layout must hold tv_one to tv_six as MyTextView.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", MyTextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", MyTextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", MyTextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", MyTextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", MyTextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", MyTextView.class);
    // The zero key is both stored in a field and wired to onClick; the other keys are only wired.
    view = Utils.findRequiredView(source, R.id.zero, "field 'zero' and method 'onClick'");
    target.zero = Utils.castView(view, R.id.zero, "field 'zero'", TextView.class);
    view2131558960 = view;
    // After one click, DebouncingOnClickListener ignores clicks on any debounced view until a
    // runnable it posts to the main thread has run, so two taps in one burst enter a single digit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_off has no field; its clicks go to the same onClick as the keys.
    view = Utils.findRequiredView(source, R.id.iv_off, "method 'onClick'");
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // num through nine and delet follow the same pattern, each with its own listener object that
    // calls target.onClick.
    view = Utils.findRequiredView(source, R.id.num, "method 'onClick'");
    view2131558729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one, "method 'onClick'");
    view2131558730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onClick'");
    view2131558949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onClick'");
    view2131558789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onClick'");
    view2131558526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onClick'");
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onClick'");
    view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onClick'");
    view2131558776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onClick'");
    view2131558482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onClick'");
    view2131558728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // delet is the last view bound, so if any earlier lookup threw, none of the later listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.delet, "method 'onClick'");
    view2131558476 = view;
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
    // The local copy lets the field be cleared first, so a repeat call throws instead of clearing
    // twice.
    PayPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the bound views.
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.zero = null;

    // Each listener is removed before its field is nulled, because the listener objects hold the
    // dialog as target and would otherwise keep it reachable from the views.
    view2131558960.setOnClickListener(null);
    view2131558960 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
    view2131558729.setOnClickListener(null);
    view2131558729 = null;
    view2131558730.setOnClickListener(null);
    view2131558730 = null;
    view2131558949.setOnClickListener(null);
    view2131558949 = null;
    view2131558789.setOnClickListener(null);
    view2131558789 = null;
    view2131558526.setOnClickListener(null);
    view2131558526 = null;
    view2131558524.setOnClickListener(null);
    view2131558524 = null;
    view2131558778.setOnClickListener(null);
    view2131558778 = null;
    view2131558776.setOnClickListener(null);
    view2131558776 = null;
    view2131558482.setOnClickListener(null);
    view2131558482 = null;
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558476.setOnClickListener(null);
    view2131558476 = null;
  }
}
