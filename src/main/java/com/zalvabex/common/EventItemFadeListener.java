/*
 * Fades a KeyguardEventItemView by setting its alpha to each Float value produced by the animator
 * it is attached to.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;

class EventItemFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final KeyguardEventItemView itemView;

    EventItemFadeListener(KeyguardEventItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.itemView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
