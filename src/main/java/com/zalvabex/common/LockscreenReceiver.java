/*
 * Starts the lockscreen service after boot when the lockscreen is enabled, and flags the start
 * with "boot_complete"; other broadcasts are ignored.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.zalvabex.common.settings.LockscreenSettings;

public class LockscreenReceiver extends BroadcastReceiver {
	
	private static String tag = "LockscreenReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			
			Logger.info(tag, "boot completed");
			
			// start Lockscreen service
			if(LockscreenSettings.isLockscreenEnabled(context)) {
				Intent service = new Intent(IntentActions.getServiceAction(context));
				service.putExtra("boot_complete", true);
				// The package makes the action intent explicit to this app, so that startService
				// accepts it.
				service.setPackage(context.getPackageName());
				context.startService(service);
			}
		}
	}

}
