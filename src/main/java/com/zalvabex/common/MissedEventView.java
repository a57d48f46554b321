package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.NotificationActivity;
import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of missed calls, unread messages and the server message on the lockscreen. A row
 * is swiped away, or tapped to unlock and open what it shows.
 */
public class MissedEventView extends LinearLayout implements ViewCallback {
    static final Uri SMS_URI = Uri.parse("content://sms");
    static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    static final Uri CONVERSATIONS_URI = Uri.parse("content://mms-sms/conversations");

    Context context;
    BroadcastCache broadcastManager;
    View broadcastView;
    private int broadcastAction;
    private int broadcastSerial;
    private final List<View> eventViews = new ArrayList<View>();
    private final Handler handler = new Handler();
    private ContentObserver eventObserver;
    private BroadcastReceiver broadcastReceiver;

    public MissedEventView(Context context) {
        this(context, null);
    }

    public MissedEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MissedEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(VERTICAL);
        broadcastManager = (BroadcastCache) context.getApplicationContext().getSystemService("zalvotix_broadcast");
    }

    protected int getBroadcastIcon() {
        return DrawableResourceIds.broadcast;
    }

    protected int getBroadcastItemLayout() {
        return LayoutResources.broadcast_item;
    }

    protected int getEventItemLayout() {
        return LayoutResources.missed_event_item;
    }

    protected int getMissedCallIcon() {
        return DrawableResourceIds.missed_call;
    }

    protected int getMissedMmsIcon() {
        return DrawableResourceIds.missed_mms;
    }

    void refresh() {
        refreshEvents();
        refreshBroadcast();
    }

    /** Shows the app's server message, else the global one, if one waits to be shown. */
    void refreshBroadcast() {
        if (broadcastView != null) {
            removeView(broadcastView);
            broadcastView = null;
        }
        if (broadcastManager == null || !LockscreenSettings.isShowNotification(context)) {
            return;
        }
        Bundle broadcast = broadcastManager.getAppBroadcastToDisplay();
        int action = 1;
        if (broadcast == null) {
            broadcast = broadcastManager.getGlobalBroadcastToDisplay();
            action = 0;
        }
        if (broadcast == null) {
            return;
        }
        broadcastAction = action;
        broadcastSerial = broadcast.getInt("key_serial_number");
        String url = broadcast.getString("key_url");
        broadcastView = createRow(getBroadcastItemLayout(), getBroadcastIcon(), null, null,
                broadcast.getString("key_text"), TextUtils.isEmpty(url) ? null : Uri.parse(url),
                action, broadcastSerial);
        addView(broadcastView);
    }

    private void refreshEvents() {
        for (View view : eventViews) {
            removeView(view);
        }
        eventViews.clear();
        if (!LockscreenSettings.isShowNotification(context)) {
            return;
        }
        addMissedCalls();
        addUnreadMessages();
    }

    private void addMissedCalls() {
        Cursor cursor = query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE },
                CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + " = 1",
                CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int count = cursor.getCount();
            if (cursor.moveToFirst()) {
                String name = cursor.getString(1);
                if (TextUtils.isEmpty(name)) {
                    name = cursor.getString(0);
                }
                if (TextUtils.isEmpty(name)) {
                    name = context.getString(ResourceIds.unknown_number);
                }
                addEventRow(getMissedCallIcon(), name, cursor.getLong(2),
                        context.getString(ResourceIds.missed_call_count, count), CallLog.Calls.CONTENT_URI);
            }
        } finally {
            cursor.close();
        }
    }

    private void addUnreadMessages() {
        Cursor cursor = query(SMS_INBOX_URI, new String[] { "address", "body", "date", "thread_id" },
                "read = 0", "date DESC");
        if (cursor == null) {
            return;
        }
        try {
            int count = cursor.getCount();
            if (cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (TextUtils.isEmpty(name)) {
                    name = context.getString(ResourceIds.unknown_number);
                }
                String message = NotificationActivity.isPreviewEnabled(context)
                        ? cursor.getString(1) : context.getString(ResourceIds.unread_mms_count, count);
                addEventRow(getMissedMmsIcon(), name, cursor.getLong(2), message,
                        Uri.withAppendedPath(CONVERSATIONS_URI, String.valueOf(cursor.getLong(3))));
            }
        } finally {
            cursor.close();
        }
    }

    private Cursor query(Uri uri, String[] projection, String selection, String sortOrder) {
        try {
            return context.getContentResolver().query(uri, projection, selection, null, sortOrder);
        } catch (SecurityException e) {
            Logger.warn("KeyguardMissedEventView", "no access to " + uri);
            return null;
        }
    }

    private void addEventRow(int icon, String name, long time, String message, Uri uri) {
        View row = createRow(getEventItemLayout(), icon, name,
                DateFormat.getTimeFormat(context).format(time), message, uri, -1, 0);
        addView(row, eventViews.size());
        eventViews.add(row);
    }

    private View createRow(int layout, int icon, CharSequence name, CharSequence time,
            CharSequence message, Uri uri, int action, int position) {
        KeyguardEventItemView row = (KeyguardEventItemView) LayoutInflater.from(context).inflate(layout, this, false);
        ((ImageView) row.findViewById(IdResources.icon)).setImageResource(icon);
        setRowText(row, IdResources.name, name);
        setRowText(row, IdResources.event_time, time);
        setRowText(row, IdResources.message, message);
        row.setSwipeListener(this);
        // the row takes every touch for its swipe, so its content takes the taps
        row.getChildAt(0).setOnClickListener(new BroadcastClickListener(this, uri, action, position));
        return row;
    }

    private static void setRowText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    @Override
    public void onViewReady(View view) {
        if (view == broadcastView) {
            if (broadcastAction == 1) {
                broadcastManager.markAppDisplayed(broadcastSerial);
            } else {
                broadcastManager.markGlobalDisplayed(broadcastSerial);
            }
        }
        eventViews.remove(view);
        post(new RemoveViewTask(this, view));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventObserver == null) {
            eventObserver = new EventObserver(this, handler);
            context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, eventObserver);
            context.getContentResolver().registerContentObserver(SMS_URI, true, eventObserver);
        }
        if (broadcastReceiver == null && broadcastManager != null) {
            broadcastReceiver = new BroadcastArrivedReceiver(this);
            context.registerReceiver(broadcastReceiver, new IntentFilter(broadcastManager.getBroadcastAction()));
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventObserver != null) {
            context.getContentResolver().unregisterContentObserver(eventObserver);
            eventObserver = null;
        }
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    static class EventObserver extends ContentObserver {
        final MissedEventView view;

        EventObserver(MissedEventView view, Handler handler) {
            super(handler);
            this.view = view;
        }

        @Override
        public void onChange(boolean selfChange) {
            view.refreshEvents();
        }
    }

    static class BroadcastArrivedReceiver extends BroadcastReceiver {
        final MissedEventView view;

        BroadcastArrivedReceiver(MissedEventView view) {
            this.view = view;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            view.refreshBroadcast();
        }
    }
}
