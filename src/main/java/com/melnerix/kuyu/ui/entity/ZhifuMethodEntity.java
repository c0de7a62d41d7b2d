/*
 * Holds an int imgPath and two strings, methods and tishi, behind plain getters and setters;
 * imgPath stores an int, not a path string, and reads 0 until set.
 */
package com.melnerix.kuyu.ui.entity;

public class ZhifuMethodEntity {
    private int imgPath;
    private String methods;
    private String tishi;

    public int getImgPath() {
        return imgPath;
    }

    public void setImgPath(int imgPath) {
        this.imgPath = imgPath;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }
}
