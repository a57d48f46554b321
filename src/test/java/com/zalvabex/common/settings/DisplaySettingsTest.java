/*
 * Robolectric tests for the settings screens. Each test opens a preference activity, clicks rows
 * through the PreferenceRows click helper and answers the dialog that opens. It then reads the
 * result back through the settings classes and the row summary. open first checks that the
 * implicit action resolves to the expected activity class, then builds it.
 * LockscreenSettings.enabledFlag is static state that one test sets to report a navigation bar;
 * resetFlag clears it after every test, so other tests see false.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.font.FontSizeProvider;
import com.zalvabex.common.settings.swipe.SwipePagesFragment;
import com.zalvotix.lockscreen.optimus.common.ConfigPrefs;
import com.zalvotix.lockscreen.optimus.common.LGPersonalityActivity;
import com.zalvotix.lockscreen.optimus.common.LGSystemUIActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest {

    @After
    public void resetFlag() {
        LockscreenSettings.enabledFlag = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that the implicit action resolves to, as the main screen's row does. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Resolves with flags 0. It fails with the intent in the message when nothing answers, and
        // fails when a different class answers.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers " + intent, info);
        assertEquals(cls.getName(), info.activityInfo.name);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static String action(String suffix) {
        // An action is the application's package name plus a suffix such as .ACTION_PERSONALITY.
        return RuntimeEnvironment.getApplication().getPackageName() + suffix;
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog; the cast fails if it is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list dialog that a ListPreference row opened. */
    private static void pick(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /**
     * Clicks the positive button and idles, so the stored value and the summary are updated before
     * the caller checks them.
     */
    private static void ok(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String summary(PreferenceActivity a, String key) {
        // String.valueOf turns a null summary into the text "null" instead of throwing.
        return String.valueOf(a.findPreference(key).getSummary());
    }

    @Test
    public void personalityStoresFontSizeColourOwnerInfoAndDateDisplay() {
        LGPersonalityActivity a = open(LGPersonalityActivity.class, new Intent(action(".ACTION_PERSONALITY")));

        click(a, "clock_font");
        // Index 2 of the four entries is Mono, which stores type 10 and the asset path
        // fonts/mono.ttf.
        pick(2); // System, Light, Mono, Custom
        assertEquals(10, PersonalitySettings.getClockFontType(a));
        assertEquals("fonts/mono.ttf", PersonalitySettings.getClockFontName(a));
        assertEquals("Mono", summary(a, "clock_font"));

        click(a, "clock_size");
        ((SeekBar) dialog().findViewById(IdResources.seekbar)).setProgress(7);
        ok(dialog());
        // Progress 7 shows as 1.2 in the summary, and the clock size at 0 equals 30 × 1.2 = 36,
        // within 0.01.
        assertEquals(30 * 1.2f, PersonalitySettings.getClockTextSizeAt0(a, new FontSizeProvider()), 0.01f);
        assertEquals("1.2", summary(a, "clock_size"));

        click(a, "date_color");
        ((EditText) dialog().findViewById(IdResources.hex_val)).setText("#FF00FF00");
        ok(dialog());
        // Hex text with alpha is stored as the ARGB int 0xFF00FF00 and shown back in the same
        // form.
        assertEquals(0xFF00FF00, PersonalitySettings.getDateColor(a));
        assertEquals("#FF00FF00", summary(a, "date_color"));

        click(a, "owner_info");
        pick(2); // custom text opens the owner-info dialog
        // Entry 2 opens a second dialog. Its first EditText takes the custom text, and OK stores
        // type 2 together with that text.
        Dialog ownerDialog = ShadowDialog.getLatestDialog();
        EditText text = findEditText(ownerDialog.getWindow().getDecorView());
        text.setText("Ann's phone");
        ok(ownerDialog);
        assertEquals(2, PersonalitySettings.getOwnerInfoType(a));
        assertEquals("Ann's phone", PersonalitySettings.getSavedOwnerInfo(a));
        assertEquals("Ann's phone", summary(a, "owner_info"));

        click(a, "date_display");
        pick(2);
        // Entry 2 stores the value 100, and the summary is the entry text at the same index.
        assertEquals(100, ConfigPrefs.getDateDisplay(a));
        assertEquals(a.getResources().getStringArray(com.zalvabex.common.ArrayResourceIds.date_display_entries)[2],
                summary(a, "date_display"));
    }

    /** The first text field in the view tree. */
    private static EditText findEditText(android.view.View v) {
        // Depth-first, with children in index order, so the first field in layout order wins; it
        // returns null when there is none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = findEditText(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void systemUiStoresStatusBarChoicesAndRemovesNavigationBarRows() {
        LGSystemUIActivity a = open(LGSystemUIActivity.class, new Intent(action(".ACTION_SYSTEMUI")));
        // no navigation bar is reported here, and from KitKat on the transparency rows go
        assertNull(a.findPreference("status_bar_transparent"));
        assertNull(a.findPreference("nav_bar_transparent"));
        assertNull(a.findPreference("disable_nav_bar"));
        assertNull(a.findPreference("hide_nav_bar"));
        // The swipe row starts disabled while hide_status_bar is off.
        assertFalse(a.findPreference("swipe_show_statusbar").isEnabled());

        click(a, "hide_status_bar");
        assertTrue(DeviceFlags.isHideStatusBar(a));
        // Turning hide_status_bar on enables the swipe row. That row starts on, so one click
        // stores false.
        assertTrue(a.findPreference("swipe_show_statusbar").isEnabled());
        click(a, "swipe_show_statusbar");
        assertFalse(DeviceFlags.isSwipeShowStatusBar(a));
    }

    @Test
    public void systemUiOffersNavigationBarRowsWhenABarIsReported() {
        LockscreenSettings.enabledFlag = true; // reports a navigation bar
        LGSystemUIActivity a = open(LGSystemUIActivity.class, new Intent(action(".ACTION_SYSTEMUI")));
        // The transparency row stays absent. disable_nav_bar starts on, so a click stores false,
        // and hide_nav_bar goes from off to on.
        assertNull(a.findPreference("nav_bar_transparent"));
        click(a, "disable_nav_bar"); // on by default
        assertFalse(DeviceFlags.isDisableNavBar(a));
        click(a, "hide_nav_bar");
        assertTrue(DeviceFlags.isHideNavBar(a));
    }

    @Test
    public void soundStoresSwitchesVolumeAndStream() {
        // Built from an explicit intent, so no action resolution is checked.
        SoundActivity a = Robolectric.buildActivity(SoundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundActivity.class)).setup().get();
        idle();
        click(a, "enable_unlock_sound");
        assertFalse(SoundActivity.isUnlockSoundEnabled(a));

        click(a, "sound_volume");
        SeekBar bar = (SeekBar) dialog().findViewById(IdResources.seek_bar);
        // Progress 40 gives volume 0.4 and the summary "x 0.4". The value is stored when tracking
        // stops, and the test calls onStopTrackingTouch directly because setProgress does not call
        // it.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.4f, SoundActivity.getSoundVolume(a), 0.001f);
        assertEquals("x 0.4", summary(a, "sound_volume"));
        dialog().dismiss();

        click(a, "stream_type");
        pick(2); // System, Ring, Music
        assertEquals(3, SoundActivity.getStreamType(a)); // AudioManager.STREAM_MUSIC
        assertEquals("Music", summary(a, "stream_type"));

        // Turning sound off disables the volume and stream rows.
        click(a, "enable_sound");
        assertFalse(SoundActivity.isSoundEnabled(a));
        assertFalse(a.findPreference("sound_volume").isEnabled());
        assertFalse(a.findPreference("stream_type").isEnabled());
    }

    @Test
    public void notificationStoresSwitchAndPreview() {
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        idle();
        click(a, "message_preview");
        assertFalse(NotificationActivity.isPreviewEnabled(a));

        // The master switch is the action bar's custom view. A click flips the stored flag from
        // whatever it was and sets the preview row's enabled state to match.
        Switch master = (Switch) a.getActionBar().getCustomView();
        boolean was = LockscreenSettings.isShowNotification(a);
        master.performClick();
        assertEquals(!was, LockscreenSettings.isShowNotification(a));
        assertEquals(!was, a.findPreference("message_preview").isEnabled());
    }

    @Test
    public void swipePagesStoresMasterSwitchAndSides() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipePagesSettingsActivity.class);
        // The fragment class arrives in extra_fragment, and the fragment is then found in
        // fragment_container.
        intent.putExtra("extra_fragment", SwipePagesFragment.class.getName());
        SwipePagesSettingsActivity a = Robolectric.buildActivity(SwipePagesSettingsActivity.class, intent).setup().get();
        idle();
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(IdResources.fragment_container);

        Switch master = (Switch) a.getActionBar().getCustomView();
        // Forces the master switch on, so the side check runs with swipes enabled.
        if (!master.isChecked()) {
            master.performClick();
        }
        assertTrue(LockscreenSettings.isSwipePages(a));
        boolean left = LockscreenSettings.isLeftSwipe(a);
        // The row is clicked through the fragment's ListView, because the fragment's preferences
        // are not found through the activity.
        click((ListView) f.getView().findViewById(android.R.id.list), f.findPreference("left_swipe"));
        assertEquals(!left, LockscreenSettings.isLeftSwipe(a));

        // Turning the master switch off also disables the side rows.
        master.performClick();
        assertFalse(LockscreenSettings.isSwipePages(a));
        assertFalse(f.findPreference("right_swipe").isEnabled());
    }

    @Test(expected = IllegalArgumentException.class)
    public void fragmentHostRefusesAStartWithoutFragment() {
        // Without extra_fragment, setup must throw IllegalArgumentException.
        Robolectric.buildActivity(SwipePagesSettingsActivity.class).setup();
    }

    @Test
    public void customFontFileIsPickedThroughTheFileChooserAndOnlyATtfIsKept() throws Exception {
        LGPersonalityActivity a = open(LGPersonalityActivity.class, new Intent(action(".ACTION_PERSONALITY")));
        ShadowActivity shadow = shadowOf(a);

        click(a, "clock_font");
        pick(3); // Custom
        // Choosing Custom starts a GET_CONTENT chooser for a result with request code 11. The font
        // type stays 9 until a file comes back.
        Intent chooser = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals(11, shadow.peekNextStartedActivityForResult().requestCode);
        assertEquals(9, PersonalitySettings.getClockFontType(a)); // unchanged until a file comes back

        // An empty file named .txt is refused, so the type stays 9.
        File notFont = new File(a.getCacheDir(), "font.txt");
        new FileOutputStream(notFont).close();
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notFont)));
        assertEquals(9, PersonalitySettings.getClockFontType(a));

        // An empty file named .ttf is accepted: the type becomes 100 and its path becomes the font
        // name.
        File font = new File(a.getCacheDir(), "font.ttf");
        new FileOutputStream(font).close();
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(font)));
        assertEquals(100, PersonalitySettings.getClockFontType(a));
        assertEquals(font.getPath(), PersonalitySettings.getClockFontName(a));
        assertEquals(a.getString(com.zalvabex.common.ResourceIds.font_custom), summary(a, "clock_font"));

        // a picker that hands over a content URI: the .ttf document is copied into the app's files
        Uri document = Uri.parse("content://org.example.documents/document/7");
        // The resolver returns a cursor whose first row names the document Round.ttf, and a stream
        // of three bytes for its content.
        shadowOf(a.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "Round.ttf"; }
            @Override public void close() { }
        });
        shadowOf(a.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
        // The copy goes to the app's files directory as clock_font.ttf and holds all 3 bytes.
        File copy = new File(a.getFilesDir(), "clock_font.ttf");
        assertEquals(copy.getPath(), PersonalitySettings.getClockFontName(a));
        assertEquals(3, copy.length());
    }

    @Test
    public void defaultFontsAndDateDisplayAreOnesTheLockscreenCanShow() throws Exception {
        // The activity is not set up; only its assets, resources and preferences are used.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // the default clock and date fonts are listed and shipped as assets
        a.getAssets().open(PersonalitySettings.getClockFontName(a)).close();
        a.getAssets().open(PersonalitySettings.getDateFontName(a)).close();
        // the application's default date display is one of the listed types
        int type = a.getResources().getInteger(
                com.zalvotix.lockscreen.optimus.common.IntegerResources.default_date_display_type);
        assertTrue(java.util.Arrays.asList(a.getResources().getStringArray(
                com.zalvabex.common.ArrayResourceIds.date_display_values)).contains(String.valueOf(type)));
    }
}
