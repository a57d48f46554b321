/*
 * Handles the result of the app broadcast query for its owning BroadcastCache. It records when the
 * result arrived and drops a bundle that is expired or no newer than the stored one. Any other
 * bundle is stored and announced with SOURCE_APP.
 */
package com.zalvotix.lockscreen.common.broadcast;

import android.os.Bundle;

import com.zalvabex.common.Logger;

class AppBroadcastCallback implements BroadcastCallback {

    final BroadcastCache owner;

    AppBroadcastCallback(BroadcastCache owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryFailed(int errorCode) {
        Logger.info(BroadcastCache.TAG, "onQueryFailed: " + errorCode);
    }

    @Override
    public void onBroadcastReceived(Bundle broadcast) {
        owner.clearPreferencesCache();
        // The query time is saved before any check, so even an ignored bundle restarts the query
        // interval. onQueryFailed saves nothing, so after a failure the query stays due.
        owner.saveLastQueryAppTime(System.currentTimeMillis());

        if (owner.isBundleExpired(broadcast)) {
            Logger.info(BroadcastCache.TAG, "Ignore expired broadcast " + broadcast);
            return;
        }

        Bundle lastBroadcast = owner.loadLastAppBroadcast();
        if (lastBroadcast != null) {
            final int newBroadcastSerialNumber = broadcast.getInt(BroadcastCache.KEY_SERIAL_NUMBER);
            final int lastBroadcastSerialNumber = lastBroadcast.getInt(BroadcastCache.KEY_SERIAL_NUMBER);
            // Serials must strictly grow: with 4 stored, a new 4 is ignored and a 5 replaces it.
            if (newBroadcastSerialNumber <= lastBroadcastSerialNumber) {
                Logger.info(BroadcastCache.TAG, "Ignore exist broadcast " + broadcast);
                return;
            }
        }

        owner.saveLastAppBroadcast(broadcast);
        owner.notifyBroadcastArrived(broadcast, BroadcastCache.SOURCE_APP);
    }

}
