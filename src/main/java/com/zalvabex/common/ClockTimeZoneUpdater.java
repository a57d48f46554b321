/*
 * Runnable posted by ClockTimeZoneReceiver that refreshes a ClockView's time, replacing its
 * calendar first when the time zone changed.
 */
package com.zalvabex.common;

import java.util.Calendar;

class ClockTimeZoneUpdater implements Runnable {
    final ClockTimeZoneReceiver receiver;
    private final boolean timeZoneChanged;
    private final ClockView clockView;

    ClockTimeZoneUpdater(final ClockTimeZoneReceiver receiver, final boolean timeZoneChanged, final ClockView clockView) {
        this.receiver = receiver;
        this.timeZoneChanged = timeZoneChanged ;
        this.clockView = clockView;
    }
    @Override
    public void run() {
        if (timeZoneChanged) {
            // Calendar.getInstance() reads the current default zone, so the fresh instance
            // reflects the new zone.
            clockView.calendar = Calendar.getInstance();
        }
        clockView.updateTime();
    }
};
