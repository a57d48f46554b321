/*
 * Animator listener for the camera-page zoom: it stops page moving when the animation starts and,
 * at the end, asks KeyguardActivity to unlock with a CameraLaunchCallback that either opens the
 * camera or undoes the zoom.
 */
package com.zalvabex.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScaleAnimationListener extends AnimatorListenerAdapter
{
    final PageCheckRunnable parent;
    private final View target;
    
    ScaleAnimationListener(final PageCheckRunnable parent, final View target) {
        this.parent = parent;
        this.target = target;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        if (KeyguardActivity.getInstance() != null) {
            KeyguardActivity.getInstance().requestUnlock(true, new CameraLaunchCallback(this, this.target));
        }
    }
    
    @Override
    public void onAnimationStart(final Animator animator) {
        this.parent.pagedView.setEnablePageMoving(false);
    }
}
