/*
 * ImageView base with empty hooks for highlighting, badge counts and distance-based fading, so
 * callers such as ShortcutWidget can call them on any icon and subclasses may override them.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseImageView extends ImageView
{

    public BaseImageView(final Context context) {
        super(context);
    }
    
    public BaseImageView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public BaseImageView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
    }
    
    public void setHighlighted(final boolean highlighted) {
    }
    
    public void setBadgeCount(final int count) {
    }
    
    public void setDistanceRatio(final double ratio) {
    }
}
