package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: group chats. This stand-in
 * keeps one-to-one chats only.
 */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Loads the user's groups; with one-to-one chats only there are none to load. */
    public void loadAllGroups() {
    }
}
