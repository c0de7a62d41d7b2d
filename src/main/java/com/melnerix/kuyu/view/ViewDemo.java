package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view placed on the About screen; it shows only what its layout attributes give it.
 */
public class ViewDemo extends View {

    public ViewDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
