package com.zalvotix.lockscreen.wallpaper.builtin;

import android.content.Context;
import android.widget.Toast;

import com.zalvabex.common.ResourceIds;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the wallpaper actions: a download as a WallpaperDownloadTask into a temporary file, its
 * cancel, and the delete of a downloaded file; it tells the user of failed downloads.
 */
class WallpaperDownloadExecutor implements WallpaperActionExecutor {
    // The pool that all download tasks share
    static final Executor executor = Executors.newFixedThreadPool(2);

    final Context context;

    // The running tasks by request id
    final Map<String, WallpaperDownloadTask> downloadTasks = new HashMap<String, WallpaperDownloadTask>();

    WallpaperDownloadExecutor(Context context) {
        this.context = context;
    }

    String getTempPath(String path) {
        return path + ".tmp";
    }

    void showDownloadFailed() {
        Toast.makeText(context, ResourceIds.wallpaper_download_failed, Toast.LENGTH_SHORT).show();
    }

    void showNetworkError() {
        Toast.makeText(context, ResourceIds.network_not_available, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startDownload(WallpaperDownloadRequest request, WallpaperActionCallback listener) {
        if (downloadTasks.containsKey(request.id)) {
            return;
        }
        WallpaperDownloadTask task = new WallpaperDownloadTask(this, request, listener);
        downloadTasks.put(request.id, task);
        listener.onStart();
        task.start();
    }

    @Override
    public void cancelDownload(WallpaperDownloadRequest request, WallpaperActionCallback listener) {
        WallpaperDownloadTask task = downloadTasks.remove(request.id);
        if (task != null) {
            task.cancel(true);
        }
        WallpaperFiles.deleteFile(getTempPath(request.path));
        listener.onCancelled();
    }

    @Override
    public void deleteWallpaper(WallpaperDownloadRequest request, WallpaperActionCallback listener) {
        WallpaperFiles.deleteFile(request.path);
        listener.onCancelled();
    }
}
