package com.zalvabex.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zalvabex.common.settings.MoreConfigActivity;

/**
 * Runs beside the lockscreen service while the lockscreen is enabled, and keeps the
 * process in the foreground when keep-alive is on.
 */
public class LockscreenRuntimeService extends Service {
    private LockscreenActionReceiver actionReceiver;

    final void keepAlive() {
        Notification notif = new Notification();
        notif.flags = Notification.FLAG_FOREGROUND_SERVICE;

        startForeground(1001, notif);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("RTS", "onCreate");

        actionReceiver = new LockscreenActionReceiver(this);
        registerReceiver(actionReceiver, new IntentFilter(MoreConfigActivity.getKeepAliveAction(this)),
                IntentActions.getStatePermission(this), null);

        if (MoreConfigActivity.isKeepAliveEnabled(this)) {
            keepAlive();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("RTS", "onDestroy");
        unregisterReceiver(actionReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
