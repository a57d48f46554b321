/*
 * Drives the settings screens under Robolectric and checks three kinds of effect: what lands in
 * the "config" preferences, which activity intents are started and which broadcasts are sent.
 * setUp installs the same three fake activities into the shadow package manager before every test:
 * two launcher apps and one home app. It also clears the shadowed default home, so each test
 * starts from identical package state. The helpers click rows, pick dialog entries and press Next,
 * then drain the main looper so the click's work has run before anything is asserted. Started
 * intents come off a queue one at a time, so each test must consume them in the order the screens
 * start them.
 */
package com.zalvabex.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvotix.lockscreen.optimus.crystal.PreferenceRows.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.zalvabex.common.DevicePolicyReceiver;
import com.zalvabex.common.HomeChooserActivity;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.KeyguardActivity;
import com.zalvotix.lockscreen.optimus.common.LGHomeLauncher;
import com.zalvotix.lockscreen.optimus.crystal.CrystalKeyguardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.List;

/** Shortcuts, more settings, system locker, lock home, the home chooser and the home launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShortcutAndHomeSettingsTest.HomeShadow.class)
public class ShortcutAndHomeSettingsTest {
    /** The platform's default home (Robolectric has none): what getHomeActivities answers. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class HomeShadow extends ShadowApplicationPackageManager {
        /**
         * Static so that the shadow instance, which Robolectric creates itself, reads the value
         * the tests write. setUp resets it to null because a static survives from one test to the
         * next.
         */
        static ComponentName home;

        /**
         * Ignores outActivities and leaves it unfilled. A null answer stands for no default home,
         * and the lock-home tests switch between null, NOVA and this app's own launcher.
         */
        @Implementation
        protected ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
            return home;
        }
    }

    /**
     * Fake components only: setUp installs MAIL and MAPS with launcher filters and NOVA with a
     * home filter. NOVA is therefore the only home app other than this app's own.
     */
    private static final ComponentName MAIL = new ComponentName("org.example.mail", "org.example.mail.Inbox");
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");
    private static final ComponentName NOVA = new ComponentName("org.example.launcher", "org.example.launcher.Home");

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HomeShadow.home = null;
        install(MAIL, "Mail", Intent.CATEGORY_LAUNCHER);
        install(MAPS, "Maps", Intent.CATEGORY_LAUNCHER);
        install(NOVA, "Nova", Intent.CATEGORY_HOME);
    }

    /**
     * Registers the activity only if it is absent and gives it a plain label; select matches on
     * that label and the home-row summary shows it. It also adds a MAIN filter carrying the given
     * category plus DEFAULT, so lookups limited to default activities still find it.
     */
    private void install(ComponentName cn, String label, String category) {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        ActivityInfo info = spm.addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        spm.addIntentFilterForActivity(cn, filter);
    }

    /**
     * Runs everything queued on the main looper, so work posted by a click or a dialog has
     * finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry at index in a list row's dialog. */
    private static void choose(PreferenceActivity activity, String key, int index) {
        // performItemClick with a null view passes index as the position, so the dialog's listener
        // picks entry index of the row's list. For example, index 2 on screen_time_out stores 30
        // in the more-settings test.
        click(activity, key);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, 0);
        idle();
    }

    private static void pressNext() {
        // The latest dialog's positive button is the Next step of the lock-home flow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent nextStarted() {
        // Removes and returns the next started intent, or null when none is queued. Each call
        // therefore consumes exactly one start.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String entry(ComponentName cn) {
        // One entry of the short_app_list string: package, slash, class, semicolon. Entries are
        // simply concatenated, so entry(MAIL) + entry(MAPS) is a two-app list in that order.
        return cn.getPackageName() + "/" + cn.getClassName() + ";";
    }

    private static ShortcutContainer container(Activity activity) {
        return (ShortcutContainer) activity.findViewById(IdResources.shortcut_container);
    }

    private static ShortcutItemView item(ShortcutContainer container, ComponentName cn) {
        // Scans the container's children for the shortcut whose data equals the component's class
        // name. It returns null when there is none, and the removal checks rely on that null.
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof ShortcutItemView && cn.getClassName().equals(((ShortcutItemView) v).data)) {
                return (ShortcutItemView) v;
            }
        }
        return null;
    }

    /** Runs the selection screen to its end: the loaded list, the user's tap, the result. */
    private static Intent select(String label) throws Exception {
        // setup runs create, start and resume on the selection screen.
        ActivityController<ShortcutSelectActivity> c = Robolectric.buildActivity(ShortcutSelectActivity.class).setup();
        ShortcutSelectActivity select = c.get();
        // The list fills in asynchronously. The loop therefore sleeps 10 ms and idles the looper
        // between checks, up to 200 times (about two seconds), until items is non-empty.
        for (int i = 0; i < 200 && select.items.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Once loaded, the list must be shown and the progress bar hidden.
        assertEquals(View.VISIBLE, select.listView.getVisibility());
        assertEquals(View.GONE, select.progressBar.getVisibility());
        // The first entry whose label equals the given text is clicked. That click must finish the
        // screen with RESULT_OK, and the result intent is handed back for the caller to forward.
        for (int i = 0; i < select.items.size(); i++) {
            if (label.equals(String.valueOf(((AppListEntry) select.items.get(i)).label))) {
                select.listView.performItemClick(null, i, 0);
                assertTrue(select.isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
                return shadowOf(select).getResultIntent();
            }
        }
        // Reached only when no loaded entry carries the label.
        throw new AssertionError("not listed: " + label);
    }

    @Test
    public void shortcutsScreenAddsTheAppChosenFromTheLauncherList() throws Exception {
        // Seeds the stored list before the screen is built, so the container starts with MAIL in
        // it.
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putString("short_app_list", entry(MAIL)).commit();
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        ShortcutContainer container = container(activity);
        assertNotNull(item(container, MAIL));

        ((android.widget.Switch) activity.getActionBar().getCustomView()).setChecked(true);
        assertTrue(LockscreenSettings.isShortcutEnabled(app));

        // the + button is the last child; it opens the selection screen as request 1
        ((android.view.ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(0).performClick();
        // The + button's click only queues the start; the selection screen is then run separately
        // by select.
        Intent started = nextStarted();
        assertEquals(ShortcutSelectActivity.class.getName(), started.getComponent().getClassName());

        // The chosen app comes back as pkg_name and clz_name extras. receiveResult delivers them
        // as the answer to the start just read.
        Intent result = select("Maps");
        assertEquals(MAPS.getPackageName(), result.getStringExtra("pkg_name"));
        assertEquals(MAPS.getClassName(), result.getStringExtra("clz_name"));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);

        // The new app is appended after the existing one, and the rebuilt container now holds a
        // MAPS item.
        assertEquals(entry(MAIL) + entry(MAPS), LockscreenSettings.getShortAppList(app));
        assertNotNull(item(container(activity), MAPS));
    }

    @Test
    public void tapReplacesAndLongPressThenTapRemoves() throws Exception {
        // Two stored shortcuts, in order: MAIL, then MAPS.
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit()
                .putString("short_app_list", entry(MAIL) + entry(MAPS)).commit();
        ActivityController<ShortcutActivity> controller = Robolectric.buildActivity(ShortcutActivity.class).setup();
        ShortcutActivity activity = controller.get();

        // A plain tap opens the selection screen to replace that slot. Answering with NOVA puts
        // NOVA in MAIL's place and keeps MAPS second.
        item(container(activity), MAIL).performClick();
        Intent started = nextStarted();
        assertEquals(ShortcutSelectActivity.class.getName(), started.getComponent().getClassName());
        Intent result = new Intent().putExtra("pkg_name", NOVA.getPackageName()).putExtra("clz_name", NOVA.getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals(entry(NOVA) + entry(MAPS), LockscreenSettings.getShortAppList(app));

        // the screen recreated while the selection screen is open still replaces the tapped app
        item(container(activity), MAPS).performClick();
        // recreate builds a fresh activity instance, and the answer is delivered straight to it
        // with request code 2. The tapped slot must survive recreation, because MAPS, the second
        // entry, is the one replaced by MAIL.
        activity = controller.recreate().get();
        activity.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("pkg_name", MAIL.getPackageName()).putExtra("clz_name", MAIL.getClassName()));
        assertEquals(entry(NOVA) + entry(MAIL), LockscreenSettings.getShortAppList(app));
        // Drains the start queued by the MAPS tap, so the final assertNull of this test sees an
        // empty queue.
        nextStarted();

        ShortcutItemView mail = item(container(activity), MAIL);
        // A long press puts the container into remove mode.
        mail.performLongClick();
        // the remove mark stands on the icon's own top right corner
        mail.imageView.layout(8, 8, 56, 56);
        mail.imageView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                mail.imageView.getWidth(), mail.imageView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(0, ShortcutContainer.removeIcon.getBounds().top);
        assertEquals(mail.imageView.getWidth(), ShortcutContainer.removeIcon.getBounds().right);
        // Only checks that a badge object comes back for a count of 3.
        assertNotNull(new ShortcutContainer.ShortcutImageView(activity).createBadge(3));
        // back leaves remove mode without closing the screen
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After back, remove mode is entered again. A tap now removes MAIL instead of opening the
        // selection screen, leaving NOVA alone and starting nothing.
        mail.performLongClick();
        mail.performClick();
        assertEquals(entry(NOVA), LockscreenSettings.getShortAppList(app));
        assertNull(item(container(activity), MAIL));
        assertNull(nextStarted());
    }

    @Test
    public void fiveShortcutsHideTheAddButtonAndMissingAppsAreLeftOut() {
        // The list starts with a package that is never installed, followed by five installed apps:
        // six entries in all.
        StringBuilder list = new StringBuilder("org.gone/org.gone.Main;");
        for (int i = 0; i < 5; i++) {
            ComponentName cn = new ComponentName("org.example.app" + i, "org.example.app" + i + ".Main");
            install(cn, "App " + i, Intent.CATEGORY_LAUNCHER);
            list.append(entry(cn));
        }
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putString("short_app_list", list.toString()).commit();
        ShortcutContainer container = container(Robolectric.buildActivity(ShortcutActivity.class).setup().get());
        // Five children, each a shortcut item. The uninstalled entry is dropped, and no add button
        // is appended once five shortcuts are shown.
        assertEquals(5, container.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(container.getChildAt(i) instanceof ShortcutItemView);
        }
    }

    @Test
    public void moreSettingsTimeoutAsksForDeviceAdminAndKeepAliveBroadcasts() {
        MoreConfigActivity activity = Robolectric.buildActivity(MoreConfigActivity.class).setup().get();
        // With no active device admin, the deactivate row is absent.
        assertNull(activity.findPreference("deactivate_device_admin"));

        // Choosing a timeout while no admin is active also starts the add-device-admin request
        // naming DevicePolicyReceiver.
        choose(activity, "screen_time_out", 2);
        assertEquals(30, MoreConfigActivity.getScreenTimeout(app));
        Intent admin = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(new ComponentName(app, DevicePolicyReceiver.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Turning keep-alive on stores it and broadcasts the keep-alive action with keep_alive
        // true. Only the latest broadcast is checked.
        click(activity, "keep_alive");
        assertTrue(MoreConfigActivity.isKeepAliveEnabled(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(MoreConfigActivity.getKeepAliveAction(app), last.getAction());
        assertTrue(last.getBooleanExtra("keep_alive", false));
        // A notice follows, and its positive button records the shown flag in config.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getBoolean("shown", false));

        // the notice is shown once
        click(activity, "keep_alive");
        click(activity, "keep_alive");
        // After switching off and on again, the latest dialog is still the first notice, so no
        // second notice was created.
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

        // Each of the three remaining rows opens its own screen, read here in click order.
        click(activity, "security");
        assertEquals(SecurityPreferenceActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, "disable_system_locker");
        assertEquals(DisableSystemLockerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, "force_lock_home");
        assertEquals(LockHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void activeDeviceAdminShowsTheTimeoutAndCanBeGivenUp() {
        // A stored timeout of 15 and an active admin: the list row must show "15", and the
        // deactivate row now exists.
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putInt("screen_time_out", 15).commit();
        ComponentName receiver = new ComponentName(app, DevicePolicyReceiver.class);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(receiver);

        MoreConfigActivity activity = Robolectric.buildActivity(MoreConfigActivity.class).setup().get();
        assertEquals("15", activity.timeoutPref.getValue());
        // Index 3 stores 60, and because the admin is already active nothing is started.
        choose(activity, "screen_time_out", 3);
        assertEquals(60, MoreConfigActivity.getScreenTimeout(app));
        assertNull(nextStarted());

        // Giving up the admin opens the system settings' device admin page for the same receiver.
        click(activity, "deactivate_device_admin");
        Intent deactivate = nextStarted();
        assertEquals("com.android.settings.DeviceAdminAdd", deactivate.getComponent().getClassName());
        assertEquals(receiver, deactivate.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void disableSystemLockerStoresAndBroadcastsAndOpensTheLockChooser() {
        DisableSystemLockerActivity activity = Robolectric.buildActivity(DisableSystemLockerActivity.class).setup().get();
        // With nothing stored beforehand, force-disable reads as on, and the choose row is
        // disabled while it is on.
        assertTrue(LockscreenSettings.isForceDisableSystemLocker(app));
        assertFalse(activity.findPreference("choose_system_locker").isEnabled());

        // Unticking stores false and broadcasts the disable_keyguard action with the extra false.
        // The choose row then starts the set-new-password action.
        click(activity, "force_disable");
        assertFalse(LockscreenSettings.isForceDisableSystemLocker(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.zalvabex.common.action.disable_keyguard", last.getAction());
        assertFalse(last.getBooleanExtra("disable_keyguard", true));

        click(activity, "choose_system_locker");
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, nextStarted().getAction());
    }

    @Test
    public void lockHomeWithNoDefaultAsksToSetThisAppAsHome() {
        // No default home (home is null), so Next asks straight away for this app as home with a
        // MAIN/HOME intent. The activity is left waiting to check the outcome when it resumes.
        LockHomeActivity activity = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
        click(activity, "force_lock_home");
        pressNext();
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.awaitingHomeCheck);
    }

    @Test
    public void lockHomeStepsFromAnotherHomeThenChoosesTheRealLauncher() {
        // NOVA is the current default, so ticking must first get NOVA's defaults cleared.
        HomeShadow.home = NOVA;
        ActivityController<LockHomeActivity> c = Robolectric.buildActivity(LockHomeActivity.class).setup();
        LockHomeActivity activity = c.get();

        // step 1: the current home's details page, to clear its defaults
        click(activity, "force_lock_home");
        pressNext();
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent carries NOVA's package as the scheme-specific part of its data.
        assertEquals(NOVA.getPackageName(), details.getData().getSchemeSpecificPart());

        // step 2 once the defaults are cleared: set this app as home
        HomeShadow.home = null;
        // pause then resume stands in for returning from the other screen. With no default home
        // left, Next now starts the home intent.
        c.pause().resume();
        pressNext();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        // With this app's launcher as the default, the next resume ticks the row.
        HomeShadow.home = new ComponentName(app, LGHomeLauncher.class);
        c.pause().resume();
        assertTrue(((android.preference.CheckBoxPreference) activity.findPreference("force_lock_home")).isChecked());

        // the real launcher, from the list of the other home apps
        click(activity, "choose_preferred_home");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // A single entry is offered: NOVA, the only installed home app besides this app's own.
        assertEquals(1, picker.getListView().getAdapter().getCount());
        // Picking it stores NOVA as the preferred launcher and shows its label as the row summary.
        shadowOf(picker).clickOnItem(0);
        assertEquals(NOVA, LockscreenSettings.getPreferredLauncher(app));
        assertEquals("Nova", activity.findPreference("choose_preferred_home").getSummary());

        // unticking: this app's details page, to clear it as home
        click(activity, "force_lock_home");
        pressNext();
        Intent clear = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, clear.getAction());
        // The details page now names this app's own package.
        assertEquals(app.getPackageName(), clear.getData().getSchemeSpecificPart());
    }

    @Test
    public void homeChooserListsOtherHomesAndStoresTheChosenOne() {
        HomeChooserActivity chooser = Robolectric.buildActivity(HomeChooserActivity.class).setup().get();
        ListView list = (ListView) chooser.findViewById(IdResources.list_view);
        // this app's own HOME activity is left out
        assertEquals(1, list.getAdapter().getCount());
        // Choosing NOVA stores it, starts it with the HOME category and closes the chooser.
        list.performItemClick(null, 0, 0);

        assertEquals(NOVA, LockscreenSettings.getPreferredLauncher(app));
        Intent home = nextStarted();
        assertEquals(NOVA, home.getComponent());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void homeKeyHandsOnToThePreferredLauncherOrTheChooser() {
        // create alone is enough: with no preferred launcher stored, the launcher hands over to
        // the chooser and finishes.
        Activity launcher = Robolectric.buildActivity(LGHomeLauncher.class).create().get();
        assertEquals(HomeChooserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // With NOVA stored, a new launcher instance starts NOVA directly.
        LockscreenSettings.setPreferredLauncher(app, NOVA.getPackageName(), NOVA.getClassName());
        Robolectric.buildActivity(LGHomeLauncher.class).create();
        assertEquals(NOVA, nextStarted().getComponent());

        // a stored launcher that is no longer installed
        LockscreenSettings.setPreferredLauncher(app, "org.gone", "org.gone.Home");
        Robolectric.buildActivity(LGHomeLauncher.class).create();
        assertEquals(HomeChooserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeKeyWhileTheLockscreenIsShownStartsNothing() throws Exception {
        // A valid preferred launcher is stored, so the lockscreen being up is the only reason left
        // for starting nothing.
        LockscreenSettings.setPreferredLauncher(app, NOVA.getPackageName(), NOVA.getClassName());
        // the lockscreen activity is up (what its onCreate records)
        Field instance = KeyguardActivity.class.getDeclaredField("sInstance");
        // sInstance is private and static, so reflection sets it to a built but not created
        // lockscreen activity. The finally block clears it so later tests don't see a lockscreen
        // up.
        instance.setAccessible(true);
        instance.set(null, Robolectric.buildActivity(CrystalKeyguardActivity.class).get());
        try {
            Activity launcher = Robolectric.buildActivity(LGHomeLauncher.class).create().get();
            assertNull(nextStarted());
            assertTrue(launcher.isFinishing());
        } finally {
            instance.set(null, null);
        }
    }
}
