/*
 * Content observer that calls refresh on its OwnerText for every change notification, delivered
 * through the handler given at construction.
 */
package com.zalvabex.common;

import android.database.ContentObserver;
import android.os.Handler;

class OwnerTextObserver extends ContentObserver {
    final OwnerText ownerText;

    OwnerTextObserver(OwnerText ownerText, Handler handler) {
        super(handler);
        this.ownerText = ownerText;
    }

    @Override
    public void onChange(boolean selfChange) {
        ownerText.refresh();
    }
}
