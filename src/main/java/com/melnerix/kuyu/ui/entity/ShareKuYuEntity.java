/*
 * Wraps a reply's status and a data part holding three text values; both levels override toString,
 * so the whole reply can be logged in one call.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 会员充值码 reply. code is the address of the invitation QR image.
 */
public class ShareKuYuEntity {
    private StatusEntity status;
    private DataEntity data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds on the nested toString: with only invitationCode "A1" set, data prints as
        // DataEntity{code='null', content='null', invitationCode='A1'}, and a missing data part
        // prints data=null. Status prints in Object's default class@hash form because StatusEntity
        // defines no toString.
        return "ShareKuYuEntity{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * QR image address, share text and invitation code.
     */
    public static class DataEntity {
        private String code;
        private String content;
        private String invitationCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        @Override
        public String toString() {
            // Quotes each field, so an empty string shows as '' and an unset one as 'null'.
            return "DataEntity{" +
                    "code='" + code + '\'' +
                    ", content='" + content + '\'' +
                    ", invitationCode='" + invitationCode + '\'' +
                    '}';
        }
    }
}
