package com.melnerix.kuyu.ui.entity;

/**
 * data of upload. No caller reads any field.
 */
public class ImgFileEntity {
}
