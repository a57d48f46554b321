/*
 * Routes the broadcasts KeyguardActivity registers for: wallpaper changes refresh the wallpaper,
 * the screen on and off actions call onScreenOn or onScreenOff, and closing system dialogs hides
 * the intercept view.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenEventReceiver extends BroadcastReceiver {
    final KeyguardActivity activity;

    ScreenEventReceiver(KeyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
            this.activity.keyguardViewManager.refreshWallpaper();
        } else if (KeyguardActivity.getScreenOnAction(this.activity).equals(intent.getAction())) {
            this.activity.onScreenOn();
        } else if (KeyguardActivity.getScreenOffAction(this.activity).equals(intent.getAction())) {
            this.activity.onScreenOff();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            this.activity.keyguardViewManager.hideInterceptView();
        }
    }
}
