package com.melnerix.kuyu.ui.entity;

/**
 * A picked warehouse or storage location: id (as text) and name.
 * Posted on EventBus to the goods forms.
 */
public class ChooseAddressInfoEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
