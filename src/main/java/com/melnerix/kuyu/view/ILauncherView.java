/*
 * Declares a single callback, gotoMain, that a launcher view implements to open the main page.
 */
package com.melnerix.kuyu.view;

public interface ILauncherView {
    /**
     * 跳转到主页面
     */
    public void gotoMain();
}
