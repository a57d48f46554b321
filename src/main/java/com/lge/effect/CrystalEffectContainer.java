/*
 * Builds an OpenGL crystal view with its renderer and feeds it two images: a background made by
 * drawing the wallpaper view into a bitmap, optionally with the touch guide text stamped on, and a
 * screenshot taken through RootService. drawCrystal rebuilds the background as needed and, on its
 * first call only, hands the images to the renderer. onScreenTurnedOn and the CrystalRefresher
 * retry task fill in the screenshot later when it was not yet available. A registered broadcast
 * receiver clears the screenshot and reposts the retry task when needRefresh is set, and onPause
 * releases the renderer and unregisters that receiver.
 */
package com.lge.effect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvotix.lockscreen.optimus.crystal.CrystalDragEffect;
import com.zalvotix.lockscreen.optimus.crystal.R;
import com.zalvotix.lockscreen.root.RootService;
import com.lge.crystal.CrystalRenderer;
import com.lge.crystal.CrystalView;
import com.zalvabex.common.KeyguardHostView;
import com.zalvabex.common.settings.LockscreenSettings;

public class CrystalEffectContainer implements CrystalEffect{


    private View overlay = null;

    /**
     * Wallpaper snapshot used as the renderer's background; updateBackground rebuilds it whenever
     * its size no longer matches the wallpaper view.
     */
    Bitmap backgroundBitmap = null;
    /**
     * Screenshot currently handed to the renderer. Null means one still has to be taken:
     * onScreenTurnedOn and CrystalRefresher check for that, and the shown receiver forces it.
     */
    Bitmap screenshotBitmap =null;//mCrystalDrawable
    /**
     * Set after a real screenshot is stored while CrystalDragEffect.refreshEnabled is true; it
     * tells the shown receiver to discard and retake the screenshot.
     */
    boolean needRefresh = false;//mNeedToRefreshCrystalDrawable
    /**
     * Bound to the looper of the thread that constructs the container; LockScreenImageRefresher
     * reposts itself through it.
     */
    Handler handler = new Handler();

	CrystalRenderer renderer;
	CrystalView crystalView;
	Context context;
	private Drawable backgroundDrawable = null;
	private View wallpaperView;
	private Runnable refreshRunnable = new LockScreenImageRefresher(this);
	TextView touchGuideText;
	private BroadcastReceiver shownReceiver =new LockScreenShownReceiver(this);
	/**
	 * Guards drawCrystal so the images are handed to the renderer only on its first call.
	 */
	boolean drawnOnce;
	boolean paused=false;
	boolean allowRefresh = true;
	/**
	 * Counts LockScreenImageRefresher passes; that task stops rescheduling once the count reaches
	 * 3.
	 */
	int refreshCount=0;
    /**
     * Most recently constructed container; each construction overwrites it.
     */
    private static CrystalEffectContainer instance;
    private static Bitmap cachedBitmap;
    private View rootView;
    private boolean showTouchGuide = false;

    public CrystalEffectContainer(Context context, View rootView,float minRingRadius, float ringRadius, View wallpaperView) {

        // The crystal view is created before context is stored, so initCrystalView works only from
        // its argument.
        this.initCrystalView(context, minRingRadius, ringRadius);
        this.context = context;
        this.rootView = rootView;
        touchGuideText =  (TextView) this.rootView.findViewById(R.id.touchGuideText);
        // Read once here, so a later change to the help text setting is not picked up by this
        // container.
        showTouchGuide = LockscreenSettings.isHelpTextEnabled(this.context);

        this.wallpaperView = wallpaperView;

        instance = this;

        // Each new container clears this shared static cache.
        cachedBitmap = null;

        // Listens for the lockscreen-shown broadcast so a stale screenshot can be retaken. onPause
        // must unregister it so the context does not keep the receiver.
        IntentFilter intentFilter =
                new IntentFilter("com.example.lockscreen.optimus.ACTION_LOCKSCREEN_SHOWN");
        this.context.registerReceiver(shownReceiver, intentFilter);

    }
    /**
     * Rebuilds backgroundBitmap only when it is missing or its size differs from wallpaperView,
     * for example a 1080x1920 bitmap after the view became 1920x1080; otherwise it does nothing.
     * With from == 0 and the guide enabled, the touch guide's drawing cache is drawn onto the new
     * bitmap at its position within the host.
     */
    private void updateBackground(int from) {
        boolean background = backgroundBitmap == null || backgroundBitmap.getWidth() != wallpaperView.getWidth() || backgroundBitmap.getHeight() != wallpaperView.getHeight();

        if (background) {
            if (backgroundBitmap == null) {
                //only for log;
                LockLog.logInfo("","mCrystalBGDrawable is null, create it.");
            } else {

                LockLog.logInfo("","wallpaper bg size changed, remake it.");

            }

            // Returns null while the wallpaper view has no size yet. In that case the old bitmap,
            // if any, is kept and the rebuild is tried again on the next draw.
            BitmapDrawable bitmapDrawable = createWallpaperDrawable();

            if (bitmapDrawable == null) {
                LockLog.logInfo("CrystalEffectContainerImpl", "postDispatchDraw - mBGDrawable is null");
            } else {
                Bitmap wallpaperBitmap = bitmapDrawable.getBitmap();
                // A mutable ARGB_8888 copy is taken so the guide text can be drawn without
                // touching the bitmap returned by createWallpaperDrawable.
                Bitmap overlayBitmap = wallpaperBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap wallpaperBitmapCopy = Bitmap.createBitmap(overlayBitmap);

                if (from == 0 && this.touchGuideText != null && this.showTouchGuide) {
                    this.touchGuideText.setVisibility(View.VISIBLE);
                    // The guide is made visible and cached so its pixels can be read.
                    // getDrawingCache(false) returns the cache without auto-scaling.
                    this.touchGuideText.buildDrawingCache();

                    Bitmap cacheBitmap = this.touchGuideText.getDrawingCache(false);
                    if (cacheBitmap != null) {
                        // Copied because the drawing cache bitmap belongs to the view and can be
                        // rebuilt or released by it later.
                        cacheBitmap = Bitmap.createBitmap(cacheBitmap);

                        Point point = new Point();
                        // The drawing position is the guide's offset summed up to the enclosing
                        // KeyguardHostView, so the text lands where it sits relative to that host.
                        this.getLocationInHost(this.touchGuideText, point);

                        Canvas tempCanvas = new Canvas(wallpaperBitmapCopy);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);
                        tempCanvas.drawBitmap(cacheBitmap, point.x, point.y, paint);
                        // Detaches the canvas from the bitmap before the bitmap is kept as the
                        // background.
                        tempCanvas.setBitmap(null);
                    }

                    if (!this.showTouchGuide) {
                        this.touchGuideText.setVisibility(View.INVISIBLE);
                    }
                }

                // Replaced only once the new bitmap is complete; a failed wallpaper capture leaves
                // the previous one in place.
                backgroundBitmap = wallpaperBitmapCopy;
            }

        }


    }
	
	/**
	 * Sums left and top offsets from the child up through each parent, stopping before the first
	 * KeyguardHostView ancestor, so the result is relative to that host. For example, a child at
	 * (10, 20) inside a parent at (0, 300) gives (10, 320). It assumes such an ancestor exists up
	 * the chain.
	 */
	private void getLocationInHost(View childView, Point outPoint) {


        int curLeft = childView.getLeft();
        int curTop = childView.getTop();
        View curV = (View)childView.getParent();
        while(!(curV instanceof KeyguardHostView)) {
            curLeft += curV.getLeft();
            curTop += curV.getTop();
            curV = (View)curV.getParent();
        }

		outPoint.x = curLeft;
        outPoint.y = curTop;
	}
	
	/**
	 * Creates the renderer and a GL view around it. The view is set up for OpenGL ES 2 with 8-bit
	 * RGBA, a 16-bit depth buffer and no stencil, a translucent surface so content behind shows
	 * through, and rendering only on requestRender. It always returns true.
	 */
	private boolean initCrystalView(Context context, float minRingRadius, float ringRadius) {
        this.renderer = new CrystalRenderer(context, minRingRadius, ringRadius);
        this.crystalView = new CrystalView(context, renderer);
        if (this.crystalView == null) {
            LockLog.logInfo("CrystalEffectContainerImpl", "init() - mCrystalView is null");
        } else {
            this.crystalView.setEGLContextClientVersion(2);
            this.crystalView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            this.crystalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            this.crystalView.setRenderer(this.renderer);
            this.crystalView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            this.crystalView.setVisibility(View.VISIBLE);
            this.crystalView.setWindowTypeEx(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        return true;
	}

    /**
     * Renders the wallpaper view into a fresh view-sized ARGB_8888 bitmap. It returns null when
     * the view is absent or not yet laid out with a positive width and height.
     */
    private BitmapDrawable createWallpaperDrawable() {
        BitmapDrawable bitmapDrawable = null;
        if (wallpaperView != null &&
                wallpaperView.getWidth() > 0 && wallpaperView.getHeight() > 0) {
            Bitmap bitmap =
                    Bitmap.createBitmap(wallpaperView.getWidth(), wallpaperView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            wallpaperView.draw(bitmapCanvas);
            bitmapDrawable = new BitmapDrawable(bitmap);
        }

        return bitmapDrawable;
    }

	@Override
	public GLSurfaceView.Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Each call refreshes the background if needed, but only the first call passes images to the
	 * renderer. drawnOnce is set even when no background existed yet, so later calls never hand
	 * over a background.
	 */
	@Override
	public void drawCrystal(Canvas canvas, int from) {

        updateBackground(from);

        if (!drawnOnce) {
            if (backgroundBitmap != null) {
                Bitmap screenshot = null;
                Bitmap bitmap = backgroundBitmap;

                // An existing screenshot is not retaken. The local screenshot then stays null, and
                // only the background reaches setLockScreenImages.
                if (screenshotBitmap == null) {
                    screenshot = RootService.takeScreenshot(this.context, this.crystalView.getWidth(), this.crystalView.getHeight());
                    // needRefresh is armed only for a real screenshot, so the wallpaper fallback
                    // below never triggers a retake by the shown receiver.
                    if (screenshot != null && CrystalDragEffect.refreshEnabled) {
                        needRefresh = true;
                    } else {
                        needRefresh = false;
                    }

                    // Without root, fall back to the wallpaper background
                    if (screenshot == null && !RootService.hasRoot()) {
                        screenshot = bitmap;
                    }
                    // With root available but no screenshot, this stores null, so the retry paths
                    // can still fill it later.
                    screenshotBitmap = screenshot;
                }
                this.renderer.setLockScreenImages(screenshot, bitmap);
                this.crystalView.requestRender();
            }

            drawnOnce = true;
        }

	}

	@Override
	public View getView() {
        return crystalView;
	}

	/**
	 * Only logs when a screenshot is already held. Otherwise it resets retryCount and tries once;
	 * on failure it posts retryRunnable after 100 ms, and CrystalRefresher continues the count
	 * from 1.
	 */
	@Override
	public void onScreenTurnedOn() {
        if (screenshotBitmap != null) {
            LockLog.logInfo("crystal", "onScreenTurnedOn mCrystalDrawable is not null" + SystemClock.uptimeMillis());
        } else {
            LockLog.logInfo("crystal", "onScreenTurnedOn " + SystemClock.uptimeMillis());

            // Starts a fresh retry budget for the CrystalRefresher chain.
            retryCount =0;
            Bitmap bitmap = RootService.takeScreenshot(this.context, this.crystalView.getWidth(), this.crystalView.getHeight());
            retryCount++;
            // Retry shortly if the screenshot is not available yet
            if (bitmap != null || retryCount > 5) {
                if (bitmap != null) {
                    screenshotBitmap = bitmap;
                    this.renderer.setCrystalImage(bitmap);
                    this.crystalView.requestRender();
                    // Same arming rule as drawCrystal: needRefresh follows
                    // CrystalDragEffect.refreshEnabled.
                    if (CrystalDragEffect.refreshEnabled) {
                        this.needRefresh = true;
                    } else {
                        this.needRefresh = false;
                    }
                }
            } else {
                this.crystalView.postDelayed(this.retryRunnable, 100L);
            }
        }

	}
	
	/**
	 * Releases GL resources and unregisters the shown receiver. Nulling the receiver makes a
	 * second call skip unregisterReceiver, which throws for a receiver that is no longer
	 * registered.
	 */
	@Override
	public void onPause() {
        if (this.renderer != null) {
            this.renderer.release();
        }
        if (shownReceiver != null) {
            context.unregisterReceiver(shownReceiver);
            shownReceiver = null;
        }
	}

    /**
     * Shared with CrystalRefresher, which increments it on each attempt.
     */
    int retryCount = 0;

    /**
     * Posted by onScreenTurnedOn and by the shown receiver, and reposted by itself, to retake the
     * screenshot.
     */
    Runnable retryRunnable = new CrystalRefresher(this);

}
