/*
 * Disables child clipping and, after the normal FrameLayout pass, moves children whose params are
 * DragLayoutParams with customPosition set.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that places children with custom-positioned layout params
 * at their stored coordinates.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public DragLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The super pass runs first so ordinary children get gravity placement; custom-positioned
        // ones are then overridden.
        super.onLayout(changed, l, t, r, b);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            FrameLayout.LayoutParams flp = (LayoutParams) child.getLayoutParams();
            if (!(flp instanceof DragLayoutParams)) {
                continue;
            }
            DragLayoutParams lp = (DragLayoutParams) flp;
            if (lp.customPosition) {
                final int childLeft = lp.x;
                final int childTop = lp.y;
                // Uses the params' width and height as given, so custom-positioned children need
                // exact pixel sizes rather than MATCH_PARENT or WRAP_CONTENT.
                child.layout(childLeft, childTop,
                        childLeft + lp.width, childTop + lp.height);
            }
        }
    }

}
