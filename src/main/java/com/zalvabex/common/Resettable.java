/*
 * Reset hook; KeyguardActivity implements it by resetting its timeout timer.
 */
package com.zalvabex.common;

public interface Resettable {
    void resetState();
}
