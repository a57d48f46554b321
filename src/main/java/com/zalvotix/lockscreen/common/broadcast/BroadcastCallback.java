package com.zalvotix.lockscreen.common.broadcast;

import android.os.Bundle;

public interface BroadcastCallback {
    /**
     * Notify that a broadcast has been received.
     * @param broadcast This argument wouldn't be null, if it is succeeded query.
     */
    public void onBroadcastReceived(Bundle broadcast);

    /**
     * This callback method is send failed query event.
     *
     * @param errorCode a error code value.
     */
    public void onQueryFailed(int errorCode);
}
