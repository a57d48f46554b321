/*
 * Zooms the camera page's first child until it fills the paged view's parent, then hands off to
 * ScaleAnimationListener. That listener blocks paging while the animation runs and requests unlock
 * when it ends.
 */
package com.zalvabex.common;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

class PageCheckRunnable implements Runnable
{
    final KeyguardPagedView pagedView;
    
    PageCheckRunnable(final KeyguardPagedView pagedView) {
        this.pagedView = pagedView;
    }
    
    @Override
    public void run() {
        final View cameraPageItem = this.pagedView.cameraPage.getChildAt(0);
        final View parentView = (View)this.pagedView.getParent();
        // Each ratio is target size over item size, e.g. a 1080-wide parent and a 540-wide item
        // give 2.0; a zero-sized item gives infinity.
        final float widthRatio = parentView.getWidth() / (float)cameraPageItem.getWidth();
        final float heightRatio = parentView.getHeight() / (float)cameraPageItem.getHeight();
        final ValueAnimator scaleXAnimator = ValueAnimator.ofFloat(1.0f, widthRatio);
        scaleXAnimator.setDuration(350L);
        scaleXAnimator.addUpdateListener(new ScaleXUpdateListener(this, cameraPageItem));
        final ValueAnimator scaleYAnimator = ValueAnimator.ofFloat(1.0f, heightRatio);
        scaleYAnimator.setDuration(350L);
        scaleYAnimator.addUpdateListener(new ScaleYUpdateListener(this, cameraPageItem));
        // Both 350 ms animators start together with the set, so X and Y grow in step; each update
        // listener sets only its own axis.
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator);
        set.playTogether(scaleYAnimator);
        set.addListener(new ScaleAnimationListener(this, cameraPageItem));
        set.start();
    }
}
