/*
 * A SwitchPreference that blanks its on/off labels on platforms newer than KitKat and ignores
 * clicks on the preference row.
 */
package com.zalvabex.common.preference;

import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class SilentSwitchPreference extends SwitchPreference {
    public SilentSwitchPreference(Context context) {
        super(context);
        initSwitchText();
    }

    public SilentSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitchText();
    }

    public SilentSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwitchText();
    }

    private void initSwitchText() {
        // On KitKat and older, the default switch labels are kept.
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            setSwitchTextOn("");
            setSwitchTextOff("");
        }
    }

    /**
     * The empty override skips the base behavior, so tapping the row neither toggles nor persists
     * the checked state.
     */
    @Override
    protected void onClick() {
    }
}
