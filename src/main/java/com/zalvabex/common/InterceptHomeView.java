package com.zalvabex.common;

import android.content.Context;
import android.view.View;

/**
 * The empty view of the small window that takes focus over the lockscreen, so that the
 * lockscreen notices when Home takes it away. Reports its window focus to its own listener
 * and to the focus group it belongs to.
 */
public class InterceptHomeView extends View implements FocusAware {
    private WindowFocusListener windowFocusListener;
    private WindowFocusListener focusListener;

    public InterceptHomeView(Context context) {
        super(context);
    }

    public void setOnWindowFocusChangedListener(WindowFocusListener listener) {
        windowFocusListener = listener;
    }

    @Override
    public void setFocusListener(WindowFocusListener listener) {
        focusListener = listener;
    }

    @Override
    public boolean hasFocus() {
        return hasWindowFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusListener != null) {
            windowFocusListener.onFocusChanged(hasWindowFocus);
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(hasWindowFocus);
        }
    }
}
