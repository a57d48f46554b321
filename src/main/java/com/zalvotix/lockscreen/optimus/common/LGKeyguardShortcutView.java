/*
 * Feeds shortcut touches to an LG LockDragLayerEffect and launches the shortcut once that layer
 * reports an unlock. setLockDragLayer and setRootContainer must be called before touches arrive.
 * Each touch event is shifted into root-container coordinates for the layer and then restored. The
 * touched shortcut is kept as dragView, so createDragBitmap, getUnlockX and getUnlockY can
 * describe it.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lge.widget.LockDragLayerEffect;
import com.zalvabex.common.KeyguardShortcutView;
import com.zalvabex.common.ShortcutWidget;

/**
 * A {@link KeyguardShortcutView} for LG Optimus.
 */
public class LGKeyguardShortcutView extends KeyguardShortcutView {

	private View rootContainer;

	private LockDragLayerEffect lockDragLayer;

	/**
	 * Reused for every touch event handled by onShortcutTouch.
	 */
	private Point dragPoint = new Point();
	private ShortcutWidget dragView;

	public LGKeyguardShortcutView(Context context) {
		super(context, null);
	}

	public LGKeyguardShortcutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Computes the position of the view relative to the root container, taking scrolling into account.
	 */
	private void computeDragOffset(View maskView, Point dragOffset) {
		// Walks up from the view's parent, adding each ancestor's left and top and subtracting its
		// scroll, until it reaches rootContainer. rootContainer must be an ancestor, because the
		// loop stops only there; its scroll is subtracted but its own position is not added. For
		// example, a view at left 10 in a parent scrolled by 4, where the parent sits at left 20
		// in an unscrolled root, gives 10 - 4 + 20 = 26.
		int offsetX = maskView.getLeft();
		int offsetY = maskView.getTop();
		View view = (View) maskView.getParent();
		int scrollX = offsetX - view.getScrollX();
		int scrollY = offsetY - view.getScrollY();

		while (view != rootContainer) {
			offsetX = scrollX + view.getLeft();
			offsetY = scrollY + view.getTop();
			view = (View) view.getParent();
			scrollX = offsetX - view.getScrollX();
			scrollY = offsetY - view.getScrollY();
		}

		dragOffset.x = scrollX;
		dragOffset.y = scrollY;
	}

	public Bitmap createDragBitmap() {
		Bitmap bitmap = null;
		// Returns null when no touch is in progress; the view must have a non-zero size, or
		// createBitmap throws.
		if (dragView != null) {
			bitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			dragView.draw(canvas);
		}
		return bitmap;
	}

	@Override
	public boolean onShortcutTouch(ShortcutWidget shortcut, MotionEvent event) {
		// After an unlock is triggered, enabled is false and later touches are declined.
		if (!enabled) {
			return false;
		}

		dragView = shortcut;

		float x = event.getX();
		float y = event.getY();

		computeDragOffset(shortcut, dragPoint);
		// Shifted into root coordinates for the drag layer, then restored so the caller still sees
		// the original event.
		event.setLocation(x + dragPoint.x, y + dragPoint.y);

		lockDragLayer.onTouchEvent(event);

		event.setLocation(x, y);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Cleared on release, so getUnlockX and getUnlockY return 0 from then on.
			dragView = null;
			if (lockDragLayer.isUnlockTriggered()) {

				enabled = false;

				Runnable unlockAction = new ShortcutLaunchOnUp(this, shortcut);
				// Runs 100 milliseconds before the layer's unlock delay; for example, a delay of
				// 500 gives 400.
				lockDragLayer.postDelayed(unlockAction, -100L + lockDragLayer.getUnlockDelay());
				// A triggered release returns false; every other path returns true.
				return false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (lockDragLayer.isUnlockTriggered()) {

				enabled = false;

				Runnable unlockAction = new ShortcutLaunchOnMove(this, shortcut);
				lockDragLayer.postDelayed(unlockAction, -100L + lockDragLayer.getUnlockDelay());
			}
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected int getShortcutItemLayout() {
		return LayoutResources.lg_shortcut_item;
	}

	/**
	 * Root-relative position of the shortcut being touched, or 0 when there is none.
	 */
	public float getUnlockX() {
		float result = 0;
		if (dragView != null) {
			Point point = new Point();
			computeDragOffset(dragView, point);
			result = point.x;
		}
		return result;
	}

	public float getUnlockY() {
		float result = 0;
		if (dragView != null) {
			Point point = new Point();
			computeDragOffset(dragView, point);
			result = point.y;
		}
		return result;
	}

	public void setLockDragLayer(LockDragLayerEffect lockDragLayer) {
		this.lockDragLayer = lockDragLayer;
	}

	public void setRootContainer(View rootContainer) {
		this.rootContainer = rootContainer;
	}

}
