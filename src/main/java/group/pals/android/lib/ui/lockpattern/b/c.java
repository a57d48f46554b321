package group.pals.android.lib.ui.lockpattern.b;

import android.content.Context;
import android.content.SharedPreferences;

import group.pals.android.lib.ui.lockpattern.R;

public class c extends b {


    public static void a(final Context context, final char[] pattern) {
        final SharedPreferences prefs = e(context);
        prefs.edit()
                .putString(
                        context.getString(R.string.alp_pkey_sys_pattern),
                        pattern != null ? new String(pattern) : null)
                .commit();
    }

    /**
     * Is the pattern saved automatically?
     */
    public static boolean a(final Context context) {
        final SharedPreferences prefs = e(context);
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
    public static char[] b(final Context context) {
        final SharedPreferences prefs = e(context);
        final String str = prefs.getString(
                context.getString(R.string.alp_pkey_sys_pattern), null);
        return str != null ? str.toCharArray() : null;
    }

    /**
     * Get the encrypter class.
     *
     * @return {@code null} if not set
     */
    public static char[] c(final Context context) {
        final SharedPreferences prefs = e(context);
        final String str = prefs.getString(
                context.getString(R.string.alp_pkey_sys_encrypter_class), null);
        return str != null ? str.toCharArray() : null;
    }
}
