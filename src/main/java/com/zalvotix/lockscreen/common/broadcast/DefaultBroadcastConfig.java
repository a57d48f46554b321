/*
 * Fallback config that the factory substitutes when it is passed null.
 */
package com.zalvotix.lockscreen.common.broadcast;

class DefaultBroadcastConfig extends BroadcastConfig {
    @Override
    public String getAppKey() {
        return "";
    }
}
