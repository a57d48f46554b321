/*
 * Receives broadcasts and posts a ClockTimeZoneUpdater to the ClockView's handler, flagging
 * whether the zone changed. Once the weakly held view is gone, it unregisters itself from the
 * context captured at construction.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class ClockTimeZoneReceiver extends BroadcastReceiver {
    private Context context;
    private WeakReference viewRef;

    public ClockTimeZoneReceiver(ClockView clock) {
        viewRef = new WeakReference(clock);
        context = clock.getContext();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_TIMEZONE_CHANGED sets the flag; other actions still refresh the time but
        // keep the calendar.
        boolean isTimeZoneChanged = action.equals(Intent.ACTION_TIMEZONE_CHANGED);
        ClockView clock = (ClockView)viewRef.get();
        if (clock != null) {
            clock.handler.post(new ClockTimeZoneUpdater(this,isTimeZoneChanged,clock));
        } else {
            try {
                // Uses the stored context, not the callback parameter.
                this.context.unregisterReceiver(this);
            } catch (RuntimeException e) {
            }
        }
    }
};
