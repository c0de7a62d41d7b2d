/*
 * Callback that receives a list of image strings.
 */
package com.melnerix.kuyu.utils;

import java.util.ArrayList;

public interface CallBackImg {
    void getListImg(ArrayList<String> list);
}
