/*
 * Holds one warehouse reply: the warehouse's id, name and password, the signed-in user's id, role
 * and card name, and two lists of member rows. The owner and manager rows and the common rows
 * share one row type, because ConmonEntity only extends ManagerEntity, so code can treat both
 * lists alike. Lists the reply omits stay null.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 仓库成员 reply: the warehouse, the signed-in user's role in it, and its members.
 * groups is "1" owner, "2" manager, "3" member.
 */
public class WarehouseMemberEntty {
    private int houseId;
    private String houseName;
    private String warehousePassword;
    /**
     * An int, while each row's userId is a String, so finding the signed-in user in a list means
     * comparing String.valueOf(getUserId()) with the row's text.
     */
    private int userId;
    /**
     * A text, so a role check must use equals, e.g. "2".equals(getGroups()) for a manager, because
     * == on strings compares references.
     */
    private String groups;
    private String myCardName;
    /**
     * Null when the reply omits the key, so callers must treat a missing list apart from an empty
     * one.
     */
    private List<ManagerEntity> manager;
    private List<ConmonEntity> conmon;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getWarehousePassword() {
        return warehousePassword;
    }

    public void setWarehousePassword(String warehousePassword) {
        this.warehousePassword = warehousePassword;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getMyCardName() {
        return myCardName;
    }

    public void setMyCardName(String myCardName) {
        this.myCardName = myCardName;
    }

    public List<ManagerEntity> getManager() {
        return manager;
    }

    public void setManager(List<ManagerEntity> manager) {
        this.manager = manager;
    }

    public List<ConmonEntity> getConmon() {
        return conmon;
    }

    public void setConmon(List<ConmonEntity> conmon) {
        this.conmon = conmon;
    }

    /**
     * One owner or manager row; isVip 1 or 2 picks the badge.
     */
    public static class ManagerEntity {
        /**
         * Text, unlike the outer int userId.
         */
        private String userId;
        private String nick_name;
        private String card_name;
        private String pic;
        private String groups;
        /**
         * An int that falls back to 0 when a row omits it.
         */
        private int isVip;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGroups() {
            return groups;
        }

        public void setGroups(String groups) {
            this.groups = groups;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }
    }

    /**
     * One common member (the key spelling follows the server), with an owner or manager row's data.
     */
    public static class ConmonEntity extends ManagerEntity {
    }
}
