/*
 * Package-private contract for a password entry widget: read, set and clear the password, show or
 * hide it, choose its type, and listen for changes.
 */
package com.melnerix.kuyu.view;

interface PasswordView {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener changedListener);

    String getPassWord();

    void setPassword(String password);

    void setPasswordVisibility(boolean visible);

    void setPasswordType(PasswordType type);

    void togglePasswordVisibility();

    void clearPassword();
}
