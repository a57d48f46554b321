package com.zalvotix.lockscreen.wallpaper;

import android.graphics.drawable.Drawable;

/**
 * Gives the drawable that the lockscreen shows as its wallpaper.
 */
public interface WallpaperSource {
    Drawable getWallpaper();
}
