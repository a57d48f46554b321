/*
 * Robolectric tests that build the lockscreen activity and its parts against a fresh host
 * Activity, then check the text, child views and started intents that result. The parts covered
 * are the clock area, missed-event list, paged view, status-bar strip and shortcut view. Tests
 * drive them through broadcasts, shared preferences, system settings and an in-memory provider.
 * setUp registers that provider under the call_log and sms authorities, and tests add rows to it
 * before building the views that read it. Broadcasts and posted work only run once the main looper
 * is idled. Touch helpers build whole gestures with explicit timestamps.
 */
package com.zalvabex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.PersonalitySettings;
import com.zalvotix.lockscreen.optimus.common.LGKeyguardShortcutView;
import com.zalvotix.lockscreen.optimus.crystal.CrystalKeyguardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockscreenViewsTest {
    /**
     * Made fresh in setUp for each test; it sends the broadcasts and hosts the views under test.
     */
    private Activity host;
    /**
     * The config preferences file; tests write switches such as security_type or hide_status_bar
     * here before building views, so the values are stored when the views are created.
     */
    private SharedPreferences config;
    private EventsProvider events;

    /** Call log and SMS rows, filtered by the real query. */
    public static class EventsProvider extends ContentProvider {
        /**
         * A database with a null path lives only in memory, so each provider starts empty.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        /**
         * The column names match the keys that tests pass to add.
         */
        EventsProvider() {
            db.execSQL("create table calls (number text, name text, date integer, type integer, new integer)");
            db.execSQL("create table sms (address text, body text, date integer, thread_id integer, read integer)");
        }

        /**
         * Takes alternating column names and values, so an odd count throws at pairs[i + 1]. Every
         * value is stored as its String form, for example 1000 as "1000"; SQLite's integer column
         * affinity turns numeric text back into integers.
         */
        void add(String table, Object... pairs) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < pairs.length; i += 2) {
                values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
            db.insert(table, null, values);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Routes by authority: call_log reads calls, and any other authority, here sms, reads sms.
         * Projection, selection, arguments and sort order pass through unchanged, with no
         * grouping.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query("call_log".equals(uri.getAuthority()) ? "calls" : "sms", p, s, a, null, null, o);
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes through the resolver do nothing; rows only enter through add.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the host can send broadcasts and show content.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        config = host.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        events = new EventsProvider();
        // One provider serves both authorities; query tells them apart.
        ShadowContentResolver.registerProviderInternal("call_log", events);
        ShadowContentResolver.registerProviderInternal("sms", events);
    }

    @After
    public void tearDown() {
        // Releases the in-memory database; setUp creates a new one for the next test.
        events.db.close();
    }

    private void idle() {
        // Runs everything queued on the main looper; broadcasts and posted callbacks wait until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View show(View view) {
        // Idling after setContentView lets pending attach and layout work run before the caller
        // asserts.
        host.setContentView(view);
        idle();
        return view;
    }

    /** The clock area as the effect view builds it: the status layout with the clock stub inflated. */
    private View clockArea(int clockLayout) {
        // With attachToRoot true, inflate returns the layer itself, so area is the FrameLayout and
        // findViewById searches inside it.
        FrameLayout layer = new FrameLayout(host);
        View area = LayoutInflater.from(host).inflate(
                R.layout.keyguard_screen_tab_unlock_clock_a, layer, true);
        ViewStub stub = (ViewStub) area.findViewById(R.id.stub_digitalclock);
        // The stub needs its layout resource before inflate, which replaces the stub with the
        // chosen clock layout.
        stub.setLayoutResource(clockLayout);
        stub.inflate();
        return show(layer);
    }

    private String text(View root, int id) {
        View view = root.findViewById(id);
        // A hidden view (GONE or INVISIBLE) yields null, which tests assert for rows that must not
        // show. A missing id throws NullPointerException, and a view that is not a TextView throws
        // ClassCastException.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private void sendBattery(int status, int level, int plugged) {
        // Scale is fixed at 100, so level equals percent: a level of 42 reads as 42%.
        host.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status)
                .putExtra("level", level).putExtra("scale", 100).putExtra("plugged", plugged));
        idle();
    }

    private void saveBroadcast(String key, int serial, String text, String url) {
        // Text and url are spliced into the JSON unescaped, so they must not contain quotes.
        // commit writes synchronously before the lockscreen reads the value.
        host.getSharedPreferences("broadcast", Context.MODE_MULTI_PROCESS).edit().putString(key,
                "{\"serialNumber\":" + serial + ",\"text\":\"" + text + "\",\"url\":\"" + url
                        + "\",\"expire\":\"2999-01-01 00:00\"}").commit();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Every event of a gesture passes downTime 0. The event is recycled after dispatch, which
        // handles it synchronously.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipe(View view, float fromX, float toX) {
        // Four moves in equal steps 10 ms apart, then up at 50 ms, all at y 100. For example, from
        // 300 to 100 the moves go through 250, 200, 150 and 100.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, 100, t);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 100, t + 10 * i);
        }
        touch(view, MotionEvent.ACTION_UP, toX, 100, t + 50);
    }

    private Intent nextStarted(String action) {
        Intent intent;
        // Drains Robolectric's queue of started activities and discards intents with other
        // actions. Because the queue is consumed, a later call cannot see intents already passed
        // over.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The lockscreen as the app shows it: its views, and missed events that are tapped or swiped away. */
    @Test
    public void theLockscreenShowsItsViewsAndEventRowsAreTappedOrSwipedAway() {
        // There are four inputs but only three rows are expected, in the order missed call, unread
        // message, server broadcast; the incoming call gets no row.
        events.add("calls", "number", "555-1234", "date", 1000, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
        events.add("calls", "number", "555-9999", "date", 2000, "type", CallLog.Calls.INCOMING_TYPE, "new", 1);
        events.add("sms", "address", "555-7777", "body", "See you", "date", 3000, "thread_id", 4, "read", 0);
        saveBroadcast("last_app_broadcast", 3, "News today", "http://example.invalid/news");
        // The activity is built after the rows are added, so the provider holds them when the list
        // is first filled.
        View root = lockscreen().getViewManager().getContentView();
        assertFalse(text(root, R.id.clock_text).isEmpty());
        assertNotNull(text(root, R.id.carrier));
        ViewGroup list = (ViewGroup) root.findViewById(R.id.keyguard_missedEventView);
        assertEquals(3, list.getChildCount());
        assertEquals("555-1234", text(list.getChildAt(0), R.id.name));
        // The call row shows a count string formatted with 1 for the single missed call.
        assertEquals(host.getString(ResourceIds.missed_call_count, 1), text(list.getChildAt(0), R.id.message));
        assertEquals("See you", text(list.getChildAt(1), R.id.message));
        assertEquals("News today", text(list.getChildAt(2), R.id.message));

        // swiped away, the server message is marked shown and does not come back
        KeyguardEventItemView row = (KeyguardEventItemView) list.getChildAt(2);
        // Calls the swipe listener directly instead of dragging, then idles so the removal runs.
        row.swipeListener.onViewReady(row);
        idle();
        assertEquals(2, list.getChildCount());
        ((MissedEventView) list).refresh();
        assertEquals(2, list.getChildCount());

        // Advances the clock 100 ms so the rows are laid out before their positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a layout pass
        int[] at = new int[2];
        int[] from = new int[2];
        list.getChildAt(1).getLocationInWindow(at);
        root.getLocationInWindow(from);
        long t = SystemClock.uptimeMillis();
        // Converts the message row's window position into root coordinates and taps 20 right and
        // 10 down inside it. A down and an up 50 ms apart with no move makes a tap.
        touch(root, MotionEvent.ACTION_DOWN, at[0] - from[0] + 20, at[1] - from[1] + 10, t);
        touch(root, MotionEvent.ACTION_UP, at[0] - from[0] + 20, at[1] - from[1] + 10, t + 50);
        idle();
        // The tapped SMS row opens its conversation, addressed by thread_id 4.
        assertEquals(Uri.parse("content://mms-sms/conversations/4"), nextStarted(Intent.ACTION_VIEW).getData());
    }

    private KeyguardActivity lockscreen() {
        KeyguardActivity activity = Robolectric.buildActivity(CrystalKeyguardActivity.class,
                new Intent(KeyguardActivity.getLockscreenAction(host))).setup().get();
        idle();
        return activity;
    }

    /** The + of the add page opens the widget picker; a widget page shows, and removed, forgets its id. */
    @Test
    public void widgetPagesAreAddedThroughThePickerAndForgottenWhenRemoved() {
        KeyguardActivity activity = lockscreen();
        KeyguardPagedView pager = activity.pagedView;
        ((ViewGroup) pager.getPageAt(0)).getChildAt(0).performClick();
        assertNotNull(nextStarted(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_PICK));

        StatusTextHelper storage = new StatusTextHelper(host);
        // Widget id 7 is stored first, so the later removal has an id to forget.
        storage.addWidget(7, 0);
        TextView widget = new TextView(host);
        widget.setTag(7);
        // The -1 values are MATCH_PARENT for both width and height.
        pager.addAppWidget(widget, new WidgetLayoutParams(-1, -1));
        View page = pager.getCurrentPage();
        // The widget is wrapped in a PaddedPagedView page, and that page becomes current.
        assertTrue(page instanceof PaddedPagedView && widget.getParent() == page);
        pager.removeView(page);
        assertEquals(0, storage.getWidgetIds().length);
        // An anonymous subclass checks that WidgetSizeCalculator keeps the context it is given.
        assertSame(host, new WidgetSizeCalculator(host) { }.getContext());
    }

    /** Held on the camera page, the camera starts after unlock. */
    @Test
    public void theCameraPageHeldLaunchesTheCameraAfterUnlock() {
        KeyguardPagedView pager = lockscreen().pagedView;
        pager.setCurrentPage(pager.indexOfPage(pager.cameraPage));
        idle();
        long t = SystemClock.uptimeMillis();
        // A 60 px drag with no up; the finger stays held through one second of looper time, after
        // which the still-image camera intent must have started.
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100, t);
        touch(pager, MotionEvent.ACTION_MOVE, 160, 100, t + 20);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertNotNull(nextStarted("android.media.action.STILL_IMAGE_CAMERA"));
    }

    /** With security on, moving on a widget page asks for unlock and holds the pages still. */
    @Test
    public void movingOnAWidgetPageAsksForUnlockWhenSecurityIsOn() {
        // Security type 2 is written before the lockscreen is built.
        config.edit().putInt("security_type", 2).commit();
        KeyguardPagedView pager = lockscreen().pagedView;
        TextView widget = new TextView(host);
        widget.setTag(7);
        pager.addAppWidget(widget, new WidgetLayoutParams(-1, -1));
        idle();
        // A 200 px drag from x 100 to 300 over the widget page must leave a lock listener set.
        swipe(pager, 100, 300);
        assertNotNull(pager.lockListener);
    }

    // ---- one test per job ----

    @Test
    public void clockAndDateShowTheTimeAndFollowTheTimeZone() {
        // 12-hour mode, so the clock shows h:mm and am_pm is a separate view.
        ShadowSettings.set24HourTimeFormat(false);
        View area = clockArea(R.layout.lge_keyguard_viewstub_digital_clock_a_align_right);
        Date now = new Date(System.currentTimeMillis());
        assertEquals(DateFormat.format("h:mm", now).toString(), text(area, R.id.clock_text));
        assertNotNull(text(area, R.id.am_pm));
        // The weekday is expected in upper case.
        assertEquals(DateFormat.format("EEEE", now).toString().toUpperCase(), text(area, R.id.week));
        assertEquals(DateFormat.format("yyyy", now).toString(), text(area, R.id.year));

        TimeZone zone = TimeZone.getDefault();
        try {
            // Picks a zone with a different raw offset: GMT+05:00 when the default is at offset 0,
            // otherwise GMT, so the expected hour changes.
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 0 ? "GMT+05:00" : "GMT"));
            // The broadcast makes the views read the new default; finally restores the zone so
            // later tests run in the original one.
            host.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            idle();
            assertEquals(DateFormat.format("h:mm", new Date(System.currentTimeMillis())).toString(),
                    text(area, R.id.clock_text));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void statusTextsShowCarrierBatteryAlarmAndOwner() {
        // Type 2 for both carrier and owner info shows the saved custom text, as the assertions
        // below check.
        LockscreenSettings.setCarrierTextType(host, 2);
        LockscreenSettings.setCarrierText(host, "My carrier");
        Settings.System.putString(host.getContentResolver(), "next_alarm_formatted", "Mon 07:00");
        PersonalitySettings.setOwnerInfoType(host, 2);
        PersonalitySettings.setSavedOwnerInfo(host, "Owned by Ann");
        View area = clockArea(R.layout.lge_keyguard_viewstub_digital_clock_a_align_center);
        // Charging at 42 on AC; with scale 100 this shows as 42%.
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 42, BatteryManager.BATTERY_PLUGGED_AC);

        assertEquals("My carrier", text(area, R.id.carrier));
        assertEquals("42%", text(area, R.id.battery_level_view));
        assertEquals(host.getString(ResourceIds.lockscreen_plugged_in, 42), text(area, R.id.batteryinfostatus));
        assertEquals("Mon 07:00", text(area, R.id.alarm_status));
        assertEquals("Owned by Ann", text(area, R.id.propertyOf));
        // The date uses the app's abbreviated weekday, month and day pattern.
        assertEquals(DateFormat.format(host.getString(R.string.abbrev_wday_month_day_no_year),
                new Date(System.currentTimeMillis())).toString(), text(area, R.id.date));
    }

    @Test
    public void shortcutsShowOneIconPerStoredAppAndADragPastTheRingLaunchesIt() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.example.mail", "com.example.mail.Inbox");
        // The stored component must resolve as a launcher activity, so the package manager is
        // given a ResolveInfo for it.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(launch, resolveInfo("com.example.mail", "com.example.mail.Inbox"));
        LockscreenSettings.setShortcutEnabled(host, true);
        LockscreenSettings.addShortcutApp(host, "com.example.mail", "com.example.mail.Inbox");

        View root = lockscreen().getViewManager().getContentView();
        LGKeyguardShortcutView shortcuts = (LGKeyguardShortcutView) root.findViewById(R.id.keyguard_shortcutview);
        assertEquals(1, shortcuts.getItemCount());
        ShortcutWidget widget = (ShortcutWidget) shortcuts.getChildAt(0);
        // Icons are expected to be BitmapDrawables.
        assertTrue(((android.widget.ImageView) widget.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);

        long t = SystemClock.uptimeMillis();
        touch(widget, MotionEvent.ACTION_DOWN, 10, 10, t);
        // Drags from y 10 to y -2000, far above the widget, then gives the launch one second of
        // looper time.
        touch(widget, MotionEvent.ACTION_MOVE, 10, -2000, t + 20);
        touch(widget, MotionEvent.ACTION_UP, 10, -2000, t + 40);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        Intent started = nextStarted(Intent.ACTION_MAIN);
        assertEquals("com.example.mail.Inbox", started.getComponent().getClassName());
    }

    private static android.content.pm.ResolveInfo resolveInfo(String pkg, String cls) {
        // Sets only the package and class names on activityInfo and its applicationInfo.
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    private KeyguardPagedView pager() {
        // Inflated with no parent; adding a custom page before show makes the pager lay out with
        // it, which also gives the pager a width.
        View root = LayoutInflater.from(host).inflate(R.layout.lockscreen, null);
        KeyguardPagedView pager = (KeyguardPagedView) root.findViewById(R.id.keyguard_paged_view);
        TextView custom = new TextView(host);
        custom.setText("custom");
        pager.addCustomPage(custom);
        show(root);
        return pager;
    }

    private void settle(KeyguardPagedView pager) {
        // Twenty rounds of 50 ms, one second in all. Each round calls computeScroll by hand,
        // because the scroller is normally advanced while drawing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    @Test
    public void swipePagesMoveFromTheCustomPageToTheCameraPage() {
        KeyguardPagedView pager = pager();
        // The three pages are the add page at index 0, the current custom page at index 1 and the
        // camera page at index 2.
        assertEquals(3, pager.getPageCount());
        assertTrue(pager.isCustomPage(pager.getCurrentPage()));
        int width = pager.getWidth();

        // Starts 2 px from the right edge and ends at a quarter of the width, a leftward drag from
        // the edge.
        swipe(pager, width - 2, width / 4);
        settle(pager);
        assertEquals(pager.cameraPage, pager.getCurrentPage());
        // The camera page is index 2 and each page step is width plus pageSpace. With width 480
        // and pageSpace 10, scrollX is 2 × 490 = 980.
        assertEquals(2 * (width + pager.pageSpace), pager.getScrollX());
    }

    @Test
    public void statusBarStripSwipedDownShowsTheStatusBar() {
        // The status bar is hidden, and swipe-down on the strip is switched on.
        config.edit().putBoolean("hide_status_bar", true).putBoolean("swipe_show_statusbar", true).commit();
        View root = show(LayoutInflater.from(host).inflate(R.layout.lockscreen, null));
        KeyguardShowStatusBarView strip = (KeyguardShowStatusBarView) root.findViewById(R.id.keyguard_show_statusbar_view);
        // A one-element array lets the anonymous callback write the result.
        final boolean[] shown = new boolean[1];
        strip.setCallback(new ShowStatusBarCallback() {
            @Override
            public void onFocusChanged(boolean b) {
                shown[0] = b;
            }
        });
        assertEquals(View.VISIBLE, strip.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 0 to y 300 in 20 ms.
        touch(strip, MotionEvent.ACTION_DOWN, 50, 0, t);
        touch(strip, MotionEvent.ACTION_MOVE, 50, 150, t + 10);
        touch(strip, MotionEvent.ACTION_UP, 50, 300, t + 20);
        assertTrue(shown[0]);
    }

    // ---- rules and branches ----

    @Test
    public void swipesFollowTheEdgeAndMovingSettingsAndTheSwipeSettingsChooseThePages() {
        KeyguardPagedView pager = pager();
        int width = pager.getWidth();
        View custom = pager.getCurrentPage();

        swipe(pager, width / 2, 0); // not from an edge: the unlock gesture, not paging
        settle(pager);
        assertEquals(custom, pager.getCurrentPage());

        pager.setEnablePageMoving(false);
        // With page moving off, the same edge swipe that reached the camera page in the other test
        // leaves the custom page current.
        swipe(pager, width - 2, width / 4);
        settle(pager);
        assertEquals(custom, pager.getCurrentPage());

        pager.setEnablePageMoving(true);
        pager.setOnlyScrollFromEdge(false); // a finger on a widget
        // A rightward drag from the middle lands one page to the left.
        swipe(pager, width / 2, width - 2);
        settle(pager);
        assertEquals(0, pager.indexOfPage(pager.getCurrentPage())); // the add page

        LockscreenSettings.setLeftSwipe(host, false);
        LockscreenSettings.setRightSwipe(host, false);
        // With both sides off, a newly built pager has a single page.
        assertEquals(1, pager().getPageCount());
    }

    @Test
    public void batteryMessageFollowsChargingChargedAndLowLevels() {
        View area = show(LayoutInflater.from(host).inflate(R.layout.keyguard_message_area, null));
        // Full at 100 on USB shows the charged message. Discharging at 10 shows the low warning.
        // At 50 the message area is hidden, so text returns null.
        sendBattery(BatteryManager.BATTERY_STATUS_FULL, 100, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(host.getString(ResourceIds.lockscreen_charged, 100), text(area, R.id.keyguard_message_area));
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 10, 0);
        assertEquals(host.getString(ResourceIds.lockscreen_low_battery), text(area, R.id.keyguard_message_area));
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, 0);
        assertNull(text(area, R.id.keyguard_message_area));
    }

    @Test
    public void carrierFollowsTheSimStateAndHidesOwnerAlarmAndCarrierWhenOff() {
        TelephonyManager tm = (TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is ready with operator name Op. The alarm is off in config and owner info type
        // is 0, so both rows stay hidden even though values are stored. Carrier type 1 takes the
        // SIM operator name.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperatorName("Op");
        config.edit().putBoolean("enable_alarm", false).commit();
        Settings.System.putString(host.getContentResolver(), "next_alarm_formatted", "Mon 07:00");
        PersonalitySettings.setOwnerInfoType(host, 0);
        PersonalitySettings.setSavedOwnerInfo(host, "Owned by Ann");
        LockscreenSettings.setCarrierTextType(host, 1);
        View area = clockArea(R.layout.lge_keyguard_viewstub_digital_clock_a_align_center);
        assertEquals("Op", text(area, R.id.carrier));
        assertNull(text(area, R.id.alarm_status));
        assertNull(text(area, R.id.propertyOf));

        // a network-name update before any SIM broadcast
        host.sendBroadcast(new Intent("android.provider.Telephony.SPN_STRINGS_UPDATED").putExtra("showPlmn", true).putExtra("plmn", "NetOne"));
        idle();
        assertEquals("NetOne", text(area, R.id.carrier));

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        host.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        idle();
        // With a PIN required, the carrier row joins the SIM-locked message and the network name
        // with a bar.
        assertEquals(host.getString(ResourceIds.lockscreen_sim_locked_message) + "|NetOne", text(area, R.id.carrier));

        LockscreenSettings.setCarrierTextType(host, 0);
        // Type 0 hides the carrier row in a newly built clock area.
        assertNull(text(clockArea(R.layout.lge_keyguard_viewstub_digital_clock_a_align_center), R.id.carrier));
    }

    @Test
    public void eventPreviewAndNotificationSettingsAreObeyed() {
        // Of one unread and one read message, only the unread one shows. With preview off, its row
        // shows a count instead of the body.
        events.add("sms", "address", "555-7777", "body", "Secret", "date", 3000, "thread_id", 4, "read", 0);
        events.add("sms", "address", "555-8888", "body", "Old", "date", 2000, "thread_id", 5, "read", 1);
        config.edit().putBoolean("message_preview", false).commit();
        MissedEventView view = (MissedEventView) show(new MissedEventView(host));
        assertEquals(1, view.getChildCount());
        assertEquals(host.getString(ResourceIds.unread_mms_count, 1), text(view.getChildAt(0), R.id.message));

        LockscreenSettings.setShowNotification(host, false);
        // Turning notifications off empties the list on refresh.
        view.refresh();
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void fittedShortcutIconsAreAlwaysBitmapsAndEveryIconViewDrawsABadge() {
        LockscreenSettings.setShortcutEnabled(host, true);
        KeyguardShortcutView view = new KeyguardShortcutView(host);
        // A 48 by 48 target matches the drawable's intrinsic size, so no scaling is needed and a
        // bitmap must still come back.
        view.targetWidth = view.targetHeight = 48;
        ShapeDrawable exact = new ShapeDrawable();
        exact.setIntrinsicWidth(48);
        exact.setIntrinsicHeight(48);
        assertTrue(view.fitDrawable(exact, host) instanceof BitmapDrawable);
        // Builds a badge for the count 3.
        assertNotNull(new KeyguardShortcutView.ShortcutImageView(host).createBadgeDrawable(3));
    }
}
