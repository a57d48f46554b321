/*
 * Vertical counterpart of ScaleXUpdateListener: each frame's value from the ofFloat animator in
 * PageCheckRunnable becomes the target's Y scale.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleYUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final PageCheckRunnable parent;
    private final View target;
    
    ScaleYUpdateListener(final PageCheckRunnable parent, final View target) {
        this.parent = parent;
        this.target = target;
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Values run from 1.0 to the height ratio, so the item ends up filling the parent's
        // height.
        final float scale = (Float) valueAnimator.getAnimatedValue();
        this.target.setScaleY(scale);
    }
}
