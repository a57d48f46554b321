/*
 * Routes the lockscreen service's broadcasts to the service and its handler. Screen-off launches
 * the lockscreen and asks for broadcasts again five seconds later. The package's state-changed,
 * locked, unlocked and effect-changed actions set keyguard handling, the shared static active flag
 * and the stored locked process id. Keyguard changes travel as handler messages, and queued ones
 * are removed first so earlier requests do not run after the new one.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalvabex.common.settings.MoreConfigActivity;

class ActionReceiver extends BroadcastReceiver {
	
	final IntentActions service;
	ActionReceiver(IntentActions service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("LockscreenService", "onReceive, action: " + action);
		if(Intent.ACTION_SCREEN_ON.equals(action)){
			service.onScreenOn();
		}else if(Intent.ACTION_SCREEN_OFF.equals(action)){
			service. launchLockScreen(context);
			service.onScreenOff();
			// Removing any queued refresh first keeps a burst of screen-off events from stacking
			// delayed requests; one refresh runs five seconds after the last screen-off.
			service.handler.removeMessages(ServiceHandler.REQUEST_BROADCASTS);
			// refresh again 5 seconds after screen off
			service. handler.sendEmptyMessageDelayed(ServiceHandler.REQUEST_BROADCASTS, 5000);
		}else if(IntentActions.getStateChangedAction(context).equals(action)){
			service.handler.removeMessages(ServiceHandler.DISABLE_KEYGUARD);
			service.handler.removeMessages(ServiceHandler.REENABLE_KEYGUARD);
			// A true state extra disables the system keyguard and starts the runtime service. A
			// false or missing extra re-enables the keyguard and stops that service.
			boolean keyguardEnabled = intent.getBooleanExtra("state", false);
			service.handler.obtainMessage(keyguardEnabled? ServiceHandler.DISABLE_KEYGUARD : ServiceHandler.REENABLE_KEYGUARD).sendToTarget();
			if(keyguardEnabled){
				Intent runtimeIntent = new Intent(service, LockscreenRuntimeService.class);
				service. startService(runtimeIntent);
			}else{
				Intent runtimeIntent = new Intent(service, LockscreenRuntimeService.class);
				service. stopService(runtimeIntent);
			}
		}else if(Intent.ACTION_USER_PRESENT.equals(action)){
			service.handler.removeMessages(ServiceHandler.DISABLE_KEYGUARD);
			service.handler.removeMessages(ServiceHandler.REENABLE_KEYGUARD);
			// Re-enables at once and disables again 50 ms later. After the user unlocks, the held
			// keyguard lock is released and taken again if disableKeyguard's conditions still
			// hold.
			service.handler.sendEmptyMessage(ServiceHandler.REENABLE_KEYGUARD);
			service.handler.sendEmptyMessageDelayed(ServiceHandler.DISABLE_KEYGUARD,50);
		}else if(IntentActions.getUnlockedAction(context).equals(action)){
			IntentActions.sActive = false;
		}else if(IntentActions.getLockedAction(context).equals(action)){
			IntentActions.sActive = true;
			// Stores the locking process's id from the pid extra, or -1 when the extra is absent;
			// the effect-changed branch treats -1 as no process to kill.
			service.lockedPid = intent.getIntExtra("pid", -1);
		}else if(IntentActions.getEffectChangedAction(context).equals(action)){
			Logger.info("home", "lock effect changed, kill process");
			if(service. lockedPid != -1)
				android.os.Process.killProcess(service.lockedPid);
		}else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
			// nothing to do
		}else if("com.zalvabex.common.action.disable_keyguard".equals(action)){
			boolean disableKeyguard = intent.getBooleanExtra("disable_keyguard", false);
			service. handler.sendEmptyMessage(disableKeyguard? ServiceHandler.DISABLE_KEYGUARD : ServiceHandler.REENABLE_KEYGUARD);
		}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			service.requestBroadcasts();
		}else if(MoreConfigActivity.getKeepAliveAction(service).equals(action)){
			// A true keep_alive extra puts the service in the foreground. False or missing drops
			// foreground and removes its notification.
			if(intent.getBooleanExtra("keep_alive", false))
				service.startKeepAlive();
			else
				service.stopForeground(true);
		}
	}

}
