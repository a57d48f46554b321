/*
 * Receives an integer download progress value for a view that shows download state.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

/**
 * The download state view interface
 *
 */
interface WallpaperStateIndicator {
    void onProgress(int progress);
}
