/*
 * Device-admin receiver that passes each broadcast to DeviceAdminReceiver's default handling.
 */
package com.zalvabex.common;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

public class DevicePolicyReceiver extends DeviceAdminReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
