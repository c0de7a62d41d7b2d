package com.melnerix.kuyu.ui.entity;

/**
 * 会员详情 payload. No caller reads any field of it, so it has none.
 */
public class MyVipDetailsEntity {
}
