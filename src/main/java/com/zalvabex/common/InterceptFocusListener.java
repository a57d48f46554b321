/*
 * Passes focus changes of the overlay window to the controller's handler. Gaining focus while
 * interception is active posts 1004 at once, and losing focus cancels any pending 1004.
 */
package com.zalvabex.common;

class InterceptFocusListener implements WindowFocusListener {
    final LockscreenController controller;

    InterceptFocusListener(LockscreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (controller.interceptActive) {
                controller.handler.sendEmptyMessage(1004);
            }
        } else {
            controller.handler.removeMessages(1004);
        }
    }
}
