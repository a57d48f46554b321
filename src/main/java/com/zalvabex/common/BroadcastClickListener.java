package com.zalvabex.common;

import android.net.Uri;
import android.view.View;

/**
 * A tap on a row of the missed event view: asks for unlock, then opens the row's uri.
 * The action says which broadcast the row shows (1 app, 0 global), any other value none.
 */
class BroadcastClickListener implements View.OnClickListener {
    final MissedEventView view;
    private final Uri uri;
    private final int action;
    private final int position;

    BroadcastClickListener(MissedEventView view, Uri uri, int action, int position) {
        this.view = view;
        this.uri = uri;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        KeyguardActivity activity = KeyguardActivity.getInstance();
        if (activity != null) {
            activity.requestUnlock(true, new UriLaunchCallback(this, uri, action, position));
        }
    }
}
