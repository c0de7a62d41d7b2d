/*
 * Declares an empty widget class with no fields or methods.
 */
package com.melnerix.kuyu.widgets;

public class view_firsrletter {
}
