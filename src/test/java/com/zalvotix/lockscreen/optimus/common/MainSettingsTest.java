/*
 * Checks the main settings screen and the application it runs under, in Robolectric. At start the
 * application applies defaults only while settings are uninitialized and serves the message cache
 * as a named service. Every row is present and either toggles a stored setting, starts or stops
 * the lockscreen service, or opens its screen; back, share, rate, menu, ads and purchase are also
 * covered. Stored settings are read straight from the "config" preferences. Purchases are
 * simulated by replacing the activity's private billingHelper through reflection with a helper
 * whose purchase flow reports success for a chosen SKU, so only the SKU check decides the outcome.
 */
package com.zalvotix.lockscreen.optimus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zalvotix.lockscreen.optimus.crystal.PreferenceRows.click;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.settings.BaseMainActivity;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.MoreConfigActivity;
import com.zalvabex.common.settings.NotificationActivity;
import com.zalvabex.common.settings.ShortcutActivity;
import com.zalvabex.common.settings.SoundActivity;
import com.zalvabex.common.settings.SwipePagesSettingsActivity;
import com.zalvabex.common.settings.swipe.SwipePagesFragment;
import com.zalvotix.lockscreen.billing.util.BillingHelper;
import com.zalvotix.lockscreen.billing.util.BillingPurchase;
import com.zalvotix.lockscreen.billing.util.BillingResult;
import com.zalvotix.lockscreen.billing.util.OnPurchaseFinishedListener;
import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.mutualpromotion.AllAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    private SharedPreferences config() {
        return app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    }

    /**
     * setup runs create, start, postCreate, resume and visible. Idling afterwards runs work the
     * screen posted while starting, so rows and ads are in place before the test looks.
     */
    private SettingsPreferences open() {
        SettingsPreferences activity = Robolectric.buildActivity(SettingsPreferences.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static LinearLayout adContainer(Activity activity) {
        return (LinearLayout) activity.findViewById(IdResources.AdLinearLayout);
    }

    @Test
    public void appStartAppliesDefaultsOnceAndServesBroadcastCache() {
        // The manifest's application class is expected to be LGLockscreenApplication; the casts
        // below depend on that.
        assertTrue(app instanceof LGLockscreenApplication);
        assertTrue(LockscreenSettings.isSettingsInitialized(app));
        assertTrue(LockscreenSettings.isLockscreenEnabled(app));
        android.content.res.Resources res = app.getResources();
        // The resource holds the size times ten as an integer, so a value of 15 means 1.5f. The
        // delta of 0 demands an exact match.
        assertEquals(res.getInteger(IntegerResources.default_clock_size_factor_x10) / 10f,
                config().getFloat("clock_size", 0f), 0f);
        assertEquals(res.getInteger(IntegerResources.default_date_display_type), config().getInt("date_display", -1));
        assertTrue(((LGLockscreenApplication) app).getFontSizeProvider() instanceof DateClockStyle);

        LockscreenSettings.setLockscreenEnabled(app, false);
        // Adding 1 makes the new value differ from whatever is stored, so keeping it after
        // onCreate proves the defaults were not applied again.
        int date = config().getInt("date_display", 0) + 1;
        ConfigPrefs.setDateDisplay(app, date);
        ((LGLockscreenApplication) app).onCreate();
        assertFalse(LockscreenSettings.isLockscreenEnabled(app));
        assertEquals(date, ConfigPrefs.getDateDisplay(app));

        Object cache = app.getSystemService("zalvotix_broadcast");
        assertTrue(cache instanceof BroadcastCache);
        // Both lookups must return the same object, so the application keeps a single cache.
        assertSame(cache, app.getSystemService("zalvotix_broadcast"));
    }

    @Test
    public void launcherShowsAllRows() {
        // A launcher intent limited to this package must resolve to SettingsPreferences, so that
        // screen is the launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        assertEquals(SettingsPreferences.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        SettingsPreferences activity = open();
        for (String key : new String[] {"enable_lockscreen", "vibrate", "swipe_pages", "enable_shortcut",
                "enable_notification", "personality", "sound", "system_ui", "more_settings"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        PreferenceGroup other = (PreferenceGroup) activity.findPreference("other");
        for (String key : new String[] {"more_free_apps", "share_this_app", "rate_this_app",
                "more_developer_apps", "purchase_ads_free"}) {
            assertNotNull(key, other.findPreference(key));
        }
        // The exact count fails as soon as an entry is added to or removed from the list.
        assertEquals(15, activity.getListView().getAdapter().getCount());
    }

    @Test
    public void enableRowStoresSettingAndStartsOrStopsService() {
        SettingsPreferences activity = open();
        // Opening the screen with the lockscreen enabled starts the service under the
        // package-prefixed action.
        assertEquals(pkg + ".ACTION_SERVICE", shadowOf(activity).getNextStartedService().getAction());

        // Each click flips the stored setting: turning it off stops the service and turning it on
        // starts it again.
        click(activity, "enable_lockscreen");
        assertFalse(LockscreenSettings.isLockscreenEnabled(app));
        assertEquals(pkg + ".ACTION_SERVICE", shadowOf(activity).getNextStoppedService().getAction());

        click(activity, "enable_lockscreen");
        assertTrue(LockscreenSettings.isLockscreenEnabled(app));
        assertEquals(pkg + ".ACTION_SERVICE", shadowOf(activity).getNextStartedService().getAction());

        // Vibration is on by default, so a single click turns it off.
        click(activity, "vibrate");
        assertFalse(ConfigPrefs.isVibrate(app));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsPreferences activity = open();
        // Pairs each row key with the activity its intent must resolve to. Resolving through the
        // package manager checks that the intent reaches a declared activity, not just that it
        // names a class.
        String[][] rows = {
            {"swipe_pages", SwipePagesSettingsActivity.class.getName()}, {"enable_shortcut", ShortcutActivity.class.getName()},
            {"enable_notification", NotificationActivity.class.getName()}, {"sound", SoundActivity.class.getName()},
            {"more_settings", MoreConfigActivity.class.getName()}, {"more_developer_apps", AllAppsActivity.class.getName()},
            {"personality", LGPersonalityActivity.class.getName()}, {"system_ui", LGSystemUIActivity.class.getName()}};
        for (String[] row : rows) {
            click(activity, row[0]);
            Intent intent = next(activity);
            assertEquals(row[0], row[1], app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            // The swipe row also names the fragment to show, in extra_fragment.
            if (row[0].equals("swipe_pages")) {
                assertEquals(SwipePagesFragment.class.getName(), intent.getStringExtra("extra_fragment"));
            }
        }
        // These two rows also carry package-prefixed actions.
        click(activity, "personality");
        assertEquals(pkg + ".ACTION_PERSONALITY", next(activity).getAction());
        click(activity, "system_ui");
        assertEquals(pkg + ".ACTION_SYSTEMUI", next(activity).getAction());
    }

    @Test
    public void shareRateBackAndMenu() {
        SettingsPreferences activity = open();
        click(activity, "share_this_app");
        // Share and rate both start choosers; the real intent is wrapped inside as EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, "rate_this_app");
        Intent rate = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        shadowOf(activity).clickMenuItem(0);
        assertEquals(app.getString(com.zalvabex.common.ResourceIds.thank_list_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The first back press shows a rate prompt instead of finishing. Its negative button
        // stores dont_rate and then finishes the screen.
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(config().getBoolean("dont_rate", false));
        assertTrue(activity.isFinishing());

        SettingsPreferences again = open();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        again.onBackPressed();
        // The latest dialog is unchanged, so no prompt was created once dont_rate is stored.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void purchaseWithStandInStaysUnpaid() {
        SettingsPreferences activity = open();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // With the screen fully started, the purchase click opens no dialog and records nothing:
        // the row stays and one view stays in the ad container.
        click(activity, "purchase_ads_free");
        assertSame(none, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(activity.findPreference("purchase_ads_free"));
        assertFalse(config().contains("purchased"));
        assertEquals(1, adContainer(activity).getChildCount());

        // Built with create alone, the screen answers a purchase click with the billing error
        // dialog.
        SettingsPreferences early = Robolectric.buildActivity(SettingsPreferences.class).create().get();
        early.onPreferenceClick(early.findPreference("purchase_ads_free"));
        assertEquals(app.getString(com.zalvabex.common.ResourceIds.billing_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void adBannerStaysHiddenAndBackFinishesWithoutInterstitial() {
        // With dont_rate stored, back finishes at once without a rate prompt.
        config().edit().putBoolean("dont_rate", true).commit();
        ActivityController<SettingsPreferences> controller = Robolectric.buildActivity(SettingsPreferences.class).setup();
        idle();
        SettingsPreferences activity = controller.get();
        // The container holds one view but stays GONE, and still after pause and resume.
        assertEquals(View.GONE, adContainer(activity).getVisibility());
        assertEquals(1, adContainer(activity).getChildCount());
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, adContainer(activity).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A purchase counts only when its SKU is the app's ads-free SKU; then the row and banner go. */
    @Test
    public void purchaseCountsOnlyForTheAppSku() throws Exception {
        SettingsPreferences activity = open();
        // A successful purchase of another SKU is ignored. Only pkg + ".ads_free" removes the row,
        // stores purchased and empties the ad container.
        setHelper(activity, "other.sku");
        click(activity, "purchase_ads_free");
        assertNotNull(activity.findPreference("purchase_ads_free"));
        assertFalse(config().getBoolean("purchased", false));

        setHelper(activity, pkg + ".ads_free");
        click(activity, "purchase_ads_free");
        assertNull(activity.findPreference("purchase_ads_free"));
        assertTrue(config().getBoolean("purchased", false));
        assertEquals(0, adContainer(activity).getChildCount());
    }

    /** A recorded purchase: no purchase row, no banner, no billing set-up. */
    @Test
    public void recordedPurchaseHidesRowAndAds() throws Exception {
        // Stored before the screen opens; the null helper shows that billing was never set up.
        config().edit().putBoolean("purchased", true).commit();
        SettingsPreferences activity = open();
        assertNull(activity.findPreference("purchase_ads_free"));
        assertNotNull(activity.findPreference("share_this_app"));
        assertEquals(0, adContainer(activity).getChildCount());
        assertNull(helperField().get(activity));
    }

    private static Field helperField() throws Exception {
        // The field is declared on BaseMainActivity, so it must be looked up there;
        // getDeclaredField on the subclass wouldn't find it. setAccessible lets the test read and
        // write it whatever its access.
        Field f = BaseMainActivity.class.getDeclaredField("billingHelper");
        f.setAccessible(true);
        return f;
    }

    /** Test-only billing answer: the purchase flow succeeds with a purchase of the given SKU. */
    private static void setHelper(Activity activity, final String sku) throws Exception {
        // An anonymous subclass with an empty key whose purchase flow calls the listener at once
        // with response 0, message OK and a purchase of the given SKU. The click's outcome is
        // therefore settled before click returns.
        helperField().set(activity, new BillingHelper(activity, "") {
            @Override
            public void launchPurchaseFlow(Activity a, String s, int code, OnPurchaseFinishedListener l, String payload) {
                l.onPurchaseFinished(new BillingResult(0, "OK"), new BillingPurchase(sku));
            }
        });
    }
}
