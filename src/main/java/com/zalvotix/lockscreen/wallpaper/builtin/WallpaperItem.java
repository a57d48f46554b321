/*
 * Holds the display data for one wallpaper entry, namely its thumbnail, highlight flag and
 * download request, plus a mutable state: 0 initial, 1 downloading, 2 downloaded. The constructor
 * and setState store the state without checks; getValidState validates it on read and throws for
 * any other value, and the click listener relies on that to pick an action. getActionLabel maps
 * the same three numbers, read as start, cancel and delete actions, to localized strings.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalvabex.common.ResourceIds;

/**
 * The UI holder for the wallpaper item
 *
 */
class WallpaperItem {
    // The thumbnail
    private Drawable thumbnail;

    // The item state
    private int state;

    // Does this item be highlight?
    private boolean highlighted;

    // The wallpaper download request
    private WallpaperDownloadRequest download;

    /**
     * Construct the wallpaper item
     *
     * @param thumbnail   The thumbnail image
     * @param state       The item state
     * @param isHighlight Is the item highlighted?
     * @param download    The wallpaper download request
     */
    public WallpaperItem(Drawable thumbnail, int state, boolean isHighlight, WallpaperDownloadRequest download) {
        this.thumbnail = thumbnail;
        this.state = state;
        this.highlighted = isHighlight;
        this.download = download;
    }

    /**
     * Validate the state of the wallpaper item
     *
     * @param state The state
     * @return Returns a valid state
     */
    private static int checkState(int state) {
        // Returns 0, 1 or 2 unchanged; any other value, for example 3, throws
        // IllegalArgumentException rather than being clamped.
        int result;
        switch (state) {
            case 0:
                // Initial
                result = 0;
                break;
            case 1:
                // Downloading
                result = 1;
                break;
            case 2:
                // Downloaded
                result = 2;
                break;
            default:
                throw new IllegalArgumentException("Invalid state: " + state);
        }
        return result;
    }

    /**
     * Get the text for the action
     */
    public static String getActionLabel(Context context, int action) {
        // Each action number matches the state it is offered in: 0 start while initial, 1 cancel
        // while downloading, 2 delete once downloaded.
        String result;
        switch (action) {
            case 0:
                // Start download
                result = context.getString(ResourceIds.wallpaper_item_action_start_download);
                break;
            case 1:
                // Cancel download
                result = context.getString(ResourceIds.wallpaper_item_action_cancel_download);
                break;
            case 2:
                // Delete wallpaper
                result = context.getString(ResourceIds.wallpaper_item_action_delete_wallpaper);
                break;
            default:
                throw new IllegalArgumentException("Invalid action: " + action);
        }
        return result;
    }

    // Gets the thumbnail image
    public Drawable getThumbnail() {
        return thumbnail;
    }

    // Sets the state of the wallpaper
    public void setState(int state) {
        // No validation here; an out-of-range value only fails later, in getValidState.
        this.state = state;
    }

    // Gets the state
    public int getState() {
        return state;
    }

    // Gets the highlighted state
    public boolean isHighlighted() {
        return highlighted;
    }

    // Gets the wallpaper download request
    public WallpaperDownloadRequest getDownload() {
        return download;
    }

    // Gets the valid state
    public int getValidState() {
        return checkState(state);
    }
}
