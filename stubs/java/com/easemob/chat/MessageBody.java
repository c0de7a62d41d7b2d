package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: the content of a message.
 */
public abstract class MessageBody {

    /** The text the server keeps for this body. */
    abstract String content();
}
