/*
 * Drops the message area's current message, then calls hideMessage(750, true) when batteryPresent
 * is set and updateMessage otherwise.
 */
package com.zalvabex.common;

class MessageClearRunnable implements Runnable {
    final KeyguardMessageArea messageArea;

    MessageClearRunnable(KeyguardMessageArea messageArea) {
        this.messageArea = messageArea;
    }

    @Override
    public void run() {
        this.messageArea.message = null;
        this.messageArea.hasCurrentMessage = false;
        if (this.messageArea.batteryPresent) {
            this.messageArea.hideMessage(750, true);
        } else {
            this.messageArea.updateMessage();
        }
    }
}
