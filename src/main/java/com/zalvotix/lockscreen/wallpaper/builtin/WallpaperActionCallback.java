package com.zalvotix.lockscreen.wallpaper.builtin;

/**
 * The wallpaper download listener
 *
 */
interface WallpaperActionCallback {

    /**
     * The wallpaper started download
     */
    void onStart();

    /**
     * The wallpaper reported progress information
     *
     * @param progress The download progress
     */
    void onProgress(int progress);

    /**
     * The wallpaper finished download
     *
     * @param success The result of the download
     */
    void onFinished(boolean success);

    /**
     * The wallpaper cancelled download
     */
    void onCancelled();

    /**
     * The wallpaper failed download
     */
    void onFailed();
}
