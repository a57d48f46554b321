package com.zalvotix.lockscreen.wallpaper.builtin;

/**
 * The wallpaper download manager interface
 *
 */
interface WallpaperActionExecutor {

    /**
     * Download a wallpaper file
     */
    void startDownload(WallpaperDownloadRequest request, WallpaperActionCallback listener);

    /**
     * Cancel a wallpaper download task
     */
    void cancelDownload(WallpaperDownloadRequest request, WallpaperActionCallback listener);

    /**
     * Delete a wallpaper file
     */
    void deleteWallpaper(WallpaperDownloadRequest request, WallpaperActionCallback listener);
}
