/*
 * Callback interface that reports a changed rectangle to its implementer.
 */
package com.zalvabex.common;

import android.graphics.Rect;

public interface RectCallback {
    void onRectChanged(Rect rect);
}
