/*
 * A row that can be swiped away sideways. onInterceptTouchEvent watches touches meant for children
 * and takes over the gesture once horizontal speed or travel passes thresholds from dimension
 * resources. onTouchEvent then drags the view by translationX while fading it. On release it
 * animates the view off the side, for a fast fling or a drag past half the width, or springs it
 * back. Both handlers share one VelocityTracker and the downX anchor.
 */
package com.zalvabex.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class KeyguardEventItemView extends FrameLayout {
	private Context context;
	private float distanceThreshold;
	private float velocityThreshold;
	private float downX;
	/**
	 * Shared by intercept and touch handling, and cleared on each intercepted DOWN so old velocity
	 * history is not reused.
	 */
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	ViewCallback swipeListener;
	private ValueAnimator translateBackAnimator;
	private ValueAnimator translateOutAnimator;
	private ValueAnimator fadeOutAnimator;
	private ValueAnimator fadeInAnimator;

	public KeyguardEventItemView(Context context) {
		super(context);
		loadDimens(context);
	}

	public KeyguardEventItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimens(context);
	}

	public KeyguardEventItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		loadDimens(context);
	}
	
	public void setSwipeListener(ViewCallback viewCallback) {
		swipeListener = viewCallback;
	}

	/**
	 * Runs on release so new animations never compete with ones left from an earlier gesture.
	 */
	private void cancelAnimations() {
		if (translateBackAnimator != null && translateBackAnimator.isRunning()) {
			translateBackAnimator.cancel();
		}

		if (translateOutAnimator != null && translateOutAnimator.isRunning()) {
			translateOutAnimator.cancel();
		}

		if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
			fadeInAnimator.cancel();
		}

		if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
			fadeOutAnimator.cancel();
		}
	}

	/**
	 * The sign picks the side: positive slides to +width, zero or negative to -width. Slide and
	 * fade both last 200 ms, and only the fade animator gets EventItemAnimEndListener.
	 */
	private void animateOut(int velocity) {

		if (velocity > 0) {
			translateOutAnimator = ValueAnimator.ofFloat(getTranslationX(),
					getWidth());
		} else {
			translateOutAnimator = ValueAnimator.ofFloat(getTranslationX(),
					-getWidth());
		}
		translateOutAnimator.setInterpolator(new DecelerateInterpolator());
		translateOutAnimator.setDuration(200);
		translateOutAnimator.addUpdateListener(new EventItemSlideListener(this));

		fadeOutAnimator = ValueAnimator.ofFloat(getAlpha(), 0f);
		fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
		fadeOutAnimator.setDuration(200);
		fadeOutAnimator.addUpdateListener(new EventItemFadeListener(this));
		fadeOutAnimator.addListener(new EventItemAnimEndListener(this));
		translateOutAnimator.start();
		fadeOutAnimator.start();
	}

	private void loadDimens(Context context) {
		this.context = context;
		Resources res = context.getResources();
		distanceThreshold = res
				.getDimensionPixelSize(DimenResourceIds.keyguard_swipe_notification_slot_distance);
		velocityThreshold = res
				.getDimensionPixelSize(DimenResourceIds.keyguard_swipe_notification_slot_velocity);
	}

	/**
	 * Strict comparisons make the edges count as outside.
	 */
	private boolean isWithinBounds(float x, float y) {
		return x > 0 && x < getWidth() && y > 0 && y < getHeight();
	}

	private void animateBack() {
		translateBackAnimator = ValueAnimator.ofFloat(getTranslationX(), 0f);
		translateBackAnimator.setInterpolator(new DecelerateInterpolator());
		translateBackAnimator.setDuration(200);
		translateBackAnimator.addUpdateListener(new EventItemTranslateXListener(this));

		fadeInAnimator = ValueAnimator.ofFloat(getAlpha(), 1f);
		fadeInAnimator.setInterpolator(new DecelerateInterpolator());
		fadeInAnimator.setDuration(200);
		fadeInAnimator.addUpdateListener(new EventItemAlphaListener(this));

		translateBackAnimator.start();
		fadeInAnimator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		Logger.info("touch", "onInterceptTouchEvent, action = "
				+ ev.getAction() + ",x = " + x + ", y = " + y);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker.clear();
			downX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!isWithinBounds(x, y)) {
				break;
			}

			// Units of 1000 give pixels per second, matching the pixel-sized thresholds.
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			float vy = velocityTracker.getYVelocity();

			Logger.info("touch", "onInterceptTouchEvent, vx = " + vx
					+ ", vy = " + vy);
			float distance = x - downX;
			// Intercepts a mostly horizontal fling or a long drag. With both thresholds at 100, vx
			// 300 and vy 50 intercept; vx 300 and vy 200 intercept only when the drag exceeds 100
			// px. downX is reset so the drag in onTouchEvent starts at zero offset.
			if ((Math.abs(vx) > velocityThreshold && Math.abs(vy) < velocityThreshold)
					|| (Math.abs(distance) > distanceThreshold)) {
				downX = x;
				return true;
			}

		// A MOVE that does not intercept falls through here and is still recorded below.
		default:
			break;
		}
		// The return true path skips this, so the intercepting MOVE is not added to the tracker.
		velocityTracker.addMovement(ev);
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Logger.info("touch", "onLayout, l = " + left + ", t = " + top
				+ ", r = " + right + ", b = " + bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Adding translationX turns the local x, which shifts as the view moves, into a position
		// fixed to the parent. Example: translation 40 and local x 60 give 100.
		float x = event.getX() + getTranslationX();
		float y = event.getY();
		Logger.info("touch", "onTouchEvent, action = " + event.getAction()
				+ ", x = " + x);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceToCenter = (x - downX);
			setTranslationX(distanceToCenter);
			// Example: width 400 and a 100 px drag give scale 0.75 and alpha 0.5625; a full-width
			// drag gives alpha 0.
			float scale = (getWidth() - Math.abs(distanceToCenter))
					/ getWidth();
			setAlpha(scale * scale);
			Logger.info("touch", "set translation X = " + (x - downX));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancelAnimations();
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			Logger.info("touch", "vx = " + velocity);
			// Release uses its own velocity dimension, separate from the intercept thresholds.
			int threshold = context
					.getResources()
					.getDimensionPixelSize(
							DimenResourceIds.keyguard_swipe_notification_velocity);
			if (Math.abs(velocity) > threshold) {
				animateOut((int) velocity);
			} else if (Math.abs(x - downX) > getWidth() / 2) {
				animateOut((int) (x - downX));
			} else {
				animateBack();
			}
			break;

		default:
			break;
		}
		float originX = event.getX();
		// The x is briefly set to the parent-fixed value so tracked velocity uses the same frame
		// as downX, then restored for the rest of dispatch.
		event.setLocation(x, y);
		velocityTracker.addMovement(event);
		event.setLocation(originX, y);
		// Always consuming keeps the rest of the gesture coming to this view.
		return true;
	}

}
