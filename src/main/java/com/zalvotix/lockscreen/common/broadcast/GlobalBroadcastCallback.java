/*
 * Handles the result of the global broadcast query for its owning BroadcastCache. After recording
 * the arrival time, it rejects a bundle that is expired, excludes this package, lists an installed
 * package, or is no newer than the stored one. A bundle that passes is stored and announced with
 * SOURCE_GLOBAL.
 */
package com.zalvotix.lockscreen.common.broadcast;

import android.os.Bundle;

import com.zalvabex.common.Logger;

class GlobalBroadcastCallback implements BroadcastCallback {
    final BroadcastCache owner;

    GlobalBroadcastCallback(BroadcastCache owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryFailed(int errorCode) {
        Logger.info(BroadcastCache.TAG, "onQueryFailed: " + errorCode);
    }

    @Override
    public void onBroadcastReceived(Bundle broadcast) {
        // Dropping the cached preferences first makes the stored broadcast read below reflect
        // writes from other processes.
        owner.clearPreferencesCache();
        owner.saveLastQueryGlobalTime(System.currentTimeMillis());

        if (owner.isBundleExpired(broadcast)) {
            Logger.info(BroadcastCache.TAG, "Ignore expired broadcast " + broadcast);
            return;
        }

        if (owner.isExcludedPackage(broadcast)) {
            Logger.info(BroadcastCache.TAG, "Ignore the broadcast excluded this package: " + broadcast);
            return;
        }

        if (owner.hasConflictingPackage(broadcast)) {
            Logger.info(BroadcastCache.TAG, "Ignore the broadcast has conflicting packages: " + broadcast);
            return;
        }

        Bundle lastBroadcast = owner.loadLastGlobalBroadcast();
        if (lastBroadcast != null) {
            final int newBroadcastSerialNumber = broadcast.getInt(BroadcastCache.KEY_SERIAL_NUMBER);
            final int lastBroadcastSerialNumber = lastBroadcast.getInt(BroadcastCache.KEY_SERIAL_NUMBER);
            // An equal serial counts as already stored, so resending the same broadcast does not
            // send the arrival intent again.
            if (newBroadcastSerialNumber <= lastBroadcastSerialNumber) {
                Logger.info(BroadcastCache.TAG, "Ignore exist broadcast " + broadcast);
                return;
            }
        }

        owner.saveLastGlobalBroadcast(broadcast);
        owner.notifyBroadcastArrived(broadcast, BroadcastCache.SOURCE_GLOBAL);
    }
}
