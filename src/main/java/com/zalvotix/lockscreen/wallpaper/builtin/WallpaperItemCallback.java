/*
 * Applies download events back to one item view. Each event updates the bound item's state or the
 * progress indicator, and state changes then call refresh so the view redraws from the new state.
 * Every path that does not end in a completed download returns the item to state 0, so the next
 * click offers start again.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

/**
 * The listener for the wallpaper download actions
 *
 */
class WallpaperItemCallback implements WallpaperActionCallback {
    // The view holder for the download wallpaper view
    final WallpaperItemView itemView;

    /**
     * Constructs the WallpaperItemCallback with the itemView
     */
    WallpaperItemCallback(WallpaperItemView view) {
        itemView = view;
    }

    /**
     * Initials the progress info
     */
    @Override
    public void onStart() {
        // Downloading
        itemView.item.setState(1);
        // Resets the indicator to 0 so it does not show a previous download's percent.
        itemView.progressIndicator.setProgress(0);
        itemView.refresh();
    }

    /**
     * Updates the progress info
     *
     * @param progress Current progress percent
     */
    @Override
    public void onProgress(int progress) {
        // No refresh here, since the state does not change while progress arrives.
        itemView.progressIndicator.setProgress(progress);
    }

    /**
     * Updates the view to indicate the wallpaper has been downloaded
     *
     * @param success Whether the download is successful
     */
    @Override
    public void onFinished(boolean success) {
        // Failure goes back to state 0 rather than staying at 1, so the item can be downloaded
        // again.
        if (success) {
            // Downloaded
            itemView.item.setState(2);
        } else {
            // Initial
            itemView.item.setState(0);
        }
        itemView.refresh();
    }

    /**
     * Updates the view when the download request has been cancelled
     */
    @Override
    public void onCancelled() {
        itemView.item.setState(0);
        itemView.refresh();
    }

    /**
     * Updates the view when the download request has been failed
     */
    @Override
    public void onFailed() {
        itemView.item.setState(0);
        itemView.refresh();
    }
}
