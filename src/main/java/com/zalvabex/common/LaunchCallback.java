/*
 * Auth callback for a tapped shortcut: on success it launches the given intent through the
 * application context, and on failure it re-enables the shortcut view and restores its opacity.
 */
package com.zalvabex.common;

import android.content.Intent;

import com.zalvabex.security.AuthCallback;

class LaunchCallback implements AuthCallback
{
    private final Intent intent;
    final KeyguardShortcutView shortcutView;

    LaunchCallback(final KeyguardShortcutView shortcutView, final Intent intent) {
        this.shortcutView = shortcutView;
        this.intent = intent;
    }

    @Override
    public void onSuccess() {
        // A null intent means there is nothing to launch, so only a log line is written.
        if (this.intent != null)
        {
            Logger.info("KeyguardShortcutView", "startActivity, componentName = " + this.intent.getComponent());
            // The application context has no activity task of its own, so NEW_TASK is required to
            // start an activity from it.
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.shortcutView.getContext().getApplicationContext().startActivity(this.intent);
        }
        else
        {
            Logger.info("KeyguardShortcutView", "launch application failed!!!");
        }
    }

    @Override
    public void onFailure() {
        this.shortcutView.enabled = true;
        this.shortcutView.resetOpacity();
    }
}
