/*
 * Applies each frame's animated value to the target's horizontal scale; PageCheckRunnable pairs it
 * with ScaleYUpdateListener so the camera item grows on both axes.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleXUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final PageCheckRunnable parent;
    private final View target;
    
    ScaleXUpdateListener(final PageCheckRunnable parent, final View target) {
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast relies on a float animator, which ValueAnimator.ofFloat creates.
        final float scale = (Float) valueAnimator.getAnimatedValue();
        this.target.setScaleX(scale);
    }
}
