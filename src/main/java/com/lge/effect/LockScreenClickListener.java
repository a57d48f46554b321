/*
 * Click handler that fades the lock screen's background layer back to full opacity, but only while
 * the view's unlockEnabled flag is set.
 */
package com.lge.effect;

import android.view.View;

class LockScreenClickListener implements View.OnClickListener {
    final LockScreenEffectView lockScreenView;

    LockScreenClickListener(LockScreenEffectView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    @Override
    public void onClick(View v) {
        if(this.lockScreenView.unlockEnabled) {
            this.lockScreenView.showLockScreenViews();
        }
    }
}
