/*
 * Each frame paints the view black at the animator's current alpha fraction, for example 0.5
 * becomes 127 and shifts into 0x7F000000.
 */
package com.zalvabex.security;

import android.animation.ValueAnimator;

class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final KeyguardSecurityView view;

    FadeInUpdateListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        view.setBackgroundColor((int) (alpha * 255) << 24);
    }
}
