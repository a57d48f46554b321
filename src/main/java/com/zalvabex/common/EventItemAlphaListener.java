/*
 * Animator update listener that applies each animated value as the alpha of one
 * KeyguardEventItemView; the animator must produce Float values.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;

class EventItemAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final KeyguardEventItemView itemView;

    EventItemAlphaListener(KeyguardEventItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.itemView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
