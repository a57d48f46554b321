/*
 * Slides a KeyguardEventItemView horizontally by setting its X translation to each Float value
 * produced by the animator it listens to.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;

class EventItemSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final KeyguardEventItemView itemView;

    EventItemSlideListener(KeyguardEventItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.itemView.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }
}
