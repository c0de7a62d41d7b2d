// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Gives the activity its WebView field from the inflated layout and drops it on unbind.
 */
public class KuYuAgreementActivity_ViewBinding implements Unbinder {
  private KuYuAgreementActivity target;

  @UiThread
  public KuYuAgreementActivity_ViewBinding(KuYuAgreementActivity target) {
    // The lookup starts at the window's decor view; binding before setContentView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KuYuAgreementActivity_ViewBinding(KuYuAgreementActivity target, View source) {
    this.target = target;

    // Requires a WebView with id webView; otherwise IllegalStateException names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KuYuAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared; the WebView itself is not stopped or destroyed here.
    target.webView = null;
  }
}
