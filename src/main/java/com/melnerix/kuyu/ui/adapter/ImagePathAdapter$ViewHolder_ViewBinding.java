/*
 * Binds the imgPath and imgNom ImageViews of an ImagePathAdapter.ViewHolder from a row view;
 * unbind nulls both fields and drops the target.
 */
package com.melnerix.kuyu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ImagePathAdapter$ViewHolder_ViewBinding<T extends ImagePathAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePathAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails immediately if either id is absent or is not an ImageView.
    target.imgPath = Utils.findRequiredViewAsType(source, R.id.imgPath, "field 'imgPath'", ImageView.class);
    target.imgNom = Utils.findRequiredViewAsType(source, R.id.imgNom, "field 'imgNom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPath = null;
    target.imgNom = null;

    this.target = null;
  }
}
