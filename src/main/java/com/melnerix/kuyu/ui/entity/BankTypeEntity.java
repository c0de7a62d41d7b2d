/*
 * Reply wrapper holding status and a list of banks. The nested DataEntity keeps the snake_case
 * name bank_name, so its accessors are getBank_name and setBank_name. If keys are mapped from
 * field names, renaming this field would change the key it reads.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * Reply of getBankType: the banks a card can be added for.
 */
public class BankTypeEntity {
    private StatusEntity status;
    private List<DataEntity> data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One bank: id, name and logo url.
     */
    public static class DataEntity {
        /**
         * Numeric bank id, 0 when the key is absent.
         */
        private int id;
        private String bank_name;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
