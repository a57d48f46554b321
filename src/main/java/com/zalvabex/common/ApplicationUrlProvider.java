package com.zalvabex.common;

import com.zalvotix.lockscreen.common.broadcast.BroadcastConfig;
import com.zalvabex.common.settings.LockscreenSettings;

class ApplicationUrlProvider extends BroadcastConfig {
    final KeyguardApplication app;
    ApplicationUrlProvider(KeyguardApplication app)
    {
        this.app = app;
    }

    @Override
    public String getAppKey()
    {
        String url = "http://" + this.app.getPackageName().replace('.', '-') + ".apps.example/";
        if (LockscreenSettings.usePathBasedUrl) {
            url = "http://apps.example/app/" + this.app.getPackageName().replace('.', '-') + "/";
        }

        return url;
    }
}
