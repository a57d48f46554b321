package com.lge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvotix.lockscreen.optimus.common.DimensionIds;
import com.zalvotix.lockscreen.optimus.common.LGKeyguardShortcutView;
import com.zalvotix.lockscreen.optimus.common.LockscreenWindow;
import com.zalvotix.lockscreen.optimus.common.PunchHoleView;
import com.zalvotix.lockscreen.optimus.common.StyleableAttributes;

/**
 * The drag layer of the unlock effect: tracks a drag, hands it to the effect, and triggers the unlock
 * when the drag passes the ring radius.
 */
public class LockDragLayerEffect extends FrameLayout {
	/** Handle of a plain drag: the listener unlocks. */
	public static final int HANDLE_UNLOCK = 10;
	/** Handle of a shortcut drag: the shortcut view unlocks and launches by itself. */
	public static final int HANDLE_SHORTCUT = 11;
	private static final long UNLOCK_DELAY = 550L;
	private static final long VIBRATE_DURATION = 40L;

	private final float ringRadius;
	private final float minRingRadius;
	private OnTriggerListener triggerListener;
	private BelowViewVisibilityListener belowViewVisibilityListener;
	private boolean vibrateEnabled;
	private LGKeyguardShortcutView shortcutView;
	private PunchHoleView holeView;
	private LockscreenWindow lockscreen;
	private View effectView;
	private DragEffect effect;
	private float downX;
	private float downY;
	private boolean tracking;
	private boolean shortcutDrag;
	private boolean triggered;

	public LockDragLayerEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.LockDragLayer);
		ringRadius = a.getDimension(StyleableAttributes.LockDragLayer_outerRingRadius,
				getResources().getDimension(DimensionIds.unlock_handler_radius_max));
		minRingRadius = a.getDimension(StyleableAttributes.LockDragLayer_innerRingStartRadius,
				getResources().getDimension(DimensionIds.unlock_handler_radius_min));
		a.recycle();
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		triggerListener = listener;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}

	public float getMinRingRadius() {
		return minRingRadius;
	}

	public float getRingRadius() {
		return ringRadius;
	}

	public void setShortcutView(LGKeyguardShortcutView shortcutView) {
		this.shortcutView = shortcutView;
	}

	public void setWholeHoleView(PunchHoleView holeView) {
		this.holeView = holeView;
	}

	public void setLockscreen(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	/** Keeps the view the effect draws in and has the window make the effect for its renderer. */
	public void setEffectView(View view, GLSurfaceView.Renderer renderer) {
		effectView = view;
		if (lockscreen != null) {
			effect = lockscreen.createDragEffect(this, renderer);
		}
	}

	public View getEffectView() {
		return effectView;
	}

	public void setBelowViewVisibilityListener(BelowViewVisibilityListener listener) {
		belowViewVisibilityListener = listener;
	}

	public boolean isEffectRunning() {
		return effect != null && effect.isRunning();
	}

	public boolean isUnlockTriggered() {
		return triggered;
	}

	public long getUnlockDelay() {
		return UNLOCK_DELAY;
	}

	public void onUnlocked() {
		tracking = false;
		triggered = false;
		if (holeView != null) {
			holeView.setPunchHole(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!tracking) {
				startDrag(x, y);
			} else if (effect != null) {
				effect.touchMove(x, y);
			}
			if (shortcutDrag && !triggered && distance(x, y) >= ringRadius) {
				trigger();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!tracking) {
				return false;
			}
			tracking = false;
			if (effect != null) {
				effect.touchUp(x, y);
			}
			if (belowViewVisibilityListener != null) {
				belowViewVisibilityListener.onFocusChanged(true);
			}
			if (!triggered) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP && distance(x, y) >= ringRadius) {
					trigger();
				} else if (triggerListener != null) {
					triggerListener.onRelease(this, handle(), 0);
				}
			}
			return true;
		default:
			return tracking;
		}
	}

	private void startDrag(float x, float y) {
		downX = x;
		downY = y;
		tracking = true;
		triggered = false;
		if (holeView != null) {
			holeView.setPunchHole(false);
		}
		Bitmap icon = shortcutView != null ? shortcutView.createDragBitmap() : null;
		shortcutDrag = icon != null;
		if (effect != null) {
			if (shortcutDrag) {
				effect.setIcon(icon, shortcutView.getUnlockX(), shortcutView.getUnlockY());
			}
			effect.touchDown(x, y);
		}
		if (belowViewVisibilityListener != null) {
			belowViewVisibilityListener.onFocusChanged(false);
		}
	}

	private float distance(float x, float y) {
		return (float) Math.hypot(x - downX, y - downY);
	}

	private int handle() {
		return shortcutDrag ? HANDLE_SHORTCUT : HANDLE_UNLOCK;
	}

	private void trigger() {
		triggered = true;
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_DURATION);
			}
		}
		if (triggerListener != null) {
			triggerListener.onTrigger(this, handle(), 0);
		}
	}
}
