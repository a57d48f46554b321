/*
 * Moves a KeyguardEventItemView along X, setting its translation to every animated Float value;
 * non-Float animator values would fail the cast.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;

class EventItemTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final KeyguardEventItemView itemView;

    EventItemTranslateXListener(KeyguardEventItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.itemView.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }
}
