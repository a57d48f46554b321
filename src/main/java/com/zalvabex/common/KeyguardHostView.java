/*
 * Frame layout that can take over gestures starting outside a stored screen rectangle, and that
 * passes window insets on to a listener. setInterceptRegion sets the flag and the rectangle.
 * onInterceptTouchEvent records in touchIntercepted whether it claimed the gesture. onTouchEvent
 * reads that flag to fire the Refreshable on the down event and to consume the gesture.
 */
package com.zalvabex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class KeyguardHostView extends FrameLayout {
    private final Rect insetRect = new Rect();

    private boolean interceptOutsideTouch;
    private boolean touchIntercepted;

    private RectCallback insetChangedListener;
    private Refreshable touchListener;


    public KeyguardHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptRegion(boolean interceptOutside, Rect rect) {
        interceptOutsideTouch = interceptOutside;
        if (rect != null) {
            // The rectangle is copied, so later changes to the caller's Rect don't move the
            // region.
            insetRect.set(rect);
        } else {
            // An empty rect contains no point, so with interceptOutside true every down counts as
            // outside and is claimed.
            insetRect.set(0, 0, 0, 0);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        if (insetChangedListener != null) {
            insetChangedListener.onRectChanged(rect);
        }
        return super.fitSystemWindows(rect);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-based, so the rect must be in screen coordinates too; with
        // (0,0,100,100), a down at raw (150,50) is claimed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && interceptOutsideTouch &&
                !insetRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            touchIntercepted = true;
            return true;
        } else {
            touchIntercepted = super.onInterceptTouchEvent(ev);
            return touchIntercepted;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchIntercepted && touchListener != null) {
            touchListener.refresh();
        }
        return touchIntercepted;
    }

    public void setInsetChangedListener(RectCallback listener) {
        insetChangedListener = listener;
    }

    public void setOnTouchListener(Refreshable listener) {
        touchListener = listener;
    }
}
