package com.zalvabex.common;

import android.os.BatteryManager;

/**
 * The battery state carried by an ACTION_BATTERY_CHANGED intent.
 */
class BatteryStatus {
    static final int LOW_BATTERY_LEVEL = 20;

    final int status;
    final int level;
    final int plugged;
    final int health;

    BatteryStatus(int status, int level, int plugged, int health) {
        this.status = status;
        this.level = level;
        this.plugged = plugged;
        this.health = health;
    }

    boolean isPluggedIn() {
        return plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

    boolean isCharged() {
        return status == BatteryManager.BATTERY_STATUS_FULL || level >= 100;
    }

    boolean isBatteryLow() {
        return level < LOW_BATTERY_LEVEL;
    }
}
