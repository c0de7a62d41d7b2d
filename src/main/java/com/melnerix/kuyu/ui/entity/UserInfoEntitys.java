/*
 * Holds a sign-in reply as plain objects: the outer object keeps the token and two int flags, and
 * it points to a profile object and a counts object reached through getUserInfo and getOtherInfo.
 * No method checks or converts anything, since each getter returns the stored value and each
 * setter replaces it. A value the reply leaves out stays at its Java default: 0 for ints, and null
 * for texts and for both nested objects. Callers must therefore test the nested objects before
 * reading from them.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 登录 / 获取登录信息 reply: the token, the user's profile and account counts.
 * firstLogin 1 means the profile still has to be completed.
 */
public class UserInfoEntitys {
    /**
     * Kept as text, and nothing here checks that it is present, so a reply without it leaves null.
     */
    private String token;
    /**
     * An absent key leaves 0, which is not 1, so such a reply does not mark the profile as
     * incomplete.
     */
    private int firstLogin;
    /**
     * An int that, like firstLogin, falls back to 0 when the reply omits it.
     */
    private int firstSetPayCode;
    private UserInfoEntity userInfo;
    private OtherInfoEntity otherInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getFirstSetPayCode() {
        return firstSetPayCode;
    }

    public void setFirstSetPayCode(int firstSetPayCode) {
        this.firstSetPayCode = firstSetPayCode;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public OtherInfoEntity getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoEntity otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * The profile. Money and points are texts; member 2 marks a VIP.
     */
    public static class UserInfoEntity {
        /**
         * An int here, while the warehouse member rows hold their user id as text, so matching the
         * two needs a conversion.
         */
        private int user_id;
        private String user_name;
        private String nick_name;
        private String real_name;
        private String user_pic;
        private String user_tel;
        private String contact_pho;
        private String sex;
        private String email;
        private String birth_time;
        private String address;
        /**
         * Coordinates are texts, so any map or distance use has to parse them and handle null when
         * the reply omits them.
         */
        private String latitude;
        private String longitude;
        /**
         * An absent key leaves 0, which differs from 2, so a missing value does not mark the user
         * as a VIP.
         */
        private int member;
        private String qr_code;
        /**
         * A text, so a figure such as "12.50" has to be parsed before any arithmetic, and null
         * must be handled first.
         */
        private String remainder;
        private String points;
        /**
         * Held as a text, not an int or boolean, so a test on it compares strings.
         */
        private String is_kefu;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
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

        public String getContact_pho() {
            return contact_pho;
        }

        public void setContact_pho(String contact_pho) {
            this.contact_pho = contact_pho;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getMember() {
            return member;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getIs_kefu() {
            return is_kefu;
        }

        public void setIs_kefu(String is_kefu) {
            this.is_kefu = is_kefu;
        }
    }

    /**
     * Counts shown on the account page, as texts.
     */
    public static class OtherInfoEntity {
        /**
         * Counts arrive as texts, so they can be set on a view directly but must be parsed, e.g.
         * "3" to 3, before comparing.
         */
        private String bankCount;
        private String userCount;

        public String getBankCount() {
            return bankCount;
        }

        public void setBankCount(String bankCount) {
            this.bankCount = bankCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }
}
