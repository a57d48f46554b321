/*
 * Frame layout page holding a locked flag fixed at construction, with clipping disabled so
 * children may draw beyond its bounds and padding.
 */
package com.zalvabex.common;

import android.content.Context;
import android.widget.FrameLayout;

public class AppWidgetPage extends FrameLayout
{
    private boolean locked;
    
    public AppWidgetPage(final Context context, final boolean locked) {
        super(context);
        this.locked = false;
        this.locked = locked;
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }
    
    public boolean getLocked() {
        return this.locked;
    }

}
