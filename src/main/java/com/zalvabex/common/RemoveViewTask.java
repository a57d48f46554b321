/*
 * Runnable that detaches one view from a MissedEventView; when that view is the current broadcast
 * view, the reference is cleared and refreshBroadcast runs.
 */
package com.zalvabex.common;

import android.view.View;

class RemoveViewTask implements Runnable
{
    final MissedEventView container;
    private final View view;
    
    RemoveViewTask(final MissedEventView container, final View view) {
        this.container = container;
        this.view = view;
    }
    
    @Override
    public void run() {
        this.container.removeView(this.view);
        if (this.view == this.container.broadcastView) {
            this.container.broadcastView = null;
            this.container.refreshBroadcast();
        }
    }
}
