package com.melnerix.kuyu.ui.adapter;

import android.app.Activity;

import java.util.List;

/**
 * Feedback pictures plus the add tile: the same grid as ImagePathAdapter, taking the activity
 * first.
 */
public class UserFeedbackAdapter extends ImagePathAdapter {

    public UserFeedbackAdapter(Activity activity, List<String> imgPath) {
        super(imgPath, activity);
    }
}
