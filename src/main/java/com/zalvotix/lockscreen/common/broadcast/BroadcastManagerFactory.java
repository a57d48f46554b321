/*
 * Creates the BroadcastCache implementation, replacing a null config with DefaultBroadcastConfig.
 * Because the switch is over the constant 1, it always builds BroadcastManagerV1.
 */
package com.zalvotix.lockscreen.common.broadcast;

import android.content.Context;

public class BroadcastManagerFactory {
    public static BroadcastCache createBroadcastManager(Context context, BroadcastConfig config) {
        if (config == null) {
            config = new DefaultBroadcastConfig();
        }

        switch (1) {
            case 1:
                return new com.zalvotix.lockscreen.common.broadcast.v1.BroadcastManagerV1(context, config);
            default: {
                throw new IllegalArgumentException("Illegal version number:" + 1);
            }
        }
    }
}
