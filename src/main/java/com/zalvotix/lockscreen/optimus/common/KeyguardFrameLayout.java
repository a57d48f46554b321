/*
 * Frame layout that wraps the keyguard view as the root of the lockscreen window and reports draws
 * and focus changes to one optional listener of each kind. Key presses go to the keyguard
 * activity's shouldHandleKey when an instance exists. Without an instance they are reported as
 * handled.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lge.effect.LockLog;
import com.zalvabex.common.KeyguardActivity;

public class KeyguardFrameLayout extends FrameLayout {
	private OnWindowFocusChangedListener focusListener;
	private OnDrawnListener drawnListener;

	public KeyguardFrameLayout(Context context, View content) {
		super(context);
		addView(content);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The listener fires after the children are drawn, on every draw pass, including draws
		// into an off-screen canvas such as the snapshot.
		super.dispatchDraw(canvas);
		if (drawnListener != null) {
			drawnListener.onDrawn();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LockLog.logInfo("key", "onKeyDown, keyCode = " + keyCode);
		// Returning true consumes the key so it goes no further.
		return KeyguardActivity.getInstance() != null ? KeyguardActivity.getInstance().shouldHandleKey(keyCode, event)
				: true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		LockLog.logInfo("key", "onKeyUp, keyCode = " + keyCode);
		return KeyguardActivity.getInstance() != null ? KeyguardActivity.getInstance().shouldHandleKey(keyCode, event)
				: true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (focusListener != null) {
			focusListener.onFocusChanged(hasWindowFocus);
		}
	}

	/**
	 * Only one listener of each kind is kept: a new one replaces the old one, and null removes it.
	 */
	public void setOnDrawnListener(OnDrawnListener listener) {
		drawnListener = listener;
	}

	public void setOnWindowFocusChangedListener(OnWindowFocusChangedListener listener) {
		focusListener = listener;
	}
}
