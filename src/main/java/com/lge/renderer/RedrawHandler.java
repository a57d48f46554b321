/*
 * Runs on the renderer's handler thread; message 101 invalidates the owner's view and detaches its
 * listener, and other messages are ignored.
 */
package com.lge.renderer;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
	final BaseGlRenderer owner;

	RedrawHandler(BaseGlRenderer renderer) {
		owner = renderer;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case BaseGlRenderer.REDRAW_HANDLER_MESSAGE_REDRAW:
			owner.surfaceView.invalidate();
			owner.detachListener(false);
			break;
		}
	}
}
