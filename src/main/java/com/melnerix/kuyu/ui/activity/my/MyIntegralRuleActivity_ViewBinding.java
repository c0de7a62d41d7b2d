// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's one TextView field and releases it on unbind.
 */
public class MyIntegralRuleActivity_ViewBinding implements Unbinder {
  private MyIntegralRuleActivity target;

  @UiThread
  public MyIntegralRuleActivity_ViewBinding(MyIntegralRuleActivity target) {
    // Must follow setContentView, as the search root is the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralRuleActivity_ViewBinding(MyIntegralRuleActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException mentioning tvUseContent when tv_use_content is missing or is
    // not a TextView.
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralRuleActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseContent = null;
  }
}
