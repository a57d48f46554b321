/*
 * Turns a click on an item view into the one action that fits the item's current state. It hands
 * the item's download request and the view's callback to the view's executor, which later reports
 * progress and results back through that callback.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

import android.view.View;

class WallpaperItemClickListener implements View.OnClickListener {
    // The wallpaper item view
    final WallpaperItemView itemView;

    /**
     * Construct a wallpaper action listener
     */
    WallpaperItemClickListener(WallpaperItemView view) {
        itemView = view;
    }

    /**
     * Handle action events
     *
     * @param view The action view
     */
    @Override
    public void onClick(View view) {
        // The item and the executor must both be set on the view before the first click; a click
        // before then throws.
        if (itemView.item == null || itemView.actionExecutor == null) {
            throw new IllegalStateException("Are you forget to call bindWallpaperItem() or setWallpaperActionExecutor()?");
        }
        WallpaperDownloadRequest r = itemView.item.getDownload();
        // getValidState throws for an unknown state, so the default branch is never reached.
        switch (itemView.item.getValidState()) {
            case 0:
                // Initial: start download
                itemView.actionExecutor.startDownload(r, itemView.callback);
                break;
            case 1:
                // Downloading: cancel download
                itemView.actionExecutor.cancelDownload(r, itemView.callback);
                break;
            case 2:
                // Downloaded: delete wallpaper
                itemView.actionExecutor.deleteWallpaper(r, itemView.callback);
                break;
            default:
                break;
        }
    }
}
