/*
 * Receives the result of the host's unlock request. On success it pauses the crystal effect, which
 * releases its renderer and receiver, and then tells the drag layer that unlocking finished.
 * Failure is ignored.
 */
package com.lge.effect;

import com.zalvabex.security.AuthCallback;

class UnlockCallback implements AuthCallback {
    final UnlockRunnable unlockRunnable;

    UnlockCallback(UnlockRunnable unlockRunnable) {
        this.unlockRunnable = unlockRunnable;
    }

    @Override
    public void onSuccess() {

        if (this.unlockRunnable.lockScreenView.crystalEffect != null) {
            this.unlockRunnable.lockScreenView.crystalEffect.onPause();
        }

        if (this.unlockRunnable.lockScreenView.dragLayer != null) {
            this.unlockRunnable.lockScreenView.dragLayer.onUnlocked();
        }

    }

    @Override
    public void onFailure() {

    }
}
