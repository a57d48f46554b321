/*
 * Handles broadcasts aimed at the runtime service, but acts only on the keep-alive action that the
 * settings screen names. Its boolean extra either calls keepAlive or drops the service out of the
 * foreground and removes its notification.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvabex.common.settings.MoreConfigActivity;

class LockscreenActionReceiver extends BroadcastReceiver {
    final LockscreenRuntimeService service;

    LockscreenActionReceiver(LockscreenRuntimeService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("RTS", "onReceive, action: " + action);
        if (MoreConfigActivity.getKeepAliveAction(service).equals(action)) {
            // A missing extra counts as false, so the service leaves the foreground.
            boolean keepAlive = intent.getBooleanExtra("keep_alive", false);
            if (keepAlive) {
                service.keepAlive();
            } else {
                service.stopForeground(true);
            }
        }
    }
}
