// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class NearByPeopleActivity_ViewBinding implements Unbinder {
  private NearByPeopleActivity target;

  @UiThread
  public NearByPeopleActivity_ViewBinding(NearByPeopleActivity target) {
    // Without a given source, the window's decor view is searched, so the activity's layout must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearByPeopleActivity_ViewBinding(NearByPeopleActivity target, View source) {
    this.target = target;

    // Throws with a message naming field 'lv_nearby' when the id is missing or the view is not a
    // ListView, rather than leaving the field null.
    target.lv_nearby = Utils.findRequiredViewAsType(source, R.id.lv_nearby, "field 'lv_nearby'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByPeopleActivity target = this.target;
    // A second unbind throws, because target is nulled here before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_nearby = null;
  }
}
