/*
 * Shows the current time in a child TextView, with a separate AM/PM display. onFinishInflate finds
 * the child, creates the ClockDisplay and Calendar, and picks 12- or 24-hour format. On attach the
 * view registers a receiver for minute ticks, time changes and time-zone changes plus an observer
 * on system settings, then draws the time. Detach unregisters both and clears the fields so a
 * later attach registers them again.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class ClockView extends RelativeLayout {
    static private Typeface typeface;
    
    private TextView timeText;
    private String timeFormat;
	private ClockDisplay amPmDisplay;
    final Handler handler = new Handler();
    Calendar calendar;
    
    private ContentObserver settingsObserver;
    private BroadcastReceiver timeReceiver;

    final void updateTimeFormat() {
    	// "kk" is the 1–24 hour field and "h" the 1–12 one; at 13:05 they give "13:05" and "1:05".
    	// The AM/PM display shows only for the 12-hour pattern.
    	timeFormat = DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
    	amPmDisplay.setVisible(timeFormat.equals("h:mm"));
    }
    
    public void updateTime() {
    	// Reuses the single Calendar, so this must not run before onFinishInflate creates it.
    	calendar.setTimeInMillis(System.currentTimeMillis());
    	CharSequence s = DateFormat.format(timeFormat, calendar);
    	timeText.setText(s);

    	int h = calendar.get(Calendar.AM_PM);
    	// The flag is true when Calendar.AM_PM reports AM, that is before noon.
    	amPmDisplay.setAmPmText(h == Calendar.AM);
    }
    
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();

    	// The null checks stop a repeated attach from registering twice.
    	if (timeReceiver == null) {
    		timeReceiver = new ClockTimeZoneReceiver(this);
        	IntentFilter filter = new IntentFilter();
        	filter.addAction(Intent.ACTION_TIME_TICK);
        	filter.addAction(Intent.ACTION_TIME_CHANGED);
        	filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        	getContext().registerReceiver(timeReceiver, filter, null, null);
    	}

    	if (settingsObserver == null) {
        	settingsObserver = new ClockSettingsObserver(this);
        	getContext().getContentResolver().registerContentObserver(
        			Settings.System.CONTENT_URI, true, settingsObserver);
    	}

    	// Draws now, because the next time-tick broadcast arrives only at the next minute
    	// boundary.
    	updateTime();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timeReceiver != null) {
    		getContext().unregisterReceiver(timeReceiver);
        }

        if (settingsObserver != null) {
    		getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        }

        settingsObserver = null;
        timeReceiver = null;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The child id is looked up by the name "clock_text" at run time; the layout must contain
        // it or timeText is null.
        final int clockTextId = ResourceLookup.getIdByName(getContext(), "clock_text");

        timeText = (TextView)(findViewById(clockTextId));
        // With no shared typeface, the child keeps the typeface it was inflated with.
        if (typeface != null) {
        	timeText.setTypeface(typeface);
        }

        amPmDisplay = new ClockDisplay(this, typeface);
        calendar = Calendar.getInstance();
        
        updateTimeFormat();
        Logger.info("size", "textSize = " + timeText.getTextSize());
    }

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    public void setAmPmTypeface(Typeface typeface) {
    	amPmDisplay.setTypeface(typeface);
    }

    public void setTimeTypeface(Typeface typeface) {
    	setTypeface(typeface);
    }
    
    public void setTypeface(Typeface typeface) {
    	timeText.setTypeface(typeface);
    }
}
