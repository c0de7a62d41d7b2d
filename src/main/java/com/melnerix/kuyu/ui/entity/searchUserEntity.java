/*
 * Holds two texts for one user in search results, a name and a picture address, with plain getters
 * and setters.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One found user: name and avatar address.
 */
public class searchUserEntity {
    private String userName;
    private String userPic;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
