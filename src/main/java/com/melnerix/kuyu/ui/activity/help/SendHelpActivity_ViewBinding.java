/*
 * Wires the views of the SendHelpActivity layout into its @BindView fields and releases them
 * again; ButterKnife.bind in onCreate creates this binding. The constructor looks up each field's
 * view by id and casts it. unbind sets the same thirteen fields to null and forgets the target.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.MyGridView;

public class SendHelpActivity_ViewBinding<T extends SendHelpActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the binding is already released.
   */
  protected T target;

  /**
   * A missing id, or a view of a different class, makes the lookup throw with the quoted field
   * named in the message. tvHelpContent is looked up as an EditText, which matches its declared
   * field type.
   */
  @UiThread
  public SendHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.etHelpTheme = Utils.findRequiredViewAsType(source, R.id.et_help_theme, "field 'etHelpTheme'", EditText.class);
    target.tvHelpContent = Utils.findRequiredViewAsType(source, R.id.tv_help_content, "field 'tvHelpContent'", EditText.class);
    target.helpAddress = Utils.findRequiredViewAsType(source, R.id.help_address, "field 'helpAddress'", EditText.class);
    target.helpPhone = Utils.findRequiredViewAsType(source, R.id.help_phone, "field 'helpPhone'", EditText.class);
    target.etDili = Utils.findRequiredViewAsType(source, R.id.et_dili, "field 'etDili'", TextView.class);
    target.layoutDili = Utils.findRequiredViewAsType(source, R.id.layout_dili, "field 'layoutDili'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.layoutBeginTime = Utils.findRequiredViewAsType(source, R.id.layout_begin_time, "field 'layoutBeginTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.layoutEndTime = Utils.findRequiredViewAsType(source, R.id.layout_end_time, "field 'layoutEndTime'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.gvPhotoImg = Utils.findRequiredViewAsType(source, R.id.gv_photoImg, "field 'gvPhotoImg'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.etHelpTheme = null;
    target.tvHelpContent = null;
    target.helpAddress = null;
    target.helpPhone = null;
    target.etDili = null;
    target.layoutDili = null;
    target.tvBeginTime = null;
    target.layoutBeginTime = null;
    target.tvEndTime = null;
    target.layoutEndTime = null;
    target.btnCommit = null;
    target.gvPhotoImg = null;

    // Cleared after the fields, so the next call fails the null check above.
    this.target = null;
  }
}
