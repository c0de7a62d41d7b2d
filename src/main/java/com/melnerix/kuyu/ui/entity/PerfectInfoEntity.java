/*
 * Carries four profile text fields with plain getters and setters; every field starts null, and
 * nothing is checked or converted on the way in or out.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 首次完善个人信息 reply: the profile values as the server saved them.
 */
public class PerfectInfoEntity {
    /**
     * The underscore names carry into the accessor names too, such as getUser_pic and
     * setContact_pho.
     */
    private String user_pic;
    private String nick_name;
    private String sex;
    private String contact_pho;

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getContact_pho() {
        return contact_pho;
    }

    public void setContact_pho(String contact_pho) {
        this.contact_pho = contact_pho;
    }
}
