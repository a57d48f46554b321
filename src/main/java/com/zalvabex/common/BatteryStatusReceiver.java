/*
 * Turns a battery broadcast into fields on a shared KeyguardMessageArea and asks it to redraw.
 * Each extra is read with a default: unknown status or health, and zero for level and plug state.
 * The values are wrapped in a BatteryStatus, and its derived flags are copied onto the message
 * area before updateMessage runs.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryStatusReceiver extends BroadcastReceiver {
    final KeyguardMessageArea messageArea;

    BatteryStatusReceiver(KeyguardMessageArea messageArea) {
        this.messageArea = messageArea;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra("plugged", 0);
        int level = intent.getIntExtra("level", 0);
        int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);

        BatteryStatus batteryStatus = new BatteryStatus(status, level, plugged, health);
        // showBattery is set only when the device is plugged in or the battery is low.
        this.messageArea.showBattery = batteryStatus.isPluggedIn() || batteryStatus.isBatteryLow();
        this.messageArea.pluggedIn = batteryStatus.isPluggedIn();
        this.messageArea.batteryLevel = batteryStatus.level;
        this.messageArea.charged = batteryStatus.isCharged();
        this.messageArea.lowBattery = batteryStatus.isBatteryLow();
        this.messageArea.batteryStatus = batteryStatus.status;

        this.messageArea.updateMessage();
    }
}
