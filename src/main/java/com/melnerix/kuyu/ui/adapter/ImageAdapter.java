package com.melnerix.kuyu.ui.adapter;

import android.app.Activity;

import java.util.List;

/**
 * Picked photos plus the add tile for the outbound screen: the same grid as ImagePathAdapter.
 */
public class ImageAdapter extends ImagePathAdapter {

    public ImageAdapter(List<String> imgPath, Activity activity) {
        super(imgPath, activity);
    }
}
