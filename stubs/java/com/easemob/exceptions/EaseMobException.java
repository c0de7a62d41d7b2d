package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: a chat call the server refused
 * or could not answer.
 */
public class EaseMobException extends Exception {

    private final int errorCode;

    /** errorCode: the server's status code, or -1 when the server could not be reached. */
    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
