/*
 * Shows the next-alarm text from a StatusTextHelper in a TextView, collapsing the view when
 * display settings turn alarms off or the text is empty. An alarm-changed broadcast receiver is
 * registered while the view is attached and unregistered on detach. refresh is package-visible and
 * runs first right after inflation.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.common.settings.DisplaySettings;

public class AlarmText extends TextView {
    private BroadcastReceiver receiver = new AlarmReceiver(this);

    private StatusTextHelper textSource;

    /**
     * The text is set even when the view is hidden, so an empty result also clears stale alarm
     * text before the view collapses to GONE.
     */
    final void refresh() {
        String str = textSource.getNextAlarm();

        boolean visible = DisplaySettings.isAlarmShown(getContext()) && !TextUtils.isEmpty(str);

        setText(str);
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ALARM_CHANGED");

        // Pairs with the unregister in onDetachedFromWindow; the receiver must be registered by an
        // attach before any detach.
        getContext().registerReceiver(receiver, intentFilter);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(receiver);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        refresh();
        // Selected state is what lets a marquee ellipsize setting scroll long alarm text.
        setSelected(true);
    }

    public AlarmText(Context context) {
        this(context, null, 0);
    }

    public AlarmText(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AlarmText(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The other two constructors delegate here, so textSource is set before onFinishInflate
        // calls refresh.
        textSource = new StatusTextHelper(getContext());
    }
}
