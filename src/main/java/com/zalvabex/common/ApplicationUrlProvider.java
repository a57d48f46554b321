/*
 * Supplies broadcast configuration URLs and lets a server URL stored in LockscreenSettings
 * override the defaults; both methods read that setting again on each call.
 */
package com.zalvabex.common;

import com.zalvotix.lockscreen.common.broadcast.BroadcastConfig;
import com.zalvabex.common.settings.LockscreenSettings;

class ApplicationUrlProvider extends BroadcastConfig {
    final LockscreenApplication app;
    ApplicationUrlProvider(LockscreenApplication app)
    {
        this.app = app;
    }

    @Override
    public String getServerUrl()
    {
        String server = LockscreenSettings.getServerUrl(this.app);
        // The stored server is joined directly to the path, so it must end with a slash to form a
        // valid URL.
        return server == null ? super.getServerUrl() : server + "app/lockscreen-global/";
    }

    @Override
    public String getAppKey()
    {
        // Dots in the package name become dashes, e.g. com.foo.bar gives com-foo-bar; a stored
        // server URL wins over the path-based flag.
        String url = "https://" + this.app.getPackageName().replace('.', '-') + ".apps.example/";
        if (LockscreenSettings.usePathBasedUrl) {
            url = "https://apps.example/app/" + this.app.getPackageName().replace('.', '-') + "/";
        }
        String server = LockscreenSettings.getServerUrl(this.app);
        if (server != null) {
            url = server + "app/" + this.app.getPackageName().replace('.', '-') + "/";
        }

        return url;
    }
}
