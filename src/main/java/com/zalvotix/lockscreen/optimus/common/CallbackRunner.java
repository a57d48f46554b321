/*
 * Runs every callback queued on a content view, in list order, then empties the queue so each one
 * fires only once.
 */
package com.zalvotix.lockscreen.optimus.common;

class CallbackRunner implements Runnable {
	final ContentView view;

	CallbackRunner(ContentView view) {
		this.view = view;
	}

	@Override
	public void run() {
		for (int i = 0; i < view.pendingCallbacks.size(); i++) {
			((OnCompleteListener) view.pendingCallbacks.get(i)).onComplete();
		}
		view.pendingCallbacks.clear();
	}
}
