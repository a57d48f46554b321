package com.zalvotix.lockscreen.wallpaper.builtin;

/**
 * One wallpaper to download: its id (the key of the running tasks), the URL to fetch and the path
 * of the downloaded file.
 */
class WallpaperDownloadRequest {
    final String id;
    final String url;
    final String path;

    WallpaperDownloadRequest(String id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }
}
