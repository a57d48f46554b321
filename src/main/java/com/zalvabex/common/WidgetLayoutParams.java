/*
 * Frame layout params that also carry a widget's minimum sizes and resize mode copied from its
 * provider info.
 */
package com.zalvabex.common;

import android.widget.FrameLayout;

public final class WidgetLayoutParams extends FrameLayout.LayoutParams {
    public WidgetLayoutParams(int w, int h) {
        super(w, h);
    }

    int minWidth;
    int minHeight;
    int minResizeWidth;
    int minResizeHeight;
    int resizeMode;
}
