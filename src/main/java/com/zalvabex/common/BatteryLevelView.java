/*
 * Shows the battery level as a percentage only when display settings enable it. onFinishInflate
 * reads that setting once into showBatteryLevel and applies the configured colour and pixel size,
 * or collapses the view. Attach and detach use the same flag to register and unregister a
 * BatteryReceiver for battery-changed broadcasts, so the receiver exists only while the view is
 * attached.
 */
package com.zalvabex.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.common.settings.DisplaySettings;

public class BatteryLevelView extends TextView {
    static final String tag = BatteryLevelView.class.getSimpleName();
    private BatteryReceiver receiver;

    /**
     * Set once in onFinishInflate; attach and detach both test it, so it must not change between
     * them or unregister would run for a receiver that was never registered.
     */
    private boolean showBatteryLevel = false;

    final void updateLevel(int level) {
        // Example: level 57 gives "57%"; the capacity of 4 holds up to "100%" without growing.
        setText(new StringBuilder(4).append(level).append('%').toString());
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        if(showBatteryLevel) {
            // Battery-changed is a sticky broadcast, so the receiver gets the latest level as soon
            // as it is registered.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            receiver = new BatteryReceiver(this);
            getContext().registerReceiver(receiver, intentFilter);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if(showBatteryLevel) {
            getContext().unregisterReceiver(receiver);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        
        showBatteryLevel = DisplaySettings.isBatteryLevelShown(getContext());
        if(showBatteryLevel) {
            setVisibility(View.VISIBLE);
            
            setTextColor(DisplaySettings.getBatteryLevelColor(getContext()));
            // COMPLEX_UNIT_PX applies the stored size as raw pixels, with no density or font
            // scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplaySettings.getBatteryLevelSize(getContext()));
        } else {
            setVisibility(View.GONE);
        }
    }

    public BatteryLevelView(Context context) {
        super(context);
    }

    public BatteryLevelView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BatteryLevelView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
