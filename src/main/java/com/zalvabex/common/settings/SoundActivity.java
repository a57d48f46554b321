/*
 * Preference screen for the lockscreen's sound options. Every value is stored in the shared
 * "config" preferences file. onCreate inflates the sound preference XML, and bindPreferences
 * registers this activity as each widget's change or click listener. onResume calls
 * refreshPreferences to copy the stored values into the widgets, so the widgets match the file
 * whenever the screen is shown. Edits go through onPreferenceChange into the static setters. The
 * volume row opens a SeekBar dialog instead. The static getters and setters take any Context, so
 * they can be called without an instance of this activity.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceIds;

import java.text.DecimalFormat;

public class SoundActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
Preference.OnPreferenceClickListener {
    private CheckBoxPreference enableSoundPref;
    private CheckBoxPreference enableLockSoundPref;
    private CheckBoxPreference enableUnlockSoundPref;
    /**
     * The volume and stream rows are enabled only while the master sound checkbox is on.
     * refreshPreferences sets this on resume, and onPreferenceChange sets it at once when the
     * checkbox changes.
     */
    Preference soundVolumePref;
    ListPreference streamTypePref;
    private BaseAdManager adManager;

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity. It is used to defer work until the current preference callback has returned.
     */
    private Handler handler = new Handler();

    /**
     * The volume is kept as a float from 0 to 1, but the SeekBar uses integers, so the value is
     * scaled by 100. A stored 0.75 opens the bar at 75, and the int cast truncates, so 0.759 also
     * shows 75. The dialog has no buttons and is closed by cancelling.
     */
    private void showVolumeDialog() {
        final View volumeView = LayoutInflater.from(this).inflate(LayoutResources.volume_panel, null);
        SeekBar seekBar = (SeekBar) volumeView.findViewById(IdResources.seek_bar);
        seekBar.setMax(100);
        int progress = (int) (SoundActivity.getSoundVolume(this) * 100f);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setView(volumeView).setCancelable(true);
        AlertDialog alertDialog = builer.create();
        alertDialog.show();
    }

    /**
     * Writes the float that getSoundVolume reads back. commit writes synchronously and its boolean
     * result is ignored.
     */
    void saveSoundVolume(float volumeVal) {
        SharedPreferences preferences = getSharedPreferences("config", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("sound_volume", volumeVal);
        editor.commit();
    }

    /**
     * Stored as an int. The ListPreference delivers the value as a String, which
     * onPreferenceChange parses before calling this.
     */
    private void saveStreamType(int type) {
        SharedPreferences preferences = getSharedPreferences("config", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("stream_type", type);
        editor.commit();
    }

    /**
     * Set whether sound is enabled or not.
     */
    public static void setSoundEnabled(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_sound", enabled);
        editor.commit();
    }

    /**
     * Get the enabled or disabled state of sound.
     */
    public static boolean isSoundEnabled(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        // Returns true when the key has never been written, so sound starts out enabled.
        return preferences.getBoolean("enable_sound", true);
    }

    /**
     * Must run after addPreferencesFromResource. Each key must exist in the sound XML, otherwise
     * findPreference returns null and the following listener call throws. The volume row gets a
     * click listener rather than a change listener because it opens a dialog instead of holding a
     * value.
     */
    private void bindPreferences() {
        enableSoundPref = (CheckBoxPreference) findPreference("enable_sound");
        enableSoundPref.setOnPreferenceChangeListener(this);
        enableLockSoundPref = (CheckBoxPreference) findPreference("enable_lock_sound");
        enableLockSoundPref.setOnPreferenceChangeListener(this);
        enableUnlockSoundPref = (CheckBoxPreference) findPreference("enable_unlock_sound");
        enableUnlockSoundPref.setOnPreferenceChangeListener(this);
        soundVolumePref = findPreference("sound_volume");
        soundVolumePref.setOnPreferenceClickListener(this);
        streamTypePref = (ListPreference) findPreference("stream_type");
        streamTypePref.setOnPreferenceChangeListener(this);
    }

    /**
     * Set whether play lock sound or not.
     */
    public static void setLockSoundEnabled(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_lock_sound", enabled);
        editor.commit();
    }

    /**
     * Check whether play lock sound or not.
     */
    public static boolean isLockSoundEnabled(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("enable_lock_sound", true);
    }

    /**
     * Reads every flag back from storage instead of trusting the widget state, so values written
     * through the static setters elsewhere show up on resume. The stream row's summary is the
     * label of the list's current entry.
     */
    private void refreshPreferences() {
        enableSoundPref.setChecked(SoundActivity.isSoundEnabled(this));
        enableLockSoundPref.setChecked(SoundActivity.isLockSoundEnabled(this));
        enableUnlockSoundPref.setChecked(SoundActivity.isUnlockSoundEnabled(this));

        soundVolumePref.setEnabled(SoundActivity.isSoundEnabled(this));
        soundVolumePref.setSummary(this.getVolumeSummary());

        streamTypePref.setEnabled(SoundActivity.isSoundEnabled(this));
        streamTypePref.setSummary(streamTypePref.getEntry());
    }

    /**
     * Set whether play unlock sound or not.
     */
    public static void setUnlockSoundEnabled(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_unlock_sound", enabled);
        editor.commit();
    }

    /**
     * Check whether play unlock sound or not.
     */
    public static boolean isUnlockSoundEnabled(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("enable_unlock_sound", true);
    }

    /**
     * Defaults to 1f, the top of the 0..1 range, which showVolumeDialog shows as 100.
     */
    public static float getSoundVolume(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", MODE_MULTI_PROCESS);
        return preferences.getFloat("sound_volume", 1f);
    }

    /**
     * Formats with at most one decimal place: 1.0 prints as "1" and 0.75 as "0.8", because
     * DecimalFormat rounds half-even by default. The result is the multiple_char string, a space,
     * then the number.
     */
    final String getVolumeSummary() {
        DecimalFormat df = new DecimalFormat("#.#");
        return getString(ResourceIds.multiple_char) + " " + df.format(getSoundVolume(this));
    }

    public static int getStreamType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", MODE_MULTI_PROCESS);
        // Returns 1 when no stream type has been stored.
        return preferences.getInt("stream_type", 1);
    }

    /**
     * overridePendingTransition must follow finish directly to replace the exit animation, so
     * every way out of this screen, including the up button, slides out with push_right_out.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(AnimRes.empty,
                AnimRes.push_right_out);
    }

    /**
     * Order matters. The content layout must be set before addPreferencesFromResource and
     * findViewById. bindPreferences must follow the preference inflation. The ad started here is
     * released in onDestroy.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setContentView(LayoutResources.config_main);
        addPreferencesFromResource(PreferenceResourceIds.sound);
        bindPreferences();
        adManager = BaseAdManager.getAdManager(this);
        adManager.initAd((LinearLayout) findViewById(IdResources.AdLinearLayout));
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the superclass teardown, pairing with initAd in onCreate.
        adManager.finalizeAd();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Up finishes the screen with the custom animation. The item is still passed to super
        // afterwards.
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches the preference by identity against the bound widgets. Toggling the master switch
     * enables or disables the dependent rows immediately, because refreshPreferences only runs on
     * resume. Returning true lets each widget keep the new value as well.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (enableSoundPref == preference) {
            boolean val = ((Boolean)newValue).booleanValue();
            SoundActivity.setSoundEnabled(this, val);
            soundVolumePref.setEnabled(val);
            streamTypePref.setEnabled(val);
        }
        if (enableLockSoundPref == preference) {
            SoundActivity.setLockSoundEnabled(this, ((Boolean)newValue).booleanValue());
        }
        if (enableUnlockSoundPref == preference) {
            SoundActivity.setUnlockSoundEnabled(this, ((Boolean)newValue).booleanValue());
        }else if (streamTypePref == preference) {
            // List values arrive as Strings, and parseInt throws NumberFormatException if an entry
            // value is not numeric.
            this.saveStreamType(Integer.parseInt((String) newValue));
            // Posted instead of run now, because this callback fires before the list stores
            // newValue. Anything that reads the list has to wait until the handler runs after this
            // method returns.
            handler.post(new SoundSummaryUpdater(this));
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.soundVolumePref == preference) {
            this.showVolumeDialog();
        }
        // Returning false lets the default click handling carry on after the dialog opens.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including on return from another screen, so
        // the widgets pick up any stored change.
        this.refreshPreferences();
    }
}
