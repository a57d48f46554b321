/*
 * Long-running service behind the lockscreen. It registers receivers for screen, unlock,
 * connectivity, package-specific and music-player broadcasts, listens to the call state, and
 * launches the lockscreen activity when the screen goes off. Keyguard work goes through
 * ServiceHandler messages into disableKeyguard and reenableKeyguard, which share the single
 * keyguardLock field. Music state lives in playState and trackInfo and is forwarded to a bound
 * client through remoteCallback. onCreate registers the receivers and the call listener and
 * onDestroy unregisters them; onDestroy also restarts the service while the lockscreen setting
 * stays on.
 */
package com.zalvabex.common;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.music.IMusicStateCallback;
import com.zalvotix.lockscreen.root.RootService;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.MoreConfigActivity;
import com.zalvabex.common.settings.DeviceFlags;
import com.zalvabex.common.settings.SoundActivity;

public class IntentActions extends Service {
	/**
	 * Static, so shared across the process. It becomes true on a locked broadcast and false on an
	 * unlocked one and on each service creation. launchLockScreen plays the lock sound only while
	 * it is false.
	 */
	static public boolean sActive = false;
	/**
	 * Set from the pid extra of each locked broadcast, -1 when that extra is absent.
	 */
	int lockedPid;

	/**
	 * Updated by CallStateListener; any state other than idle stops the lockscreen from launching.
	 */
	int callState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Non-null exactly while this service holds the system keyguard disabled. disableKeyguard sets
	 * it and reenableKeyguard clears it.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	private KeyguardManager keyguardManager;
	private StatusTextHelper lockPatternHelper;
	private BroadcastCache broadcastManager;
	/**
	 * Intent from the latest onStart, replayed by onDestroy when the service restarts itself; may
	 * be null.
	 */
	private Intent lastIntent;
	private TelephonyManager telephonyManager;
	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that builds the service.
	 */
	Handler handler = new ServiceHandler(this);
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);
	// 0 = playing, 1 = paused
	int playState = 1;
	/**
	 * Latest metadata under artist, track and album keys, replaced by MusicReceiver.
	 */
	Bundle trackInfo;
	/**
	 * While this is null, notifyPlayState and notifyTrackInfo do nothing.
	 */
	IMusicStateCallback remoteCallback;
	
	private BroadcastReceiver musicReceiver = new MusicReceiver(this);

	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	/**
	 * Sends a play state (0 playing, 1 paused) to the remote callback. A RemoteException is
	 * printed and not rethrown.
	 */
	void notifyPlayState(int playState) {
		if (remoteCallback != null) {
			try {
				remoteCallback.onStatusChanged(playState);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also skips a null bundle.
	 */
	void notifyTrackInfo(Bundle trackInfo) {
		if (remoteCallback != null && trackInfo != null) {
			try {
				remoteCallback.onStateChanged(trackInfo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Actions are built from the package name, so they differ per package: package a.b yields
	 * a.b.ACTION_SERVICE.
	 */
	public static String getServiceAction(Context c) {
		return c.getPackageName() + ".ACTION_SERVICE";
	}

	public static String getUnlockedAction(Context c) {
		return c.getPackageName() + ".ACTION_UNLOCKED";
	}

	public static String getLockedAction(Context c) {
		return c.getPackageName() + ".ACTION_LOCKED";
	}

	public static String getStateChangedAction(Context c) {
		return c.getPackageName() + ".ACTION_STATE_CHANGED";
	}

	public static String getEffectChangedAction(Context c) {
		return c.getPackageName() + ".ACTION_EFFECT_CHANGED";
	}

	/** The signature permission that a sender of the lockscreen's own actions must hold. */
	public static String getStatePermission(Context c) {
		return c.getPackageName() + ".permission.LOCKSCREEN_STATE";
	}

	/**
	 * Asks the broadcast cache for both global and app broadcasts. Runs on connectivity changes
	 * and five seconds after screen-off, and uses the broadcastManager obtained in onCreate.
	 */
	final void requestBroadcasts() {
		broadcastManager.requestGlobalBroadcast();
		broadcastManager.requestAppBroadcast();
	}

	/**
	 * The onPreLaunch hook runs only when both the general sound setting and the lock sound
	 * setting are on; the base hook does nothing.
	 */
	private void playLockSoundIfEnabled() {
		if (SoundActivity.isSoundEnabled(this)) {
			if (SoundActivity.isLockSoundEnabled(this)) {
				onPreLaunch();
			}
		}
	}

	/**
	 * Launch is skipped when the lockscreen setting is off or a call is ringing or active. The
	 * lock sound plays only while not already active, so repeated screen-offs while locked stay
	 * silent. FLAG_ACTIVITY_NEW_TASK is needed because context is not an activity, and any start
	 * failure is logged rather than thrown.
	 */
	final void launchLockScreen(Context context) {
		Logger.info("LockscreenService", "LockscreenEnabled = " + LockscreenSettings.isLockscreenEnabled(this) + ", mLockPatternUtils.isSecure() = " + lockPatternHelper.isSecure()
				+ ", mCallState = " + callState);
		if (!LockscreenSettings.isLockscreenEnabled(context)) {
			return;
		}

		if (callState != TelephonyManager.CALL_STATE_IDLE) {
			return;
		}

		if (!sActive) {
			playLockSoundIfEnabled();
		}

		Intent intent = new Intent(KeyguardActivity.getLockscreenAction(this));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			Log.e("LockscreenService", Log.getStackTraceString(ex));
		}
	}

	/**
	 * Runs the service in the foreground under notification id 1000, which the system treats as
	 * more important than a background service.
	 */
	final void startKeepAlive() {
		Notification notif = new Notification();
		notif.flags = Notification.FLAG_FOREGROUND_SERVICE;

		startForeground(1000, notif);
	}

	/**
	 * Root is requested only for hiding the navigation bar.
	 */
	private boolean isRootNeeded() {
		return isHideNavBarActive();
	}

	private void ensureKeyguardManager() {
		if (keyguardManager == null) {
			keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		}
	}

	/**
	 * Returns early if a lock is already held. A lock is taken only when the system lock is not
	 * secure, the lockscreen is enabled and forced disabling of the system locker is on; otherwise
	 * keyguardLock stays null.
	 */
	final void disableKeyguard() {
		ensureKeyguardManager();

		if (keyguardLock != null) {
			return;
		}
		if (!lockPatternHelper.isSecure() && LockscreenSettings.isLockscreenEnabled(this)
				&& LockscreenSettings.isForceDisableSystemLocker(this)) {
			Logger.info("LockscreenService", "disableKeyguard");
			keyguardLock = keyguardManager.newKeyguardLock("LockscreenService");
			keyguardLock.disableKeyguard();
		}
	}

	/**
	 * Setting the lock to null after releasing it lets a later disableKeyguard take a fresh one.
	 */
	final void reenableKeyguard() {
		ensureKeyguardManager();
		if (keyguardLock != null) {
			Logger.info("LockscreenService", "reenableKeyguard");
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	/**
	 * Subclass hook, called before a launch when lock sounds are on.
	 */
	protected void onPreLaunch() {
	}

	/**
	 * Needs both the user setting and device support for a navigation bar.
	 */
	protected boolean isHideNavBarActive() {
		return DeviceFlags.isHideNavBar(this) && DeviceFlags.isNavigationBarSupported();
	}

	/**
	 * Broadcasts the screen-on action so the lockscreen activity can react.
	 */
	protected void onScreenOn() {
		Logger.info("LockscreenService", "onScreenTurnedOn, sendBroadcast, time = " + SystemClock.uptimeMillis());
		sendBroadcast(new Intent(KeyguardActivity.getScreenOnAction(this)));
	}

	protected void onScreenOff() {
		Logger.info("LockscreenService", "onScreenTurnedOff, sendBroadcast, time = " + SystemClock.uptimeMillis());
		sendBroadcast(new Intent(KeyguardActivity.getScreenOffAction(this)));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.info("LockscreenService", "onCreate");

		// On SDK 17 and below the service always runs in the foreground; above that, only when
		// keep-alive is enabled.
		if (LockscreenSettings.getSdkVersion() <= 17 || MoreConfigActivity.isKeepAliveEnabled(this)) {
			startKeepAlive();
		}

		lockPatternHelper = new StatusTextHelper(this);
		// The broadcast cache is fetched by a custom service name from the application context,
		// and the outcome is logged either way.
		broadcastManager = (BroadcastCache) getApplicationContext().getSystemService("zalvotix_broadcast");
		if (broadcastManager == null)
			Logger.error("LockscreenService", "mBroadcastManager from getSystemService() should not be null");
		else
			Logger.error("LockscreenService", "mBroadcastManager access success.");

		IntentFilter intentFilter = new IntentFilter();
		// Priority 999 puts this receiver ahead of lower-priority receivers for ordered
		// broadcasts.
		intentFilter.setPriority(999);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		intentFilter.addAction(getUnlockedAction(this));
		intentFilter.addAction(getLockedAction(this));
		intentFilter.addAction(getStateChangedAction(this));
		intentFilter.addAction(getEffectChangedAction(this));
		
		intentFilter.addAction("com.zalvabex.common.action.disable_keyguard");

		intentFilter.addAction(MoreConfigActivity.getKeepAliveAction(this));

		// Only broadcasts from senders holding the package's state permission reach
		// actionReceiver.
		registerReceiver(actionReceiver, intentFilter, getStatePermission(this), null);

		// register for music control
		IntentFilter musicFilter = new IntentFilter();
		// Metadata actions from several players; MusicReceiver matches them by their metachanged
		// suffix.
		musicFilter.addAction("com.android.music.metachanged");
		musicFilter.addAction("com.htc.music.metachanged");
		musicFilter.addAction("fm.last.android.metachanged");
		musicFilter.addAction("com.sec.android.app.music.metachanged");
		musicFilter.addAction("com.nullsoft.winamp.metachanged");
		musicFilter.addAction("com.amazon.mp3.metachanged");
		musicFilter.addAction("com.miui.player.metachanged");
		musicFilter.addAction("com.real.IMP.metachanged");
		musicFilter.addAction("com.sonyericsson.music.metachanged");
		musicFilter.addAction("com.rdio.android.metachanged");
		musicFilter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
		musicFilter.addAction("com.andrew.apollo.metachanged");
		musicFilter.addAction("com.kugou.android.music.metachanged");
		musicFilter.addAction("com.kugou.android.music.listchanged");

		// Play-state actions, matched in MusicReceiver by their playstatechanged suffix.
		musicFilter.addAction("com.android.music.playstatechanged");
		musicFilter.addAction("com.htc.music.playstatechanged");
		musicFilter.addAction("fm.last.android.playstatechanged");
		musicFilter.addAction("com.sec.android.app.music.playstatechanged"); // samsung
		musicFilter.addAction("com.nullsoft.winamp.playstatechanged"); // winamp
		musicFilter.addAction("com.amazon.mp3.playstatechanged");
		musicFilter.addAction("com.miui.player.playstatechanged");
		musicFilter.addAction("com.real.IMP.playstatechanged");
		musicFilter.addAction("com.sonyericsson.music.playstatechanged");
		musicFilter.addAction("com.rdio.android.playstatechanged");
		musicFilter.addAction("com.samsung.sec.android.MusicPlayer.playstatechanged");
		musicFilter.addAction("com.andrew.apollo.playstatechanged");
		musicFilter.addAction("com.kugou.android.play_view_screen_on_action");

		// sony music control
		musicFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
		// These two actions use their own extra names and are handled separately in MusicReceiver.
		musicFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");

		registerReceiver(musicReceiver, musicFilter);

		final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (am != null) {
			// Seeds the play state from whether any audio is active. When audio is active, a
			// placeholder track name is stored because no metadata has arrived yet.
			playState = am.isMusicActive() ? 0 : 1;

			if (playState == 0) {
				trackInfo = new Bundle();
				trackInfo.putString("track", getResources().getString(ResourceIds.unknown_track));
			}
		}

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Call states go to CallStateListener until onDestroy stops listening.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Queued rather than called, so keyguard disabling runs on the handler's thread after the
		// current message finishes.
		handler.obtainMessage(ServiceHandler.DISABLE_KEYGUARD).sendToTarget();

		// A newly created service starts in the unlocked state.
		sActive = false;
		
		if (isRootNeeded()) {
			RootService.requestRoot(this);
		}

		Intent runtimeService = new Intent(this, LockscreenRuntimeService.class);
		// The runtime service starts with this service and is stopped in its onDestroy.
		startService(runtimeService);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.info("LockscreenService", "onDestroy");
		// Matches onCreate, which starts the foreground unconditionally on SDK 17 and below.
		if (LockscreenSettings.getSdkVersion() <= 17)
			stopForeground(true);

		unregisterReceiver(actionReceiver);
		unregisterReceiver(musicReceiver);

		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		// Queues release of any held keyguard lock.
		handler.obtainMessage(ServiceHandler.REENABLE_KEYGUARD).sendToTarget();

		// While the lockscreen stays enabled, the service starts itself again. It replays the last
		// start intent or, failing that, sends a package-scoped service action.
		if (LockscreenSettings.isLockscreenEnabled(this)) {
			if (lastIntent != null)
				startService(lastIntent);
			else
				startService(new Intent(getServiceAction(this)).setPackage(getPackageName()));
		}

		Intent runtimeService = new Intent(this, LockscreenRuntimeService.class);
		stopService(runtimeService);
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);

		Logger.info("LockscreenService", "onStart");
		lastIntent = intent;
		// A start flagged as boot complete waits two seconds before launching the lockscreen.
		if (intent != null && intent.getBooleanExtra("boot_complete", false)) {
			handler.postDelayed(new DelayedBootRunnable(this), 2000);
		}
	}

}
