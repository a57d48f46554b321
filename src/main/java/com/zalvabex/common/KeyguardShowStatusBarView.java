/*
 * Covers part of the keyguard with an invisible strip that recognizes a fast downward swipe and
 * tells ShowStatusBarCallback to show the status bar. Every touch event is also forwarded to the
 * unlock layer, so unlocking still works through it.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import com.zalvabex.common.settings.DeviceFlags;

public class KeyguardShowStatusBarView extends View {
	
	private ShowStatusBarCallback callback;
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int slotVelocity;
	private float downY;
	private View unlockLayer;
	private int slotDistance;
	
	public KeyguardShowStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KeyguardShowStatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyguardShowStatusBarView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		// Stays visible only when the status bar is hidden and swipe-to-show is enabled.
		if (!DeviceFlags.isHideStatusBar(getContext())
			|| !DeviceFlags.isSwipeShowStatusBar(getContext())) {
			
			setVisibility(View.GONE);
		}
		
		slotVelocity = getContext().getResources().getDimensionPixelSize(
				DimenResourceIds.show_statusbar_slot_velocity);
		slotDistance = getContext().getResources().getDimensionPixelSize(
				DimenResourceIds.show_statusbar_slot_distance);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN) {
			velocityTracker.clear();
			downY = event.getY();
		} else if(action == MotionEvent.ACTION_UP) {
			
			// The result is in pixels per second, and positive Y velocity means downward; the UP
			// event is added only afterwards, so the last move decides it.
			velocityTracker.computeCurrentVelocity(1000);
			float vy = velocityTracker.getYVelocity();
			Logger.info("debug", "vy = " + vy);
			
			int distance = (int) (event.getY() - downY);
			Logger.info("debug", "distance = " + distance);
			
			// Speed and distance must both reach their thresholds; for example a fast, short flick
			// does not count.
			if((vy >= slotVelocity && distance >= slotDistance) && callback != null) {
				callback.onFocusChanged(true);
			}
		}
		
		velocityTracker.addMovement(event);
		
		// sending touch event to unlock layer
		if(unlockLayer != null) {
			unlockLayer.onTouchEvent(event);
		}
		
		// Returning true keeps the whole gesture coming to this view.
		return true;
	}
	
	public void setCallback(ShowStatusBarCallback callback) {
		this.callback = callback;
	}
	
	public void setUnlockLayer(View unlockLayer) {
		this.unlockLayer = unlockLayer;
	}
}
