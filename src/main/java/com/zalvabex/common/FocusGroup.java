package com.zalvabex.common;

import java.util.ArrayList;

public class FocusGroup {
    AppFocusListener callback;
    boolean focused;
    int focusedWindowCount;
    private ArrayList children;
    private WindowFocusListener focusListener;

    /**
     * Groups together components that share focus information; each added
     * component reports its focus changes to a common listener.
     */
    public FocusGroup() {
        focusListener = new FocusMonitorListener(this);
        children = new ArrayList();
    }

    public void addView( FocusAware aware ) {
        children.add( aware );
        aware.setFocusListener( focusListener );
    }

    public void removeView( FocusAware aware ) {
        children.remove( aware );
        if( aware.hasFocus() ) {
            focusListener.onFocusChanged( false );
        }
        aware.setFocusListener( null );
    }

    public void setCallback( AppFocusListener observer ) {
        this.callback = observer;
    }
}
