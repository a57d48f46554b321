/*
 * Stand-in for the device's root access (a root shell). This machine has no root, so the
 * stand-in reports none: requestRoot does nothing, hasRoot is false, takeScreenshot gives
 * no screenshot and disableStatusBar cannot change the status bar. The callers fall back
 * to their no-root paths (wallpaper bitmap, status bar left alone).
 */
package com.zalvotix.lockscreen.root;

import android.content.Context;
import android.graphics.Bitmap;

public class RootService {

    /** Asks the device for root access; without root there is nothing to ask. */
    public static void requestRoot(Context context) {
    }

    /** Whether root access was granted. */
    public static boolean hasRoot() {
        return false;
    }

    /** A screenshot taken through root, or null when root is not available. */
    public static Bitmap takeScreenshot(Context context, int width, int height) {
        return null;
    }

    /** Sets the status bar's disable flags through root; false when it could not. */
    public static boolean disableStatusBar(Context context, int flags) {
        return false;
    }
}
