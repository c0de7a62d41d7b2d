package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: the app's chat helper, here
 * only giving the chat settings model.
 */
public class HXSDKHelper {

    private static final HXSDKHelper INSTANCE = new HXSDKHelper();

    private final HXSDKModel model = new HXSDKModel();

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    public HXSDKModel getModel() {
        return model;
    }
}
