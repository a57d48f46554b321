/*
 * Text view that shows either a battery status line or the current message. updateMessage builds
 * the text from the fields and hides the view when the result is empty. While attached, it listens
 * for battery-changed broadcasts through BatteryStatusReceiver. hideMessage fades the view out,
 * and it refreshes the text at once when there is no fade.
 */
package com.zalvabex.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class KeyguardMessageArea extends TextView {
    /**
     * Gates both parts: true shows the message and suppresses the battery text, false does the
     * reverse.
     */
    boolean hasCurrentMessage;
    int batteryStatus;
    protected boolean lowBattery;
    protected boolean charged;
    
    boolean showBattery = false;
    boolean batteryPresent = false;
    boolean pluggedIn = false;
    
    int batteryLevel = 100;
    
    long messageTimeout = 5000;
    
    CharSequence message;
    
    private Handler handler;
    
    private CharSequence separator;
    
    Runnable clearMessageRunnable = new MessageClearRunnable(this);
    
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
    
    public KeyguardMessageArea(Context context) {
        this(context, null);
    }

    public KeyguardMessageArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Selection lets a TextView with marquee ellipsizing scroll.
        setSelected(true);
        handler = new Handler(Looper.myLooper());
        Resources res = getResources();
        separator = res.getString(ResourceIds.kg_text_message_separator);
        // With the default fields (showBattery and hasCurrentMessage both false) the text is
        // empty, so the view starts GONE.
        updateMessage();
    }
    
    /**
     * Plugged in with an active status wins over low battery; e.g. pluggedIn, CHARGING, not
     * charged and level 80 give the plugged-in string formatted with 80, and any other case
     * returns null.
     */
    private CharSequence getBatteryText(ValueHolder value) {
        if (showBattery && !hasCurrentMessage) {
            if (pluggedIn && isBatteryActive()) {
                value.value = 0;
                return getContext().getString(
                        charged ? ResourceIds.lockscreen_charged : ResourceIds.lockscreen_plugged_in,
                        batteryLevel);
            } else if (lowBattery) {
                value.value = 0;
                return getContext().getString(ResourceIds.lockscreen_low_battery);
            }
        }
        return null;
    }
    
    /**
     * list needs at least one entry. Empty entries are skipped and the separator goes only between
     * kept ones: (null, "A") gives "A", while ("B", "A") gives B, separator, A.
     */
    private CharSequence concatMessages(CharSequence ... list) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(list[0])) {
            builder.append(list[0]);
        }
        for (int i = 1, j = list.length; i < j; i++) {
            CharSequence current = list[i];
            if (!TextUtils.isEmpty(current)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }
    
    void hideMessage(int delay, boolean updateMessage) {
        // A positive delay animates alpha to 0 over that many milliseconds and leaves any update
        // to MessageAreaAnimEndListener; zero or less hides the view at once.
        if (delay > 0) {
            Animator anim = ObjectAnimator.ofFloat(this, "alpha", 0f);
            anim.setDuration(delay);
    
            if (updateMessage) {
                anim.addListener(new MessageAreaAnimEndListener(this));
            }
            anim.start();
        } else {
            setAlpha(0f);
            if (updateMessage) {
                updateMessage();
            }
        }
    }
    
    /** Mediatek version */
    private void setTextMediatek(CharSequence text) {
        StringBuilder seq = new StringBuilder();
        if (text != null && text.length() > 0) {
            seq.append(text);
            seq.append(separator);
        }
        setText(seq.toString());
    }
    
    void updateMessage() {
        // At most one argument is non-empty, since the two depend on hasCurrentMessage in opposite
        // ways, so no separator appears here.
        CharSequence text = concatMessages(getBatteryText(new ValueHolder()), getCurrentMessage());
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
    
    /**
     * Every status except discharging and not-charging counts, so charging, full and unknown all
     * count as active.
     */
    public boolean isBatteryActive() {
        return (batteryStatus != BatteryManager.BATTERY_STATUS_DISCHARGING
                && batteryStatus != BatteryManager.BATTERY_STATUS_NOT_CHARGING);
    }
    
    CharSequence getCurrentMessage() {
        return hasCurrentMessage ? message : null;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the latest battery state right
        // after registering.
        getContext().registerReceiver(batteryReceiver, filter);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(batteryReceiver);
    }
}
