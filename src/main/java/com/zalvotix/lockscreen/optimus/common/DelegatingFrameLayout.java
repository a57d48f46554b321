/*
 * Lets a FrameLayout hand its own touch handling to another view: onTouchEvent returns whatever
 * the view passed to setDelegate returns, so setDelegate must run before the first touch arrives.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DelegatingFrameLayout extends FrameLayout {

    private View delegate;

    public DelegatingFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return delegate.onTouchEvent(ev);
    }

    public void setDelegate(View delegate) {
        this.delegate = delegate;
    }
}
