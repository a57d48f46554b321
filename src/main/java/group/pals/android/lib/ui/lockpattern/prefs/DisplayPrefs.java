/*
 * Static readers for the lock pattern's display settings, kept in the preferences that
 * Prefs.getPrefs returns, plus a writer for stealth mode. Every key is a string resource and every
 * default a bool or integer resource, so a key never written reads as its resource default.
 */
package group.pals.android.lib.ui.lockpattern.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import group.pals.android.lib.ui.lockpattern.R;

public class DisplayPrefs extends Prefs {


    public static void setStealthMode(final Context context,
                                      final boolean stealthMode) {
        final SharedPreferences prefs = getPrefs(context);
        // commit writes at once, and its success result is dropped.
        prefs.edit().putBoolean(
                context.getString(R.string.alp_pkey_display_stealth_mode),
                stealthMode).commit();
    }

    /**
     * Is stealth mode?
     */
    public static boolean isStealthMode(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        // Falls back to the alp_pkey_display_stealth_mode_default resource when nothing is stored.
        return prefs
                .getBoolean(
                        context.getString(R.string.alp_pkey_display_stealth_mode),
                        context.getResources().getBoolean(
                                R.bool.alp_pkey_display_stealth_mode_default));
    }

    public static int getMinWiredDots(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        // getInt throws ClassCastException if a non-int value is stored under this key; the same
        // holds for the other int getters.
        return prefs
                .getInt(context
                                .getString(R.string.alp_pkey_display_min_wired_dots),
                        context.getResources()
                                .getInteger(
                                        R.integer.alp_pkey_display_min_wired_dots_default));
    }

    public static int getMaxRetries(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(context.getString(R.string.alp_pkey_display_max_retry),
                context.getResources().getInteger(
                        R.integer.alp_pkey_display_max_retry_default));
    }

    /**
     * Get captcha's wired dots.
     */
    public static int getCaptchaWiredDots(final Context context) {
        // Reads the stored count or the integer resource default, like the min-wired-dots and
        // max-retry getters.
        final SharedPreferences prefs = getPrefs(context);
        return prefs
                .getInt(context.getString(R.string.alp_pkey_display_captcha_wired_dots),
                        context.getResources()
                                .getInteger(
                                        R.integer.alp_pkey_display_captcha_wired_dots_default));
    }
}
