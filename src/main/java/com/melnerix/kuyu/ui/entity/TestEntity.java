package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;

/**
 * One page of a picture pager. Serializable because the list goes to the big image screen
 * under "obj".
 */
public class TestEntity implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
