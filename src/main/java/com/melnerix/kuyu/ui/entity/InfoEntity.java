/*
 * Holds the user's profile as nine text fields, each with a plain getter and setter that store and
 * return the value unchanged.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * The user's profile as saved by user/info/edit.
 */
public class InfoEntity {
    /**
     * The accessor names keep the underscore of their field, as in getUser_pic and setNick_name,
     * so callers must use that exact spelling.
     */
    private String user_pic;
    private String user_tel;
    private String nick_name;
    private String real_name;
    /**
     * sex and birth_time are free text with no check here, so any value, including null or an
     * empty string, is kept as given.
     */
    private String sex;
    private String email;
    private String birth_time;
    private String contact_pho;
    private String address;

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirth_time() {
        return birth_time;
    }

    public void setBirth_time(String birth_time) {
        this.birth_time = birth_time;
    }

    public String getContact_pho() {
        return contact_pho;
    }

    public void setContact_pho(String contact_pho) {
        this.contact_pho = contact_pho;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
