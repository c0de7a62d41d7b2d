package com.netease.imageSelector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase image selector library, written from the app's calls. One shared
 * instance keeps the configuration given to init. Picking is handed to the platform picker
 * through ImageSelectorActivity, which answers request code 66 with the picked file paths under
 * "outputList"; previews answer request code 68.
 */
public class ImageSelector {
    static final int REQUEST_SELECT = 66;
    static final int REQUEST_PREVIEW = 68;

    private static ImageSelector instance;

    private ImageSelectorConfiguration configuration;

    private ImageSelector() {
    }

    public static synchronized ImageSelector getInstance() {
        if (instance == null) {
            instance = new ImageSelector();
        }
        return instance;
    }

    public void init(ImageSelectorConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isInited() {
        return configuration != null;
    }

    public void destroy() {
        configuration = null;
    }

    /**
     * Opens the picker. The result keeps the already selected paths and adds the picked ones,
     * dropping the oldest beyond the maximum count.
     */
    public void launchSelector(Activity activity, ArrayList<String> selectedList) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selectedList);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, configuration.maxSelectNum);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTIPLE,
                configuration.selectMode == ImageSelectorConfiguration.MODE_MULTIPLE
                        && configuration.maxSelectNum > 1);
        activity.startActivityForResult(intent, REQUEST_SELECT);
    }

    /**
     * Shows the picture at position (a file path or a web address).
     */
    public void launchPreview(Activity activity, ArrayList<String> list, int position) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_PREVIEW_PATH, list.get(position));
        activity.startActivityForResult(intent, REQUEST_PREVIEW);
    }
}
