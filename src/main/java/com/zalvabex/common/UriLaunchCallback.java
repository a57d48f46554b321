/*
 * Auth callback for tapping a broadcast entry: after a successful unlock it tries to view the URI
 * in a new task, then marks the entry at the given position as displayed in the app list or the
 * global list. A failed unlock only logs.
 */
package com.zalvabex.common;

import android.content.Intent;
import android.net.Uri;

import com.zalvabex.security.AuthCallback;

class UriLaunchCallback implements AuthCallback
{
    final BroadcastClickListener host;
    private final Uri uri;
    private final int action;
    private final int position;
    
    UriLaunchCallback(final BroadcastClickListener host, final Uri uri, final int action, final int position) {
        this.host = host;
        this.uri = uri;
        this.action = action;
        this.position = position;
    }
    
    @Override
    public void onSuccess() {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(this.uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start, such as no handler for the URI, is swallowed so the displayed mark below
        // still runs.
        try {
            this.host.view.context.startActivity(intent);
        }
        catch (Exception e) {}
        // action 1 marks the app list and action 0 the global list; any other value marks neither.
        if (this.action == 1) {
            this.host.view.broadcastManager.markAppDisplayed(this.position);
        }
        else if (this.action == 0) {
            this.host.view.broadcastManager.markGlobalDisplayed(this.position);
        }
    }
    
    @Override
    public void onFailure() {
        Logger.warn("KeyguardMissedEventView", "authenticate failed!!!");
    }
}
