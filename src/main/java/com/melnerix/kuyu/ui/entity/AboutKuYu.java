/*
 * Mirrors the reply's two top-level keys, status and data. DataEntity holds four plain strings, so
 * a key missing from the reply just leaves its getter returning null.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * Reply of getAboutUsInfo: status plus the app's name, mail, version and phone.
 */
public class AboutKuYu {
    /**
     * Code and message of the reply. Read it before relying on data, which may be null.
     */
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

    /**
     * About-us texts, shown as given.
     */
    public static class DataEntity {
        private String name;
        private String email;
        /**
         * Version is text, not a number, so comparing versions would need parsing outside this
         * class.
         */
        private String version;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
