/*
 * Exercises the lockscreen service, its receivers and the lockscreen activity together under
 * Robolectric. Tests create the service from the action the manifest resolves, send system and app
 * broadcasts, and then inspect shadows for started activities and services, sent broadcasts,
 * registered receivers, window views, the keyguard lock, played sounds and foreground state. State
 * is shared through the "config" and "app_widgets" preferences and the static
 * IntentActions.sActive flag, which setUp clears before every test. Private fields declared on
 * IntentActions and SoundService are read through reflection.
 */
package com.zalvabex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.WindowManager;

import com.lge.effect.LockScreenEffectView;
import com.zalvabex.common.settings.SoundActivity;
import com.zalvabex.security.AuthCallback;
import com.zalvotix.lockscreen.music.MusicStateCallbackStub;
import com.zalvotix.lockscreen.optimus.common.KeyguardFrameLayout;
import com.zalvotix.lockscreen.optimus.common.SoundService;
import com.zalvotix.lockscreen.optimus.crystal.CrystalKeyguardActivity;
import com.zalvotix.lockscreen.optimus.crystal.CrystalLockscreenService;
import com.zalvotix.lockscreen.optimus.crystal.CrystalLockscreenWindow;
import com.zalvotix.lockscreen.optimus.crystal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode replaces the legacy shadowed drawing for bitmaps and canvases.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockscreenRuntimeTest {
    private Application app;
    private SharedPreferences config;

    /** Records what an unlock request reports. */
    static class Result implements AuthCallback {
        int success;
        int failure;

        @Override
        public void onSuccess() {
            success++;
        }

        @Override
        public void onFailure() {
            failure++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Opened with MODE_MULTI_PROCESS under the name "config"; tests commit their edits before
        // creating the service or activity.
        config = app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // The flag is static, so each test starts with the lockscreen marked inactive.
        IntentActions.sActive = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowApplication shadowApp() {
        return shadowOf(app);
    }

    /** The lockscreen service as the manifest names it for <pkg>.ACTION_SERVICE, created. */
    private CrystalLockscreenService createService(Intent intent) {
        // Fails unless the intent resolves to CrystalLockscreenService in the manifest.
        assertEquals(CrystalLockscreenService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // create() followed by onStartCommand with flags 0 and start id 1.
        CrystalLockscreenService service = Robolectric.buildService(CrystalLockscreenService.class, intent)
                .create().startCommand(0, 1).get();
        idle();
        return service;
    }

    private CrystalLockscreenService createService() {
        // Uses the service action built from the app's own package.
        return createService(new Intent(IntentActions.getServiceAction(app)));
    }

    /** The next started activity, checked to be the lockscreen the manifest names for ACTION_LOCKSCREEN. */
    private Intent nextLockscreenIntent() {
        Intent intent;
        // Started activities are consumed as they are read, so later calls only see later starts;
        // intents with another action are skipped.
        while ((intent = shadowApp().getNextStartedActivity()) != null) {
            if (KeyguardActivity.getLockscreenAction(app).equals(intent.getAction())) {
                // A matching intent must resolve to CrystalKeyguardActivity; null once the queue
                // is empty.
                assertEquals(CrystalKeyguardActivity.class.getName(),
                        app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
                return intent;
            }
        }
        return null;
    }

    private ActivityController<CrystalKeyguardActivity> lockscreen() {
        // Started with the lockscreen action intent, then idled so posted setup work runs.
        ActivityController<CrystalKeyguardActivity> controller = Robolectric.buildActivity(
                CrystalKeyguardActivity.class, new Intent(KeyguardActivity.getLockscreenAction(app))).setup();
        idle();
        return controller;
    }

    private boolean sent(String action) {
        // Scans every broadcast sent so far, not only those since the last check, so true may come
        // from an earlier send.
        for (Intent intent : shadowApp().getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The owner class is passed explicitly so a private field declared on a superclass can be read
     * from a subclass instance.
     */
    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private boolean lockSoundPlayed(IntentActions service) throws Exception {
        // wasResourcePlayed reports whether R.raw.lock was ever played on this pool, not only
        // since the last check.
        SoundPool pool = (SoundPool) field(service, SoundService.class, "soundPool");
        return shadowOf(pool).wasResourcePlayed(R.raw.lock);
    }

    // ---- one test per job ----

    @Test
    public void bootStartsTheServiceAndAfterItsDelayTheLockscreen() {
        // The receiver is called directly; it must start a service whose intent carries
        // boot_complete set to true.
        new LockscreenReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = shadowApp().getNextStartedService();
        assertTrue(start.getBooleanExtra("boot_complete", false));

        createService(start);
        // Right after the service starts no lockscreen has been launched; two seconds of looper
        // time must launch one.
        assertNull(nextLockscreenIntent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(nextLockscreenIntent());
    }

    @Test
    public void serviceRegistersItsReceiversStartsTheRuntimeAndDisablesTheSystemKeyguard() throws Exception {
        IntentActions service = createService();

        // Screen-off and music metadata receivers and a telephony listener must all be registered
        // by the service.
        assertFalse(shadowApp().getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        assertFalse(shadowApp().getReceiversForIntent(new Intent("com.android.music.metachanged")).isEmpty());
        assertNotNull(shadowOf(app.getSystemService(TelephonyManager.class)).getListener());
        // The service must also start the runtime service.
        Intent runtime = shadowApp().getNextStartedService();
        assertEquals(LockscreenRuntimeService.class.getName(), runtime.getComponent().getClassName());

        KeyguardManager.KeyguardLock lock = (KeyguardManager.KeyguardLock) field(service, IntentActions.class,
                "keyguardLock");
        // A keyguard lock must have been taken and disabled.
        assertFalse(shadowOf(lock).isEnabled());
    }

    @Test
    public void screenOffPlaysTheLockSoundStartsTheLockscreenAndRelaysTheScreenState() throws Exception {
        IntentActions service = createService();

        // One screen-off must play the lock sound, launch the lockscreen and relay the app's own
        // screen-off action; screen-on relays its action too.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();

        assertTrue(lockSoundPlayed(service));
        assertNotNull(nextLockscreenIntent());
        assertTrue(sent(KeyguardActivity.getScreenOffAction(app)));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(sent(KeyguardActivity.getScreenOnAction(app)));
    }

    @Test
    public void lockscreenShowsTheFlavourWindowWithEffectPageSecurityViewWidgetsAndReportsItsPid() {
        IntentActions service = createService();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, "Widget");
        info.resizeMode = AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
        // Widget 5 gets provider info while widget 9 does not, so after the lockscreen builds its
        // pages only "5" must remain stored.
        shadowOf(AppWidgetManager.getInstance(app)).putWidgetInfo(5, info);
        app.getSharedPreferences("app_widgets", Context.MODE_MULTI_PROCESS).edit().putString("widget_ids", "5,9")
                .commit();
        KeyguardActivity activity = lockscreen().get();

        assertTrue(activity.getViewManager() instanceof CrystalLockscreenWindow);
        View root = activity.getViewManager().getContentView();
        boolean lockWindow = false;
        for (View v : windows()) {
            // The lock window is a KeyguardFrameLayout whose first child is the window's content
            // root.
            lockWindow |= v instanceof KeyguardFrameLayout && ((KeyguardFrameLayout) v).getChildAt(0) == root;
        }
        assertTrue(lockWindow);
        assertTrue(windows().contains(activity.securityView));
        assertNotNull(((ImageView) activity.getViewManager().getWallpaperView()).getDrawable());
        boolean effectPage = false;
        boolean widgetPage = false;
        for (int i = 0; i < activity.pagedView.getChildCount(); i++) {
            View page = activity.pagedView.getChildAt(i);
            // Each page is judged by its first child; a page with no children counts as neither
            // kind.
            View content = page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0
                    ? ((ViewGroup) page).getChildAt(0) : null;
            effectPage |= content instanceof LockScreenEffectView;
            // A widget page is a host view tagged with the Integer 5.
            widgetPage |= content instanceof AppWidgetHostView && Integer.valueOf(5).equals(content.getTag());
        }
        assertTrue(effectPage);
        assertTrue(widgetPage);
        assertEquals("5", app.getSharedPreferences("app_widgets", Context.MODE_MULTI_PROCESS)
                .getString("widget_ids", null));

        assertTrue(IntentActions.sActive);
        // The activity must mark itself active and report this process's pid to the service.
        assertEquals(android.os.Process.myPid(), service.lockedPid);
    }

    @Test
    public void unlockWithoutSecurityFinishesTheLockscreenAndTellsTheService() {
        createService();
        KeyguardActivity activity = lockscreen().get();
        assertTrue(IntentActions.sActive);

        Result result = new Result();
        // With no security set, one unlock request must succeed once, finish the activity,
        // broadcast the unlocked action and clear sActive.
        activity.requestUnlock(true, result);
        idle();

        assertEquals(1, result.success);
        assertTrue(activity.isFinishing());
        assertTrue(sent(IntentActions.getUnlockedAction(activity)));
        assertFalse(IntentActions.sActive);
    }

    @Test
    public void homeKeyWhileSecuredLeavesTheLockscreenUp() {
        // Security type 2 makes the lockscreen secured; after 300 ms a home-intercept window must
        // be present.
        config.edit().putInt("security_type", 2).commit();
        ActivityController<CrystalKeyguardActivity> controller = lockscreen();
        KeyguardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        InterceptHomeView intercept = null;
        for (View v : windows()) {
            if (v instanceof InterceptHomeView) {
                intercept = (InterceptHomeView) v;
            }
        }
        assertNotNull(intercept);
        // The intercept window must be focusable, so FLAG_NOT_FOCUSABLE must be clear.
        assertEquals(0, ((WindowManager.LayoutParams) intercept.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // userLeaving() is the path a Home press takes; the secured lockscreen must neither finish
        // nor hide its security view.
        controller.userLeaving().pause().stop();
        idle();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.securityView.getVisibility());
    }

    @Test
    public void volumeKeysPassWhileMusicPlaysAndBackIsSwallowed() {
        KeyguardActivity activity = lockscreen().get();
        AudioManager audio = app.getSystemService(AudioManager.class);

        // Volume up is consumed while no music plays and passed on once music is active.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP)));
        shadowOf(audio).setIsMusicActive(true);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP)));

        // Back must not finish the lockscreen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    // ---- rules and branches ----

    @Test
    public void lockSoundOnlyWhenSoundAndLockSoundAreOnAndNotWhileLocked() throws Exception {
        IntentActions service = createService();
        // With the lock sound off, screen-off still launches the lockscreen but plays nothing.
        SoundActivity.setLockSoundEnabled(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(lockSoundPlayed(service));
        assertNotNull(nextLockscreenIntent());

        SoundActivity.setLockSoundEnabled(app, true);
        // Sound back on but the lockscreen marked active; since the check covers any play ever
        // made, false proves neither screen-off played it.
        IntentActions.sActive = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(lockSoundPlayed(service));
    }

    @Test
    public void noLockscreenDuringACallOrWhenDisabled() {
        createService();
        // An off-hook call blocks the lockscreen; after the call ends, turning enable_lockscreen
        // off blocks it as well.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextLockscreenIntent());

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        config.edit().putBoolean("enable_lockscreen", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextLockscreenIntent());
    }

    @Test
    public void systemKeyguardComesBackOnUserPresentAndWhenStopped() throws Exception {
        // Only created, with no start command, so the keyguard lock is taken in create.
        ServiceController<CrystalLockscreenService> controller = Robolectric.buildService(
                CrystalLockscreenService.class).create();
        idle();
        KeyguardManager.KeyguardLock first = (KeyguardManager.KeyguardLock) field(controller.get(),
                IntentActions.class, "keyguardLock");

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        // User present re-enables the system keyguard, and 50 ms later it is disabled again;
        // destroying the service re-enables it.
        assertTrue(shadowOf(first).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(shadowOf(first).isEnabled());

        controller.destroy();
        idle();
        assertTrue(shadowOf(first).isEnabled());
    }

    @Test
    public void lockStateBroadcastsFromAnotherAppAreNotHeard() throws Exception {
        IntentActions service = createService();
        IntentActions.sActive = true;
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "org.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // Broadcasts sent from another package's context must change neither the active flag nor
        // the keyguard lock.
        Context foreign = app.createPackageContext(other.packageName, 0);
        foreign.sendBroadcast(new Intent(IntentActions.getUnlockedAction(app)));
        foreign.sendBroadcast(new Intent("com.zalvabex.common.action.disable_keyguard"));
        idle();
        assertTrue(IntentActions.sActive);
        assertNotNull(field(service, IntentActions.class, "keyguardLock"));

        // The same unlocked action sent by the app itself clears the flag.
        app.sendBroadcast(new Intent(IntentActions.getUnlockedAction(app)));
        idle();
        assertFalse(IntentActions.sActive);
    }

    @Test
    public void systemKeyguardStaysWhenTheSettingIsOff() throws Exception {
        // With this setting off, no keyguard lock is taken.
        config.edit().putBoolean("force_disable_system_locker", false).commit();
        IntentActions service = createService();
        assertNull(field(service, IntentActions.class, "keyguardLock"));
    }

    @Test
    public void musicStateAndTrackReachTheRegisteredCallback() throws RemoteException {
        IntentActions service = createService();
        final List<Object> heard = new ArrayList<>();
        IBinder binder = service.onBind(new Intent());
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.zalvotix.lockscreen.music.IMusicPlayer");
        data.writeStrongBinder(new MusicStateCallbackStub() {
            // asBinder returns the stub itself so the callback object is what gets written into
            // the parcel.
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void onStateChanged(Bundle bundle) {
                heard.add(bundle.getString("track"));
            }

            @Override
            public void onStatusChanged(int status) {
                heard.add(status);
            }
        }.asBinder());
        // Transaction code 5 carries the interface token and the callback binder; the callback
        // must hear status 1 at once.
        binder.transact(5, data, Parcel.obtain(), 0);
        assertEquals(1, heard.get(0));

        Intent playing = new Intent("com.android.music.playstatechanged");
        playing.putExtra("playing", true);
        // A play-state broadcast with playing true must report status 0 and end with track "T",
        // which the service also keeps in trackInfo.
        playing.putExtra("artist", "A").putExtra("track", "T");
        app.sendBroadcast(playing);
        idle();

        assertTrue(heard.contains(0));
        assertEquals("T", heard.get(heard.size() - 1));
        assertEquals("T", service.trackInfo.getString("track"));

        ((ServiceBinder) binder).skipToNext();
        // skipToNext must dispatch a media-next key through the audio manager.
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(app.getSystemService(AudioManager.class))
                .getDispatchedMediaKeyEvents().get(0).getKeyCode());
    }

    @Test
    public void serverMessagesAreAskedForFiveSecondsAfterScreenOff() {
        IntentActions service = createService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Screen-off queues a broadcasts request that must be handled within five seconds of
        // looper time.
        assertTrue(service.handler.hasMessages(ServiceHandler.REQUEST_BROADCASTS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(service.handler.hasMessages(ServiceHandler.REQUEST_BROADCASTS));

        // Sent only to run the connectivity receiver; the test passes as long as it does not
        // throw.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void keepAliveSettingPutsTheRuntimeServiceInTheForeground() {
        // With keep_alive on, the runtime service must create in the foreground; the keep-alive
        // broadcast with false must stop that.
        config.edit().putBoolean("keep_alive", true).commit();
        LockscreenRuntimeService runtime = Robolectric.buildService(LockscreenRuntimeService.class).create().get();
        assertNotNull(shadowOf(runtime).getLastForegroundNotification());

        Intent off = new Intent(com.zalvabex.common.settings.MoreConfigActivity.getKeepAliveAction(app));
        off.putExtra("keep_alive", false);
        app.sendBroadcast(off);
        idle();
        assertTrue(shadowOf(runtime).isForegroundStopped());
    }

    @Test
    public void failedUnlockTellsEveryPendingCallerKeepsTheLockscreenAndTheTimeoutLocksTheDevice() {
        // Secured, with screen_time_out 5 and the device admin active, so a timeout can lock the
        // device.
        config.edit().putInt("security_type", 2).putInt("screen_time_out", 5).commit();
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, DevicePolicyReceiver.class));
        KeyguardActivity activity = lockscreen().get();

        Result first = new Result();
        Result second = new Result();
        // Two requests are pending when the app's screen-off action arrives; each must get one
        // failure and no success, and the activity must stay.
        activity.requestUnlock(true, first);
        activity.requestUnlock(true, second);
        app.sendBroadcast(new Intent(KeyguardActivity.getScreenOffAction(app)));
        idle();
        assertEquals(0, first.success + second.success);
        assertEquals(1, first.failure);
        assertEquals(1, second.failure);
        assertFalse(activity.isFinishing());

        // After screen-on and five seconds of looper time, the system keyguard must report locked.
        app.sendBroadcast(new Intent(KeyguardActivity.getScreenOnAction(app)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }
}
