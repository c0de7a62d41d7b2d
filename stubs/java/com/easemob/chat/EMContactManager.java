package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: contact invitations. The
 * invited user gets the invitation in the invitation table at their next chat log-in or
 * conversation refresh.
 */
public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Invites the user (chat name) to become a contact; reason is shown to them. */
    public void addContact(String toUser, String reason) throws EaseMobException {
        EMChatManager.getInstance().call("easemob/invite", "to", toUser, "reason", reason);
    }
}
