/*
 * Runs the lockscreen controller's delayed home-intercept steps on the handler's thread. Message
 * 1003 adds the overlay window, 1002 makes it focusable, and 1004 ends the focus-driven intercept
 * state.
 */
package com.zalvabex.common;

import android.os.Handler;
import android.os.Message;

class HomeInterceptHandler extends Handler {
    final LockscreenController controller;

    HomeInterceptHandler(LockscreenController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes not listed here are ignored.
        switch (msg.what) {
            case 1002: {
                controller.updateHomeInterceptView();
                break;
            }

            case 1003: {
                controller.addHomeInterceptView();
                break;
            }

            case 1004: {
                controller.onFocusChanged(false);
                break;
            }

            default:
                break;
        }
    }
}
