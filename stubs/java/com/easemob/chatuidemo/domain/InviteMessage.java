package com.easemob.chatuidemo.domain;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: one contact invitation or
 * group application kept in the invitation table (InviteMessgeDao).
 */
public class InviteMessage {

    /** What became of the invitation; the table stores the ordinal. */
    public enum InviteMesageStatus {
        /** Someone invited this user. */
        BEINVITEED,
        /** Someone applied to join this user's group. */
        BEAPPLYED,
        /** The invited side agreed to this user's invitation. */
        BEAGREED,
        /** This user agreed. */
        AGREED,
        /** This user refused. */
        REFUSED
    }

    private int id;
    private String from;
    private long time;
    private String reason;
    private InviteMesageStatus status;
    private String groupId;
    private String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The chat user name of the sender. */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    /** The group applied to, or null for a contact invitation. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
