package com.zalvabex.common;

import android.widget.FrameLayout;

/**
 * Layout params of a {@link DragLayer} child: with customPosition set, the child sits at x, y.
 */
public class DragLayoutParams extends FrameLayout.LayoutParams {
    public int x;
    public int y;
    public boolean customPosition;

    public DragLayoutParams(int width, int height) {
        super(width, height);
    }
}
