package com.netease.imageSelector;

import android.content.Context;

/**
 * Stand-in for the NetEase image selector library, written from the app's calls: the options a
 * screen sets before picking or previewing pictures. The platform picker has no grid or title
 * bar, so spanCount and titleHeight are only kept.
 */
public class ImageSelectorConfiguration {
    // Select mode 1 picks several pictures, any other mode a single one.
    static final int MODE_MULTIPLE = 1;

    final int maxSelectNum;
    final int spanCount;
    final int selectMode;
    final float titleHeight;

    private ImageSelectorConfiguration(Builder builder) {
        maxSelectNum = builder.maxSelectNum;
        spanCount = builder.spanCount;
        selectMode = builder.selectMode;
        titleHeight = builder.titleHeight;
    }

    public static class Builder {
        private int maxSelectNum = 9;
        private int spanCount = 4;
        private int selectMode = MODE_MULTIPLE;
        private float titleHeight = 48;

        public Builder(Context context) {
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder setTitleHeight(float titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public ImageSelectorConfiguration build() {
            return new ImageSelectorConfiguration(this);
        }
    }
}
