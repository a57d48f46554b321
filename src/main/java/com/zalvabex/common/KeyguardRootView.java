/*
 * Root frame layout that calls the Resettable's resetState on every touch event it dispatches,
 * including moves and ups, before passing the event on to its children.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class KeyguardRootView extends FrameLayout {
    private Context context;

    private Resettable interactListener;
    
    public KeyguardRootView(Context context) {
        super(context);
        this.context = context;
    }

    public KeyguardRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyguardRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interactListener != null) {
            // Runs whether or not any child ends up handling the event.
            interactListener.resetState();
        }
        return super.dispatchTouchEvent(ev);
    }
    
    public void setInteractCallback(Resettable callback) {
        interactListener = callback;
    }
}
