package com.elvishew.keyguard.view.host;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.zalvabex.security.AuthCallback;

/**
 * What a lockscreen page (the unlock effect) asks of the window that hosts it.
 */
public interface HostCallbacks {

    View getWallpaperView();

    void recreateMe(Configuration newConfig);

    void goToUnlockScreen(AuthCallback callback);

    /** The layer the unlock effect is added to. */
    ViewGroup getUnlockLayer();

    /** The host's root view; its parent takes the full-screen overlays. */
    View getHostView();
}
