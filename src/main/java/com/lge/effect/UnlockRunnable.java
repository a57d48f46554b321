/*
 * Task that asks the host to show the unlock screen, passing an UnlockCallback to receive the
 * result.
 */
package com.lge.effect;

class UnlockRunnable implements Runnable{
    final LockScreenEffectView lockScreenView;

    UnlockRunnable(LockScreenEffectView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    public void run() {
        // Any exception from the host is caught and logged, so a failed request neither crashes
        // the posting thread nor is retried.
        try {
            this.lockScreenView.lockHost.goToUnlockScreen(new UnlockCallback(this));
            LockLog.logDebug(this.lockScreenView.tag, "goToUnlockScreen() ");
        } catch (Exception e) {
            LockLog.logError(this.lockScreenView.tag,"goToUnlockScreen() has been executed.");
        }
    }
}
