/*
 * Resets the owning lock screen view's touch guide text to no layer type once an animator ends. It
 * skips this when the text view was not found.
 */
package com.lge.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimatorEndListener extends AnimatorListenerAdapter {
    final LockScreenEffectView lockScreenView;

    AnimatorEndListener(LockScreenEffectView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    public void onAnimationEnd(Animator animation) {
        if(this.lockScreenView.touchGuideText != null) {
            this.lockScreenView.touchGuideText.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
