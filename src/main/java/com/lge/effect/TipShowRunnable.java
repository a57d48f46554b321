/*
 * Deferred task that shows the unlock tip through the lock screen view's tip controller, which
 * must already be set.
 */
package com.lge.effect;

class TipShowRunnable implements Runnable {
    final LockScreenEffectView lockScreenView;

    TipShowRunnable(LockScreenEffectView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    public void run() {
        this.lockScreenView.tipController.showTip();
    }
}
