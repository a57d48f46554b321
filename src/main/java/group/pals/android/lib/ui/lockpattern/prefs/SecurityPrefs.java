/*
 * Stores and reads the saved lock pattern and related security settings in the preferences from
 * Prefs.getPrefs, with keys taken from string resources. A pattern goes in as a String of its
 * characters and comes back as a new char array.
 */
package group.pals.android.lib.ui.lockpattern.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import group.pals.android.lib.ui.lockpattern.R;

public class SecurityPrefs extends Prefs {


    public static void setPattern(final Context context, final char[] pattern) {
        final SharedPreferences prefs = getPrefs(context);
        // A null pattern writes null, which removes the key, so getPattern then returns null.
        prefs.edit()
                .putString(
                        context.getString(R.string.alp_pkey_sys_pattern),
                        pattern != null ? new String(pattern) : null)
                .commit();
    }

    /**
     * Is the pattern saved automatically?
     */
    public static boolean isAutoSavePattern(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        // Defaults to the alp_pkey_sys_auto_save_pattern_default resource when unset.
        return prefs.getBoolean(
                context.getString(R.string.alp_pkey_sys_auto_save_pattern), context
                        .getResources().getBoolean(
                                R.bool.alp_pkey_sys_auto_save_pattern_default));
    }

    /**
     * Get the saved pattern.
     *
     * @return {@code null} if no pattern has been saved.
     */
    public static char[] getPattern(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        final String str = prefs.getString(
                context.getString(R.string.alp_pkey_sys_pattern), null);
        // toCharArray gives a fresh array on each call, so callers may clear it without touching
        // the stored value.
        return str != null ? str.toCharArray() : null;
    }

    /**
     * Get the encrypter class.
     *
     * @return {@code null} if not set
     */
    public static char[] getEncrypterClass(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        final String str = prefs.getString(
                context.getString(R.string.alp_pkey_sys_encrypter_class), null);
        return str != null ? str.toCharArray() : null;
    }
}
