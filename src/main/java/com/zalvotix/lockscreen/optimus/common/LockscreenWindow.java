/*
 * Lockscreen controller that shows the keyguard in its own system window, added through the
 * WindowManager, while the host activity shows only a ContentView. On the window's first draw and
 * on every pause, the window is drawn into a bitmap that becomes the content view's background, so
 * the activity shows a still copy. Resume makes the window visible again and schedules the content
 * view to turn transparent after 200 ms. Pause, except the first, makes the content opaque and
 * hides the window once the content has drawn. The static contentShown flag, set and cleared by
 * completion callbacks, tells onSuspend whether the content still needs showing.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lge.effect.LockLog;
import com.lge.widget.LockDragLayerEffect;
import com.zalvabex.common.KeyguardActivity;
import com.zalvabex.common.LockscreenController;
import com.zalvabex.common.settings.DeviceFlags;
import com.zalvabex.common.settings.LockscreenSettings;

public abstract class LockscreenWindow extends LockscreenController {
	/**
	 * Shared by all instances. It becomes true once a shown content view has drawn, and false
	 * after the content has been hidden again. Each setContentViewInternal resets it to false.
	 */
	public static boolean contentShown = false;

	/**
	 * Static, so it outlives an instance; onDestroy clears it only when it was built with this
	 * instance's context.
	 */
	private static com.lge.effect.LockScreenEffectView effectView;

	/**
	 * Off-screen copy of the lockscreen window. It is reused while the window size stays the same
	 * and replaced, with the old bitmap recycled, when the size changes.
	 */
	private Bitmap snapshot;

	private int snapshotWidth;
	private int snapshotHeight;

	/**
	 * Set by onUnlocked; from then on onPause no longer shows the content view.
	 */
	private boolean destroyed;

	/**
	 * Reused canvas that draws into snapshot, pointed at each new bitmap.
	 */
	private final Canvas snapshotCanvas = new Canvas();

	private long lastResumeTime;

	WindowManager windowManager;

	/**
	 * The first onPause leaves the content view transparent, and later pauses make it opaque.
	 */
	private boolean firstPause = true;

	/**
	 * True until the first resume and after every pause; onSuspend shows the content only while
	 * this is true.
	 */
	private boolean paused = true;

	// Reads the full display size, system bars included, through reflection; failures leave the point unchanged.
	private static void fetchRealSize(Display display, Point realSize) {
		try {
			Class.forName("android.view.Display").getMethod("getRealSize", Point.class).invoke(display, realSize);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Adds the window only while lockWindowView is null, so repeated calls do nothing.
	 * preserveFlags carries the show-when-locked and fullscreen flags that are also set on the
	 * host window.
	 */
	private void addLockscreenWindow(View skinView, int preserveFlags) {
		if (lockWindowView == null) {
			lockWindowView = new KeyguardFrameLayout(context, skinView);
			lockWindowView.setOnWindowFocusChangedListener(new FocusChangeHandler(this));

			// Hardware acceleration is always requested. On KitKat and later the window also lays
			// out behind translucent system bars and past the screen limits.
			int flags = preserveFlags | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			if (isKitKatOrLater()) {
				flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
				flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			}
			// A translucent TYPE_PHONE window, which sits above normal application windows.
			windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, flags,
					PixelFormat.TRANSLUCENT);
			windowParams.setTitle("LG_Lockscreen_View");

			if (isKitKatOrLater()) {
				// Cover the whole physical screen, including the system bars.
				Point size = new Point();
				fetchRealSize(windowManager.getDefaultDisplay(), size);
				windowParams.width = size.x;
				windowParams.height = size.y;
				windowParams.x = 0;
				windowParams.y = 0;
				windowParams.gravity = Gravity.TOP;
			}
			windowManager.addView(lockWindowView, windowParams);
			// Registered after addView so that the first draw of the attached window triggers one
			// snapshot refresh.
			lockWindowView.setOnDrawnListener(new FirstDrawnListener(this));
		}
	}

	/**
	 * Gives the usable size without system bars; setupSystemUi subtracts it from the real size.
	 */
	private static void getDisplaySize(Display display, Point point) {
		display.getSize(point);
	}

	// Hides the content view shortly after the lockscreen window is shown again.
	private Handler hideContentHandler = new HideContentHandler(this);
	/**
	 * A single instance, so that setContentVisible(false) can remove exactly the callback an
	 * earlier show queued.
	 */
	private OnCompleteListener hideCallback = new HideWindowCallback(this);
	/**
	 * Root of the separate lockscreen window; null before it is added and after it is removed.
	 */
	KeyguardFrameLayout lockWindowView;
	/**
	 * Parameters of that window, edited in place and applied again through updateViewLayout.
	 */
	WindowManager.LayoutParams windowParams;
	/**
	 * View shown by the host activity; its background holds the snapshot.
	 */
	ContentView contentView;

	/**
	 * Switches which surface the user sees. Showing makes the content opaque, then hides the
	 * window and sets contentShown once the content has drawn. Hiding schedules the content to
	 * turn transparent after 200 ms and makes the window visible, touchable and focusable again.
	 */
	private void setContentVisible(boolean visible) {
		if (visible) {
			// Cancels a hide scheduled by an earlier resume that has not run yet, so it cannot
			// blank the content just made opaque.
			hideContentHandler.removeMessages(1005);
			contentView.setAlpha(1);
			contentView.invalidate();
			LockLog.logInfo("LGLockscreen", "show content view. time = " + SystemClock.uptimeMillis());
			// The callbacks run in queue order, so the window is hidden before contentShown is
			// set.
			contentView.runWhenVisible(hideCallback);
			contentView.runWhenVisible(new ContentShownCallback(this));
		} else {
			hideContentHandler.sendEmptyMessageDelayed(1005, 200);
			// Drops a window hide still queued from a recent show, which would otherwise hide the
			// window just made visible.
			contentView.removeCallback(hideCallback);

			if (lockWindowView != null) {
				windowParams.alpha = 1;
				windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

				windowManager.updateViewLayout(lockWindowView, windowParams);
				LockLog.logInfo("LGLockscreen", "show lockscreen window. time = " + SystemClock.uptimeMillis());
			}
		}
	}

	private boolean isKitKatOrLater() {
		return LockscreenSettings.getSdkVersion() >= Build.VERSION_CODES.KITKAT;
	}

	private void removeLockscreenWindow() {
		// The null check lets both onUnlocked and onDestroy call this; the second call does
		// nothing.
		if (lockWindowView != null) {
			windowManager.removeView(lockWindowView);
			lockWindowView = null;
		}

	}

	/**
	 * Draws the window into the cached bitmap and sets that bitmap as the content view's
	 * background. It does nothing while the window is missing or not yet laid out with a positive
	 * size.
	 */
	final void refreshContentView() {
		if (lockWindowView != null) {
			int width = lockWindowView.getWidth();
			int height = lockWindowView.getHeight();

			if (width <= 0 || height <= 0) {
				return;
			}

			// Example: a 1080x1920 window after a 1920x1080 snapshot gets a new ARGB_8888 bitmap
			// of 1080*1920*4 = 8,294,400 bytes; an unchanged size reuses the old one.
			if (snapshotWidth != width || snapshotHeight != height) {
				if (snapshot != null) {
					snapshot.recycle();
				}
				snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				snapshotCanvas.setBitmap(snapshot);

				snapshotWidth = width;
				snapshotHeight = height;
			}

			lockWindowView.draw(snapshotCanvas);

			// A new drawable is made each time, wrapping the same bitmap when the size has not
			// changed.
			contentView.setBackgroundDrawable(new BitmapDrawable(snapshot));

			LockLog.logInfo("LGLockscreen", "content view refreshed...");
		}
	}

	private View createEffectView() {

		// Stored in the static field as well as returned, so that onSuspend and onDestroy can
		// reach it.
		effectView = new com.lge.effect.LockScreenEffectView(context, this, context.getResources().getConfiguration(),
				new com.elvishew.keyguard.effect.EffectConfig(), new com.elvishew.keyguard.view.host.HostOptions(),
				new LockscreenHost(this), 0);
		return effectView;
	}

	public abstract com.lge.effect.CrystalEffect createSkinView(Context context, View clearView, float clearAlpha,
			float fromClear, View displayView);

	public abstract com.lge.widget.DragEffect createDragEffect(LockDragLayerEffect dragLayer,
			GLSurfaceView.Renderer effectRender);

	@Override
	protected void setupSystemUi() {
		// The right and bottom padding equal the part of the real screen that the usable size
		// leaves out. Example: real 1080x1920 and usable 1080x1776 give right 0 and bottom 144.
		if (isKitKatOrLater()) {
			// Keep the content below the status bar and clear of the navigation bar.
			int y = !DeviceFlags.isHideStatusBar(context) ? KeyguardActivity.getStatusBarHeight(context) : 0;

			Point displaySize = new Point();
			getDisplaySize(windowManager.getDefaultDisplay(), displaySize);

			Point realSize = new Point();

			fetchRealSize(windowManager.getDefaultDisplay(), realSize);

			int right = realSize.x - displaySize.x;
			int bottom = realSize.y - displaySize.y;

			getHostView().setPadding(0, y, right, bottom);
		}
	}

	public LockscreenWindow(Context context, KeyguardActivity host) {
		super(context, host);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the window manager exists before any code that call runs.
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		super.onCreate(savedInstanceState);
		// The effect view becomes an extra page of the paged view.
		getPagedView().addCustomPage(createEffectView());
	}

	@Override
	protected void setContentViewInternal(View keyguardView) {
		// The activity window shows only this view, which starts transparent; the keyguard view
		// goes into the separate window.
		contentView = new ContentView(context);
		contentView.setAlpha(0);
		host.setContentView(contentView);

		// Reset for each new content view, since the new view starts transparent.
		contentShown = false;

		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

		if (DeviceFlags.isHideStatusBar(context)) {
			flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}

		// The same flags go onto the activity window and, through preserveFlags, onto the
		// lockscreen window.
		host.getWindow().getAttributes().flags |= flags;

		addLockscreenWindow(keyguardView, flags);
	}

	@Override
	public void disableStatusBar() {
		super.disableStatusBar();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		LockLog.logInfo("home", "onPause, time = " + SystemClock.uptimeMillis());

		// Making the content opaque here hides the window once the content has drawn, and the
		// snapshot refreshed below is what the content then shows.
		if (!destroyed && !firstPause) {
			setContentVisible(true);
		}

		firstPause = false;
		paused = true;
		// The snapshot is refreshed on every pause, including the first.
		refreshContentView();
	}

	@Override
	public void onResume() {
		super.onResume();

		LockLog.logInfo("home", "onResume, time = " + SystemClock.uptimeMillis());

		lastResumeTime = SystemClock.uptimeMillis();

		// Every resume shows the live window again and queues the change that makes the content
		// transparent.
		setContentVisible(false);

		paused = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LockLog.logInfo("LGLockscreen", "onDestroy");
		// Clears the shared effect view only when it was built for this context, so a view built
		// by another instance is kept.
		if (effectView != null && effectView.getContext() == context)
			effectView = null;

		removeLockscreenWindow();
	}

	@Override
	public void onUnlocked() {
		// The window is removed before destroyed is set, so a later onPause finds no window and
		// does not show the content.
		removeLockscreenWindow();

		destroyed = true;

		super.onUnlocked();

	}

	@Override
	public void onSuspend() {
		if (effectView != null) {
			effectView.onScreenTurnedOn();
		}
		// Shows the content only while paused and not yet shown, so repeated suspends do not queue
		// duplicate callbacks.
		if (paused && !contentShown) {
			setContentVisible(true);
		}

		super.onSuspend();
	}

	@Override
	public void onScreenOff() {
		super.onScreenOff();
	}

}
