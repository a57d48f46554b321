/*
 * Supplies query settings: a server URL that depends on the debug flag, and an app key that each
 * subclass must provide.
 */
package com.zalvotix.lockscreen.common.broadcast;

import com.zalvabex.common.settings.LockscreenSettings;

public abstract class BroadcastConfig {
    public String getServerUrl() {
        return LockscreenSettings.DEBUG_MODE ? "https://broadcast-server.example/app/lockscreen-global/" : "https://lockscreen-global.broadcast-server.example/";
    }

    public abstract String getAppKey();
}
