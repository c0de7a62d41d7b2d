package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: someone to chat with, by chat
 * user name, with a nickname to show.
 */
public class EMContact {

    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
