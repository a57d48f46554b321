/*
 * Settings screen that replaces whatever the base activity put on the preference screen with the
 * config_lg resource, then binds the vibrate check box to ConfigPrefs. A change to that box is
 * written straight to the config preferences, and every resume reloads the check state from them.
 * Any other preference change goes to the base class.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.zalvabex.common.settings.BaseSettingsActivity;

public class SettingsPreferences extends BaseSettingsActivity implements Preference.OnPreferenceChangeListener {
    private CheckBoxPreference vibratePref;

    private boolean pending = true;

    private void bindPreferences() {
        // The resource must hold a CheckBoxPreference with key vibrate; the cast and the next line
        // both need it to be present.
        vibratePref = (CheckBoxPreference) findPreference("vibrate");
        vibratePref.setOnPreferenceChangeListener(this);
    }

    private void syncVibrateCheck() {
        vibratePref.setChecked(ConfigPrefs.isVibrate(this));
    }

    @Override
    protected String getLicenseKey() {
        return "";
    }

    @Override
    protected String getAdsFreeSku() {
        // The SKU is the package name plus ".ads_free"; for example, package a.b gives
        // a.b.ads_free.
        return getPackageName() + ".ads_free";
    }

    @Override
    protected String getAppPackageName() {
        return getPackageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceScreen().removeAll();
        addPreferencesFromResource(XmlResources.config_lg);

        bindPreferences();
        pending = true;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        boolean ret = true;
        if (pref == vibratePref) {
            // Returning true lets the check box keep the new state as well.
            ConfigPrefs.setVibrate(this, ((Boolean) newValue).booleanValue());
        } else {
            ret = super.onPreferenceChange(pref, newValue);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up a value changed elsewhere while this screen was in the
        // background.
        syncVibrateCheck();

        if (pending) {
            pending = false;
        }
    }
}
