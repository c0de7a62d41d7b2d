/*
 * Lists four input modes that a password view can be switched to with setPasswordType.
 */
package com.melnerix.kuyu.view;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB,
}
