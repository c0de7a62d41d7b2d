package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: the text of a TXT message.
 */
public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    String content() {
        return message;
    }
}
