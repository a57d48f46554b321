/*
 * Picks the lockscreen wallpaper each time getWallpaper runs, reading the stored wallpaper mode
 * afresh. Mode 2 asks WallpaperManager for the system wallpaper, and mode 4 decodes the built-in
 * file chosen in the list. Every other mode, and any of these two that yields no drawable, ends at
 * the default wallpaper resource.
 */
package com.zalvotix.lockscreen.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvotix.lockscreen.wallpaper.builtin.WallpaperFiles;

/**
 * The lockscreen wallpaper by the stored wallpaper mode: 2 the system wallpaper, 4 the chosen
 * built-in wallpaper; the default wallpaper otherwise, or when that one can't be had.
 */
public class WallpaperProvider implements WallpaperSource {
    private final Context context;

    public WallpaperProvider(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getWallpaper() {
        Drawable wallpaper = null;
        switch (LockscreenSettings.getLockscreenWallpaper(context)) {
            case 2:
                wallpaper = WallpaperManager.getInstance(context).getDrawable();
                break;
            case 4:
                String path = WallpaperFiles.getChosenWallpaper(context);
                // A missing chosen path skips decoding, and decodeFile gives null when the file is
                // gone or can't be decoded.
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    wallpaper = new BitmapDrawable(context.getResources(), bitmap);
                }
                break;
            default:
                break;
        }
        // For example, mode 4 whose chosen file was deleted leaves bitmap null, so the default is
        // shown.
        if (wallpaper == null) {
            wallpaper = context.getResources().getDrawable(DrawableResourceIds.default_wallpaper);
        }
        return wallpaper;
    }
}
