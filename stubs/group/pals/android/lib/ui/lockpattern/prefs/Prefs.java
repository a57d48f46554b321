/*
 * Stand-in for the lock-pattern library's preferences base, which DisplayPrefs (display settings)
 * and SecurityPrefs (security settings) extend: the library's own shared preferences file. Written
 * from its callers.
 */
package group.pals.android.lib.ui.lockpattern.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_lockpattern", Context.MODE_MULTI_PROCESS);
    }
}
