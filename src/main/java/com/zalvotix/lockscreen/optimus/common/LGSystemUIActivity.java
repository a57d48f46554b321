/*
 * Reuses the DeviceFlags setup, then replaces its preferences with the lg_systemui screen.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.os.Bundle;

import com.zalvabex.common.settings.DeviceFlags;

public class LGSystemUIActivity extends DeviceFlags {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super so that anything the parent added is cleared.
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(XmlResources.lg_systemui);
    }
}
