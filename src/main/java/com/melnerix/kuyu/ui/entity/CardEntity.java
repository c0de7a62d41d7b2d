package com.melnerix.kuyu.ui.entity;

/**
 * One row of getBankCardList. No caller reads any field.
 */
public class CardEntity {
}
