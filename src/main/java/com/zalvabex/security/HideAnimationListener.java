/*
 * Hides the lock view as the fade-out starts, so only the dark backdrop fades, then hides the
 * whole overlay when it ends. lockView stays null until a pattern or PIN view is shown.
 */
package com.zalvabex.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimationListener extends AnimatorListenerAdapter {

    final KeyguardSecurityView view;

    HideAnimationListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (view.lockView != null) {
            view.lockView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.GONE);
    }
}
