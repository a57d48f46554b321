package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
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
}
