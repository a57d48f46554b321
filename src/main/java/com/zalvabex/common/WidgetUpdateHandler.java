/*
 * Handles messages for KeyguardActivity, which also uses it to post delayed runnables. Message
 * 1001 carries a list of WidgetHolder objects, each added to the paged view in list order before
 * the custom page is shown. Messages with a null payload, arriving before the paged view exists,
 * or with any other code are ignored.
 */
package com.zalvabex.common;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class WidgetUpdateHandler extends Handler {
    final KeyguardActivity activity;

    WidgetUpdateHandler(KeyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // message.obj holds the widgets to add to the paged view
            case 1001:
                if (message.obj != null && this.activity.pagedView != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<WidgetHolder> list = (ArrayList<WidgetHolder>) message.obj;
                    for (int i = 0; i < list.size(); i++) {
                        WidgetHolder holder = list.get(i);
                        this.activity.pagedView.addAppWidget(holder.view, holder.layoutParams);
                    }
                    this.activity.pagedView.showCustomPage();
                }
                break;
            default:
                break;
        }
    }
}
