/*
 * When the fade-in starts, makes the overlay and its lock view visible and clears the background
 * to transparent. The first frame then starts from zero alpha rather than the previous color.
 */
package com.zalvabex.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimationListener extends AnimatorListenerAdapter {

    final KeyguardSecurityView view;

    ShowAnimationListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
        if (view.lockView != null) {
            view.lockView.setVisibility(View.VISIBLE);
        }
        view.setBackgroundColor(0);
    }
}
