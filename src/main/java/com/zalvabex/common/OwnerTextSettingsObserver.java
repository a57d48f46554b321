/*
 * Behaves like OwnerTextObserver: every change notification, self changes included, calls
 * OwnerText.refresh through the supplied handler.
 */
package com.zalvabex.common;

import android.database.ContentObserver;
import android.os.Handler;

class OwnerTextSettingsObserver extends ContentObserver {
    final OwnerText ownerText;

    OwnerTextSettingsObserver(OwnerText ownerText, Handler handler) {
        super(handler);
        this.ownerText = ownerText;
    }

    @Override
    public void onChange(boolean selfChange) {
        ownerText.refresh();
    }
}
