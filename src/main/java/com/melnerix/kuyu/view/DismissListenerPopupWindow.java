/*
 * PopupWindow that calls a DismissListener each time dismiss() runs, after the popup itself has
 * closed.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.widget.PopupWindow;

public class DismissListenerPopupWindow extends PopupWindow {
    private DismissListener listener;

    public interface DismissListener{
        void dismissListener();
    }
    public DismissListenerPopupWindow(Context context,DismissListener listener) {
        super(context);
        this.listener=listener;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the superclass closes the popup. A null listener throws here.
        listener.dismissListener();
    }
}
