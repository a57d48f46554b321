/*
 * Receives the result of the security view's unlock attempt started by requestUnlock and settles
 * the activity's state. On success it notifies and clears any pending callback, resets the view
 * and marks the activity unlocked; on failure it notifies and clears the callback and resets the
 * view, leaving unlocked unchanged.
 */
package com.zalvabex.common;

import android.app.ActivityManager;
import android.content.Context;

import com.zalvabex.security.AuthCallback;

class UnlockCallback implements AuthCallback {
    final KeyguardActivity activity;

    UnlockCallback(KeyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (this.activity.pendingCallback != null) {
            this.activity.pendingCallback.onSuccess();
            this.activity.pendingCallback = null;
        }

        // Finishing is only scheduled when requestUnlock asked for it, after the security view's
        // own unlock delay.
        if (this.activity.unlockDelayed) {
            long delay = this.activity.securityView.getUnlockDelay();
            this.activity.handler.postDelayed(new FinishRunnable(this), delay);
        }

        this.activity.securityView.reset();
        this.activity.unlocked = true;
    }

    @Override
    public void onFailure() {
        if (this.activity.pendingCallback != null) {
            this.activity.pendingCallback.onFailure();
            this.activity.pendingCallback = null;
        }

        this.activity.securityView.reset();

        // A failed unlock while the activity is not visible brings its task back to the front.
        if (this.activity.stopped) {
            ((ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(this.activity
                    .getTaskId(), 0);
        }
    }
}
