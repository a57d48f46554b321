/*
 * Broadcast receiver registered by the container. On the lockscreen-shown action, and only when
 * needRefresh is set, it drops the held screenshot and posts the retry task on the crystal view so
 * a fresh screenshot is taken.
 */
package com.lge.effect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LockScreenShownReceiver extends BroadcastReceiver {
    final CrystalEffectContainer container;

    LockScreenShownReceiver(CrystalEffectContainer container) {
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.lockscreen.optimus.ACTION_LOCKSCREEN_SHOWN".equals(intent.getAction())) {
            Log.i("crystal", "onReceive, action = " + "com.example.lockscreen.optimus.ACTION_LOCKSCREEN_SHOWN" + ", mNeedToRefreshCrystalDrawable = " + container.needRefresh);
            // Clearing screenshotBitmap is needed because CrystalRefresher does nothing while a
            // screenshot is held.
            if (container.needRefresh) {
                container.screenshotBitmap = null;
                container.crystalView.post(container.retryRunnable);
            }

        }
    }
}
