/*
 * Plain view that the host activity shows, whose background holds a snapshot of the lockscreen
 * window, and which queues completion callbacks. A callback added while the view's window is
 * visible waits for the next draw, which posts a CallbackRunner 200 ms later, or for the window to
 * stop being visible. A callback added while the window is not visible runs at once.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.lge.effect.LockLog;

import java.util.ArrayList;

class ContentView extends View {
	/**
	 * Callbacks waiting for a draw or for the window to become invisible; entries are cast to
	 * OnCompleteListener when run.
	 */
	ArrayList pendingCallbacks = new ArrayList();

	public ContentView(Context context) {
		super(context);
	}

	public void runWhenVisible(OnCompleteListener callback) {
		if (getWindowVisibility() != View.VISIBLE) {
			if (callback != null) {
				callback.onComplete();
			}
		} else if (callback != null) {
			pendingCallbacks.add(callback);
		}
	}

	public void removeCallback(OnCompleteListener callback) {
		pendingCallbacks.remove(callback);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		LockLog.logInfo("LGLockscreen", "contentView finish draw. alpha = " + getAlpha() + ", visibility = "
				+ getWindowVisibility() + ", time = " + SystemClock.uptimeMillis());

		// Each draw posts its own runner. Three draws within 200 ms post three runners, and the
		// second and third find the queue already empty.
		postDelayed(new CallbackRunner(this), 200);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		LockLog.logInfo("LGLockscreen", "onWindowVisibilityChanged, visibility = " + visibility + ", time = "
				+ SystemClock.uptimeMillis());

		// Leaving visibility flushes the queue at once, so callbacks do not wait for a draw of a
		// hidden window.
		if (visibility != View.VISIBLE) {
			for (int i = 0; i < pendingCallbacks.size(); i++) {
				((OnCompleteListener) pendingCallbacks.get(i)).onComplete();
			}
			pendingCallbacks.clear();
		}

	}

}
