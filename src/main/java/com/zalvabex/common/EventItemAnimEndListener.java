/*
 * When an animation on a KeyguardEventItemView ends, tells that view's swipe listener, if one is
 * set, that the view is ready, passing the view itself.
 */
package com.zalvabex.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EventItemAnimEndListener extends AnimatorListenerAdapter {
    final KeyguardEventItemView itemView;

    EventItemAnimEndListener(KeyguardEventItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.itemView.swipeListener != null)
            this.itemView.swipeListener.onViewReady(this.itemView);
    }
}
