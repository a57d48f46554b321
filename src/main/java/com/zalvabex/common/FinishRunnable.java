/*
 * Finishes the callback's activity with the finishing flag raised, so the overridden finish really
 * closes instead of requesting another unlock.
 */
package com.zalvabex.common;

class FinishRunnable implements Runnable {
    final UnlockCallback callback;

    FinishRunnable(UnlockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.finishing = true;
        this.callback.activity.finish();
        this.callback.activity.finishing = false;
    }
}
