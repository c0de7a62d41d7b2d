/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.melnerix.kuyu.ui.entity;

public class KeFuEntity {
}
