/*
 * Refreshes a KeyguardMessageArea by calling updateMessage once an animation it is attached to
 * ends, whether it completed or was cancelled.
 */
package com.zalvabex.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MessageAreaAnimEndListener extends AnimatorListenerAdapter {
    final KeyguardMessageArea messageArea;

    MessageAreaAnimEndListener(KeyguardMessageArea messageArea) {
        this.messageArea = messageArea;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.messageArea.updateMessage();
    }
}
