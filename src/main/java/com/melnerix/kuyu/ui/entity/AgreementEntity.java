/*
 * Carries one URL string behind a plain getter and setter; it stays null until the setter runs.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 用户注册协议Entity类
 */
public class AgreementEntity {
    private String  registerProtocolUrL;

    public String getRegisterProtocolUrL() {
        return registerProtocolUrL;
    }

    public void setRegisterProtocolUrL(String registerProtocolUrL) {
        this.registerProtocolUrL = registerProtocolUrL;
    }
}
