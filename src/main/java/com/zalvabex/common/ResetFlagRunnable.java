/*
 * Clears the activity's pickingWidget flag; pickWidget posts it two seconds after opening the
 * picker.
 */
package com.zalvabex.common;

class ResetFlagRunnable implements Runnable {
    final KeyguardActivity activity;

    ResetFlagRunnable(KeyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pickingWidget = false;
    }
}
