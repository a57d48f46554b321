/*
 * Draws one WallpaperItem into the child views of the wallpaper_item layout. The adapter sets the
 * action executor and then binds an item. Binding stores the item and calls refresh, which redraws
 * every child from the item's current state. Because views are recycled, refresh sets the image
 * and visibility for every case rather than only for the ones that changed.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.IdResources;

/**
 * The view of one built-in wallpaper (layout wallpaper_item): its thumbnail, the mark of the
 * wallpaper in use, its state, the action that a tap on the action label runs, and the download
 * progress.
 */
public class WallpaperItemView extends LinearLayout {
    WallpaperItem item;
    WallpaperActionExecutor actionExecutor;
    final WallpaperActionCallback callback = new WallpaperItemCallback(this);

    ProgressBar progressIndicator;
    private ImageView imageView;
    private ImageView usingView;
    private ImageView stateView;
    private TextView actionView;

    public WallpaperItemView(Context context) {
        super(context);
    }

    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are looked up once the layout is inflated; refresh needs them, so only bind views
     * made from that layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(IdResources.wallpaper_item_image);
        usingView = (ImageView) findViewById(IdResources.wallpaper_item_using);
        stateView = (ImageView) findViewById(IdResources.wallpaper_item_state);
        actionView = (TextView) findViewById(IdResources.wallpaper_item_action);
        progressIndicator = (ProgressBar) findViewById(IdResources.wallpaper_item_progress);
        // Attached once per view, so a recycled view keeps the same listener while its item
        // changes.
        actionView.setOnClickListener(new WallpaperItemClickListener(this));
    }

    public void bindWallpaperItem(WallpaperItem item) {
        this.item = item;
        refresh();
    }

    public void setWallpaperActionExecutor(WallpaperActionExecutor executor) {
        this.actionExecutor = executor;
    }

    public void refresh() {
        // State 0 shows the undownloaded indicator, 1 the downloading one, and any other value the
        // downloaded one.
        int state = item.getValidState();
        imageView.setImageDrawable(item.getThumbnail());
        usingView.setVisibility(item.isHighlighted() ? View.VISIBLE : View.GONE);
        stateView.setImageResource(state == 0 ? DrawableResourceIds.wallpaper_state_indicator_undownloaded
                : state == 1 ? DrawableResourceIds.wallpaper_state_indicator_downloading
                : DrawableResourceIds.wallpaper_state_indicator_downloaded);
        actionView.setText(WallpaperItem.getActionLabel(getContext(), state));
        // The progress bar is shown only while downloading.
        progressIndicator.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
