package com.zalvotix.lockscreen.optimus.crystal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Test helper: taps a settings row as a finger would. */
public final class PreferenceRows {
    private PreferenceRows() {
    }

    /** Taps the row of the key in the screen's list. */
    public static void click(PreferenceActivity activity, String key) {
        click(activity.getListView(), activity.findPreference(key));
    }

    /** Taps the row of the preference in the list that shows it. */
    public static void click(ListView list, Preference pref) {
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + pref);
    }
}
