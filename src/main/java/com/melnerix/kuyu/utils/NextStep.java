/*
 * A single-method callback interface whose implementers run a no-argument action.
 */
package com.melnerix.kuyu.utils;

public interface NextStep {
    void nextStep();
}
