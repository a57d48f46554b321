/*
 * Runs message caching, the other-apps screen and built-in wallpaper download and selection end to
 * end under Robolectric, against a LocalContentServer that serves files from a directory on a free
 * loopback port whose address is written into the "config" preferences as server_url. Background
 * work delivers its results on the main looper, so the tests idle that looper in a polling loop
 * until the expected state appears. Feed tests rewrite the served JSON between queries and reset
 * the stored last-query time, so each request really reaches the server. Broadcasts recorded by
 * the shadow application show which fetches were announced, and a server started by serve is
 * stopped after each test.
 */
package com.zalvotix.lockscreen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.common.broadcast.BroadcastConfig;
import com.zalvotix.lockscreen.common.broadcast.ThreadPoolAsyncTask;
import com.zalvotix.lockscreen.mutualpromotion.AllAppsActivity;
import com.zalvotix.lockscreen.network.HttpHelper;
import com.zalvotix.lockscreen.network.LocalContentServer;
import com.zalvotix.lockscreen.optimus.common.LGPersonalityActivity;
import com.zalvotix.lockscreen.wallpaper.WallpaperPreference;
import com.zalvotix.lockscreen.wallpaper.WallpaperProvider;
import com.zalvotix.lockscreen.wallpaper.builtin.BuiltinWallpaperActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Server messages, the other-apps screen and built-in wallpapers, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPartsTest {
    /**
     * GLOBAL is the path under the server root that holds the global feed and its language list.
     * FUTURE is an expiry in the feed's time format, far enough ahead that a message stays valid.
     */
    private static final String GLOBAL = "app/lockscreen-global/";
    private static final String FUTURE = "2099-12-31 23:59";

    /**
     * Each test gets a fresh directory that JUnit deletes afterwards, so feeds written by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalContentServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only tests that called serve have a server to stop; the others leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    private void serve(File root) throws Exception {
        // Port 0 lets the server pick a free port, and start returns the port it bound. The URL
        // ends in a slash so that paths such as GLOBAL can be appended directly, and commit writes
        // it synchronously before any request is made.
        server = new LocalContentServer(root);
        int port = server.start(0);
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit()
                .putString("server_url", "http://127.0.0.1:" + port + "/").commit();
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times with a 20 ms sleep, about 20 seconds in all. On timeout it
        // returns false, so the caller's assertTrue fails instead of hanging.
        for (int i = 0; i < 1000; i++) {
            // Idles before each check, so results posted during the previous sleep are delivered
            // before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Filters the shadow's record of every broadcast the application sent down to the
     * package-scoped arrival action. The record keeps sending order, so index 0 is the first
     * announcement.
     */
    private List<Intent> arrivedBroadcasts() {
        List<Intent> arrived = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".action.BROADCAST_ARRIVED").equals(intent.getAction())) {
                arrived.add(intent);
            }
        }
        return arrived;
    }

    private BroadcastCache cache() {
        // The cache is reached through getSystemService under a custom name; MainSettingsTest
        // checks that repeated lookups return the same instance.
        return (BroadcastCache) app.getSystemService("zalvotix_broadcast");
    }

    @Test
    public void cacheFetchesStoresAndAnnouncesBothFeeds() throws Exception {
        // The stub directory serves both the global feed and the app feed.
        serve(new File("stubs/server-root"));
        final BroadcastCache cache = cache();
        cache.requestGlobalBroadcast();
        cache.requestAppBroadcast();

        // Each getter stays null until its feed has been fetched and stored, so both being
        // non-null means both requests have finished.
        assertTrue(await(() -> cache.getGlobalBroadcastToDisplay() != null && cache.getAppBroadcastToDisplay() != null));
        assertEquals("A message for all lockscreens", cache.getGlobalBroadcastToDisplay().getString("key_text"));
        assertEquals("A message for this app", cache.getAppBroadcastToDisplay().getString("key_text"));
        List<Intent> arrived = arrivedBroadcasts();
        // One announcement per feed; the first is addressed to this package alone and carries the
        // stored message as a bundle.
        assertEquals(2, arrived.size());
        assertEquals(app.getPackageName(), arrived.get(0).getPackage());
        assertNotNull(arrived.get(0).getBundleExtra("extra_broadcast"));

        // Once the global message is marked as displayed, the cache stops offering it.
        cache.markGlobalDisplayed(1);
        assertNull(cache.getGlobalBroadcastToDisplay());

        // query values are encoded; the hosts that the code names are asked over https
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The value contains a space and an ampersand. The languages file must still come back
        // with this query attached, so the path is unaffected by it.
        params.add(new BasicNameValuePair("q", "a b&c"));
        String languages = LockscreenSettings.getServerUrl(app) + GLOBAL + "broadcast_v1_languages.json";
        assertTrue(HttpHelper.sendGetRequest(languages, params).body.contains("en"));
        // An anonymous config with a null app key is enough to read the default server URL, which
        // must use https.
        assertTrue(new BroadcastConfig() {
            public String getAppKey() { return null; }
        }.getServerUrl().startsWith("https://"));
    }

    /**
     * Writes a language list naming only "en" plus the English feed, so the next query reads
     * exactly this body; mkdirs is harmless when the directory already exists.
     */
    private void writeGlobal(File root, String body) throws Exception {
        File dir = new File(root, GLOBAL);
        dir.mkdirs();
        Files.write(new File(dir, "broadcast_v1_languages.json").toPath(), "[\"en\"]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "broadcast_v1_en.json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one feed entry as JSON; extra is spliced in before the closing brace and must start
     * with a comma when it is non-empty. For example, message(2, "second", FUTURE, "") gives
     * {"serialNumber":2,"text":"second","expire":FUTURE-value}. Text is not escaped, so it must
     * not contain quotes.
     */
    private static String message(int serial, String text, String expire, String extra) {
        return "{\"serialNumber\":" + serial + ",\"text\":\"" + text + "\",\"expire\":\"" + expire + "\"" + extra + "}";
    }

    /** Queries the global feed once more (as if its interval had passed) and waits for the answer. */
    private void queryGlobalAgain(BroadcastCache cache) throws Exception {
        // Zeroing the last-query time makes the interval look elapsed; otherwise the cache could
        // skip the request.
        app.getSharedPreferences("broadcast", Context.MODE_MULTI_PROCESS).edit()
                .putLong("last_query_global_time", 0).commit();
        // Counts completed executor tasks before the request. Waiting for that count to rise
        // detects a finished fetch even when the fetch changes nothing, which polling the stored
        // state cannot detect. await's result is ignored here, so a timeout falls through to the
        // caller's assertions.
        final long done = ThreadPoolAsyncTask.executor.getCompletedTaskCount();
        cache.requestGlobalBroadcast();
        await(() -> ThreadPoolAsyncTask.executor.getCompletedTaskCount() > done);
        // Delivers whatever the finished task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storedText(BroadcastCache cache) {
        Bundle bundle = cache.getGlobalBroadcastToDisplay();
        return bundle == null ? null : bundle.getString("key_text");
    }

    @Test
    public void cacheKeepsTheStoredMessageUnlessANewerValidOneArrives() throws Exception {
        // A valid serial-2 message is stored first. Each entry of ignored must then leave it in
        // place: an equal serial, a lower serial, a past expiry, an unparsable expiry, an
        // exclusion of this package, and a conflicting package that is installed.
        File root = tmp.newFolder("root");
        serve(root);
        BroadcastCache cache = cache();
        writeGlobal(root, message(2, "second", FUTURE, ""));
        queryGlobalAgain(cache);
        assertEquals("second", storedText(cache));

        // Installing this package makes the conflictingPackages rule apply to the last ignored
        // entry.
        PackageInfo conflicting = new PackageInfo();
        conflicting.packageName = "com.example.conflicting";
        shadowOf(app.getPackageManager()).installPackage(conflicting);
        String[] ignored = {
                message(2, "same serial", FUTURE, ""),
                message(1, "older", FUTURE, ""),
                message(3, "expired", "2000-01-01 00:00", ""),
                message(3, "bad date", "tomorrow", ""),
                message(3, "excluded", FUTURE, ",\"excludedPackages\":[\"" + app.getPackageName() + "\"]"),
                message(3, "conflicting", FUTURE, ",\"conflictingPackages\":[\"com.example.conflicting\"]"),
        };
        for (String body : ignored) {
            writeGlobal(root, body);
            queryGlobalAgain(cache);
            // The body is passed as the assertion message, so a failure names the entry that
            // replaced the stored one.
            assertEquals(body, "second", storedText(cache));
        }

        // A bad feed and a missing feed leave what was stored.
        writeGlobal(root, "{\"serialNumber\": 4, \"text\": ");
        queryGlobalAgain(cache);
        new File(root, GLOBAL + "broadcast_v1_en.json").delete();
        queryGlobalAgain(cache);
        assertEquals("second", storedText(cache));
        // Only the first fetch was announced; none of the ignored, truncated or missing feeds sent
        // a broadcast.
        assertEquals(1, arrivedBroadcasts().size());

        // Serial 5, with an exclusion list that doesn't name this package, is accepted. Its
        // announcement, the second in the list, carries extra_source 0.
        writeGlobal(root, message(5, "fifth", FUTURE, ",\"excludedPackages\":[\"other.pkg\"]"));
        queryGlobalAgain(cache);
        assertEquals("fifth", storedText(cache));
        assertEquals(0, arrivedBroadcasts().get(1).getIntExtra("extra_source", -1));
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void otherAppsScreenListsTheXmlAppsWithTheirStates() {
        // One of the listed packages is installed before the screen opens, so its row reads
        // Installed while the other two read Free and Paid.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.zalvotix.lockscreen.xperia";
        shadowOf(app.getPackageManager()).installPackage(installed);
        AllAppsActivity activity = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(IdResources.all_apps_list);
        shadowOf(Looper.getMainLooper()).idle();

        // all_apps.xml lists this app too, which is left out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Free", text(list.getChildAt(0), IdResources.app_item_main_state).getText().toString());
        assertEquals("Paid", text(list.getChildAt(1), IdResources.app_item_main_state).getText().toString());
        assertEquals("Installed", text(list.getChildAt(2), IdResources.app_item_main_state).getText().toString());

        // Sent through the activity so that its receiver for package removal sees it; after
        // idling, the removed app's row reverts to Free.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.zalvotix.lockscreen.xperia")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free", text(list.getChildAt(2), IdResources.app_item_main_state).getText().toString());

        View row = list.getChildAt(1);
        // Clicking a row's main area expands it to show the app's description.
        row.findViewById(IdResources.app_item_main).performClick();
        assertEquals(activity.getString(com.zalvabex.common.ResourceIds.app_desp_galaxy_s5),
                text(row, IdResources.app_item_expanded_desp).getText().toString());
        // The store button starts a chooser; the view intent with the store link is wrapped inside
        // it as EXTRA_INTENT.
        row.findViewById(IdResources.app_item_expanded_gp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvotix.lockscreen.galaxy.s5",
                view.getDataString());
    }

    /**
     * Reads the pixel at the center of a bitmap-backed drawable. The cast throws for any other
     * drawable type, which also fails the test.
     */
    private static int centerPixel(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start shows the lockscreen
    public void builtInWallpaperDownloadsIsChosenShownAndDeleted() throws Exception {
        // Item 0 of the grid is expected to be the blue wallpaper served from the stub directory.
        serve(new File("stubs/server-root"));
        BuiltinWallpaperActivity activity = Robolectric.buildActivity(BuiltinWallpaperActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(IdResources.gv);
        shadowOf(Looper.getMainLooper()).idle();
        final View item = grid.getChildAt(0);
        final TextView action = text(item, IdResources.wallpaper_item_action);
        File file = new File(app.getFilesDir(), "wallpapers/wallpaper_blue.png");
        assertEquals("Download", action.getText().toString());

        // Not downloaded yet: it can't be chosen.
        grid.performItemClick(item, 0, 0);
        // An item that hasn't been downloaded can't be chosen; clicking it only shows a toast.
        assertEquals("Download this wallpaper first", ShadowToast.getTextOfLatestToast());

        action.performClick();
        // The download runs in the background, and the label turns to Delete once it has finished.
        assertTrue(await(() -> "Delete".equals(action.getText().toString())));
        // The matching size shows that the whole file was written, and no .tmp file is left behind
        // after success.
        assertEquals(new File("stubs/server-root/wallpapers/wallpaper_blue.png").length(), file.length());
        assertFalse(new File(file.getPath() + ".tmp").exists());
        // the downloaded mark stands apart from the item's background
        assertTrue(centerPixel(((ImageView) item.findViewById(IdResources.wallpaper_item_state)).getDrawable())
                != centerPixel(item.getBackground()));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Choosing the downloaded item stores mode 4, which the preference test below shows as
        // built-in wallpapers. The provider then returns that file, whose center pixel is the blue
        // in the stub image.
        assertEquals(4, LockscreenSettings.getLockscreenWallpaper(app));
        assertEquals(Color.rgb(40, 80, 200), centerPixel(new WallpaperProvider(app).getWallpaper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(IdResources.wallpaper_item_using).getVisibility());

        // The action button now deletes. Deleting the wallpaper in use removes the file, and the
        // provider falls back to another image.
        text(grid.getChildAt(0), IdResources.wallpaper_item_action).performClick();
        assertFalse(file.exists());
        // back to the default wallpaper, not the 480 px wide file
        assertTrue(((BitmapDrawable) new WallpaperProvider(app).getWallpaper()).getBitmap().getWidth() != 480);
    }

    @Test
    public void failedDownloadLeavesNoFileAndSaysSo() throws Exception {
        // An empty root makes every download fail. The label reads Cancel while the download runs
        // and returns to Download afterwards, with a failure toast.
        serve(tmp.newFolder("empty"));
        BuiltinWallpaperActivity activity = Robolectric.buildActivity(BuiltinWallpaperActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(IdResources.gv);
        shadowOf(Looper.getMainLooper()).idle();
        final TextView action = text(grid.getChildAt(1), IdResources.wallpaper_item_action);

        action.performClick();
        assertEquals("Cancel", action.getText().toString());
        assertTrue(await(() -> "Download".equals(action.getText().toString())));
        assertEquals("Wallpaper download failed", ShadowToast.getTextOfLatestToast());
        // list returns null when the wallpapers directory doesn't exist, which counts as zero
        // files.
        assertEquals(0, new File(app.getFilesDir(), "wallpapers").list() == null ? 0
                : new File(app.getFilesDir(), "wallpapers").list().length);
    }

    @Test
    public void wallpaperRowStoresTheModeOpensTheBuiltInListAndShowsTheStoredMode() {
        ActivityController<LGPersonalityActivity> controller = Robolectric.buildActivity(LGPersonalityActivity.class).setup();
        LGPersonalityActivity settings = controller.get();
        WallpaperPreference preference = (WallpaperPreference) settings.findPreference("lockscreen_wallpaper");
        assertEquals("Default", preference.getEntry().toString());
        assertEquals("[Default, System wallpaper, Built-in wallpapers]", Arrays.toString(preference.getEntries()));

        // Value 2 is stored at once, and the summary follows it.
        preference.setValue("2");
        assertEquals(2, LockscreenSettings.getLockscreenWallpaper(app));
        assertEquals("System wallpaper", preference.getSummary().toString());

        // Choosing 4 doesn't store it: the stored mode stays 2 and the built-in list opens,
        // because mode 4 is stored only when a wallpaper is picked there.
        preference.setValue("4");
        assertEquals(2, LockscreenSettings.getLockscreenWallpaper(app));
        assertEquals(BuiltinWallpaperActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // a wallpaper chosen in the list, then back to the screen
        controller.pause();
        LockscreenSettings.setLockscreenWallpaper(app, 4);
        controller.resume();
        // On resume the summary is read again from the stored setting, so the value stored while
        // paused shows up.
        assertEquals("Built-in wallpapers", preference.getSummary().toString());
    }
}
