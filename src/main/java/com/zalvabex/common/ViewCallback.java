/*
 * Callback interface reporting that a given view is ready.
 */
package com.zalvabex.common;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View view);
}
