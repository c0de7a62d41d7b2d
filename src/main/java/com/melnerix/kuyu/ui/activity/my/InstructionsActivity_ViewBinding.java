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
 * Assigns the activity's single TextView field from the layout and nulls it on unbind.
 */
public class InstructionsActivity_ViewBinding implements Unbinder {
  private InstructionsActivity target;

  @UiThread
  public InstructionsActivity_ViewBinding(InstructionsActivity target) {
    // The root is the decor view, so call this only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionsActivity_ViewBinding(InstructionsActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException if direction_use is absent or is not a TextView.
    target.directionUse = Utils.findRequiredViewAsType(source, R.id.direction_use, "field 'directionUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructionsActivity target = this.target;
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directionUse = null;
  }
}
