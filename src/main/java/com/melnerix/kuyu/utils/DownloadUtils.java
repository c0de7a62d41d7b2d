package com.melnerix.kuyu.utils;

/**
 * 下载工具。OfficeMsgDtailsActivity 只创建它，并不通过它下载任何东西，所以没有别的成员。
 */
public class DownloadUtils {
}
