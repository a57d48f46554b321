package com.zalvotix.lockscreen.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvotix.lockscreen.wallpaper.builtin.BuiltinWallpaperActivity;

/**
 * The lockscreen wallpaper setting: stores the chosen wallpaper mode where the lockscreen reads it;
 * the built-in mode (4) opens the list of built-in wallpapers, where one is chosen.
 */
public class WallpaperPreference extends ListPreference {
    private static final String MODE_BUILTIN = "4";

    public WallpaperPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
        showStoredMode();
    }

    /** Shows the stored mode, which the list of built-in wallpapers also sets; the screen calls it as it shows again. */
    public void showStoredMode() {
        super.setValue(String.valueOf(LockscreenSettings.getLockscreenWallpaper(getContext())));
        setSummary(getEntry());
    }

    @Override
    public void setValue(String value) {
        if (MODE_BUILTIN.equals(value)) {
            getContext().startActivity(new Intent(getContext(), BuiltinWallpaperActivity.class));
            return;
        }
        LockscreenSettings.setLockscreenWallpaper(getContext(), Integer.parseInt(value));
        super.setValue(value);
        setSummary(getEntry());
    }
}
