package com.melnerix.kuyu.ui.entity;

/**
 * data of getUserInfo / editUserInfo. No caller reads any field.
 */
public class EditUserInfoEntity {
}
