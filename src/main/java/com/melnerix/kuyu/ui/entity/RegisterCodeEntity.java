/*
 * Gson's SerializedName maps the JSON key "PHPSESSID" onto the lowercase phpsessid field, which
 * Gson's case-sensitive name match would otherwise miss.
 */
package com.melnerix.kuyu.ui.entity;

import com.google.gson.annotations.SerializedName;

public class RegisterCodeEntity {

    @SerializedName("PHPSESSID")
    private String phpsessid;

    public String getPhpsessid() {
        return phpsessid;
    }

    public void setPhpsessid(String phpsessid) {
        this.phpsessid = phpsessid;
    }
}
