/*
 * Broadcast receiver that refreshes its AlarmText on any received intent; which broadcasts reach
 * it depends on how it is registered.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver
{
    final AlarmText alarmText;

    AlarmReceiver(final AlarmText alarmText) {
        this.alarmText = alarmText;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.alarmText.refresh();
    }
}
