/*
 * Refreshes a ClockView's time format and displayed time whenever a content change is reported. It
 * holds the view only weakly, so once the view has been collected the next notification
 * unregisters the observer through the context saved at construction.
 */
package com.zalvabex.common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

class ClockSettingsObserver  extends ContentObserver {
    private WeakReference viewRef;
    private Context context;

    public ClockSettingsObserver(ClockView clock) {
        // The Handler binds to the constructing thread's Looper, so onChange runs on that thread.
        super(new Handler());
        viewRef = new WeakReference(clock);
        context = clock.getContext();
    }
    @Override
    public void onChange(boolean selfChange) {
        ClockView clock = (ClockView)viewRef.get();
        if (clock != null) {
            clock.updateTimeFormat();
           clock.updateTime();
        } else {
            // Any RuntimeException from unregistering is swallowed so the callback never throws.
            try {
                context.getContentResolver().unregisterContentObserver(this);
            } catch (RuntimeException e) {
            }
        }
    }
};
