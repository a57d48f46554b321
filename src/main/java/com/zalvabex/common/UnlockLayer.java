package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layer of the lockscreen that holds the unlock views; the status bar strip hands its
 * touches on to it.
 */
public class UnlockLayer extends FrameLayout {

    public UnlockLayer(Context context) {
        super(context);
    }

    public UnlockLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnlockLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A touch handed on from the strip goes to the views that the layer holds, the top one first. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).dispatchTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
