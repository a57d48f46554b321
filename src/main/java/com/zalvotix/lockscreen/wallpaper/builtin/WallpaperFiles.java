package com.zalvotix.lockscreen.wallpaper.builtin;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;

/**
 * The files of the built-in wallpapers: where they are kept, which one is chosen, deleting one and
 * the size of one on the server.
 */
public final class WallpaperFiles {
    private static final String PREF_KEY_BUILTIN_WALLPAPER = "builtin_wallpaper";

    private WallpaperFiles() {
    }

    static String getWallpaperPath(Context context, String name) {
        return new File(new File(context.getFilesDir(), "wallpapers"), name).getPath();
    }

    /**
     * The path of the built-in wallpaper chosen for the lockscreen, or null.
     */
    public static String getChosenWallpaper(Context context) {
        return context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS)
                .getString(PREF_KEY_BUILTIN_WALLPAPER, null);
    }

    static void setChosenWallpaper(Context context, String path) {
        context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit()
                .putString(PREF_KEY_BUILTIN_WALLPAPER, path).commit();
    }

    static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The byte length of the file at url, from a HEAD request's Content-Length, or -1.
     */
    static long getRemoteSize(String url) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpHead(url));
            Header length = response.getFirstHeader("Content-Length");
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || length == null) {
                return -1;
            }
            return Long.parseLong(length.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
