/*
 * Renders a touch-driven unlock effect. A press places a stack of GL layers (crystal, frame,
 * shadow, lighting, glow) at the touch point or icon point, dragging grows their radius, and
 * release either shrinks them back or expands and fades them out with a sound. touchDown,
 * touchMove and touchUp queue DownTask, MoveTask and UpTask through queueOnGlThread, and those
 * tasks only set fields. drawScene then applies pending bitmaps and runs updateState, a state
 * machine on mState and mMode timed from mStateTime. The image and icon setters only store bitmaps
 * and flags, and setScheduler must be called before a cancel or unlock finishes, since both use
 * the scheduler.
 */
package com.lge.crystal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import com.zalvotix.lockscreen.optimus.crystal.R;
import com.lge.effect.LockLog;
import com.lge.gl.RenderUtils;
import com.lge.gl.ShaderProgram;
import com.lge.gl.Texture;
import com.lge.renderer.BaseGlRenderer;
import com.lge.graphics.BlendMode;
import com.lge.graphics.MeshType;
import com.lge.graphics.ProjectionType;

import javax.microedition.khronos.egl.EGLConfig;

public class CrystalRenderer extends BaseGlRenderer {

	private float mInterpolated = 0;
	private Bitmap mOverlayBitmap = null;
	private Bitmap mLockScreenImage = null;
	/**
	 * Radius a release must reach to unlock; it is also passed to the crystal and frame as their
	 * outer radius scale and to the light layers as their inset.
	 */
	private float mMaxRadius = 0;
	private CrystalGeometry mGeometry = null;
	/**
	 * Multiplied by density / 1.5 in the constructor, so it becomes 2.5 at density 3.0; it scales
	 * the frame and shadow quads from the decoded frame bitmap.
	 */
	private float mHeightScale = 1.25f;
	private float mTextureHeight = 0;
	private float mTextureWidth = 0;
	private float mTouchX = 0;
	private float mTouchY = 0;
	private float mRadius = 0;
	private float mAlpha = 1.0f;
	private float mIconX = 0;
	private float mIconY = 0;
	private AccelerateInterpolator mInterpolator = new AccelerateInterpolator();
	private boolean mChanged = false;
	private boolean mOverlayChanged = false;
	/**
	 * Set by setIcon and consumed by the next handleDown, which then centres the effect on the
	 * icon instead of the finger.
	 */
	private boolean mIconChangePending = false;
	private boolean mEnabled = false;
	/**
	 * While true, applyCrystalImage is skipped, and the next touch switches the crystal texture to
	 * the overlay bitmap.
	 */
	private boolean mIconChanged = false;
	private boolean mTouching = false;
	/**
	 * 1.666667 times density / 1.5, for example 3.333334 at density 3.0; it sizes the lighting and
	 * glow quads.
	 */
	private float mSizeScale = 1.666667f;
	private float mShadowHeight = 0;
	private float mShadowWidth = 0;
	/**
	 * Screen diagonal times 1.3, set in setupGl; the unlock animation grows the radius toward it.
	 */
	private float mEndRadius = 0;
	private float mStartRadius = 0;
	private boolean mTouchTexturePending = false;
	private SoundPlayer mSoundPlayer = null;
	/**
	 * Which bitmap the crystal texture holds: 0 after setupGl, 1 the lock-screen image, 2 the
	 * overlay bitmap, so updateTouchTexture can skip re-uploading.
	 */
	private int mTextureState = 0;
	/**
	 * Cleared when the unlock is reported and set to true by ReadyCallback when the scheduler runs
	 * it.
	 */
	boolean unlockDone = false;
	private boolean mIsUnlocking = false;
	private boolean mExiting = false;
	private int mUnlockingFrameCount = 0;
	private boolean mIconReset = false;
	private Bitmap mIconBitmap = null;
	/**
	 * 0 after reset, 1 pressed, 2 dragging, 3 timed animation whose kind mMode selects, 4
	 * finished.
	 */
	private int mState;
	/**
	 * Only read while mState is 3: 2 is the cancel shrink, 3 the unlock expansion, 4 the overlay
	 * fade; otherwise it is 0.
	 */
	private int mMode;
	/**
	 * Start time in milliseconds of the current timed animation; package-visible so
	 * FinishDrawingCallback can restart it.
	 */
	long mStateTime;
	/**
	 * Radius at release, the starting point of both the cancel and the unlock animation.
	 */
	private float mStateProgress;
	private long mDownTime;
	private int viewHeight;
	private int viewWidth;
	private Scheduler scheduler;
	private CrystalObject crystal;
	private CrystalFrameObject crystalFrame;
	private LightingLayer crystalLighting;
	private GlowLayer crystalGlowLayer;
	private ShadowLayer crystalShadow;
	private QuadObject crystalOverlay;
	QuadObject crystalMainLayer;
	private IconLayer crystalIcon;
	private ShaderProgram crystalProgram;
	private ShaderProgram frameProgram;
	private ShaderProgram quadProgram;

	public CrystalRenderer(Context context, float startRadius, float maxRadius) {
		super(context);

		mContext = context;

		// The layers get no program, mesh or texture here; setupGl and resize supply those.
		crystal = new CrystalObject(context, true, true, BlendMode.TRANPARENT);

		crystalOverlay = new QuadObject(mContext, true, false, BlendMode.TRANPARENT);

		crystalMainLayer = new QuadObject(mContext, true, false, BlendMode.TRANPARENT);
		crystalFrame = new CrystalFrameObject(mContext, true, false, BlendMode.TRANPARENT);
		crystalLighting = new LightingLayer(mContext, true, false, BlendMode.TRANPARENT);
		crystalGlowLayer = new GlowLayer(mContext, true, false, BlendMode.TRANPARENT);
		crystalShadow = new ShadowLayer(mContext, true, false, BlendMode.TRANPARENT);
		crystalIcon = new IconLayer(context, true, false, BlendMode.TRANPARENT);

		mSoundPlayer = new SoundPlayer(context);

		mStartRadius = startRadius;
		mMaxRadius = maxRadius;

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// At density 1.5 both scales keep their defaults; at density 3.0 they double.
		mSizeScale *= displayMetrics.density / 1.5f;
		mHeightScale *= displayMetrics.density / 1.5f;
	}

	// Scale of the light layers; zero until the radius passes the start radius.
	private float transformLight(float radius) {
		float rate = 0;
		if (radius > mStartRadius) {
			// The two lines equal radius / (229.27676 dp in pixels): where one dp is 2 px, a
			// radius of 458.55 px gives scale 1.0 and half of that gives 0.5.
			rate = 0.5f / (229.27676f * RenderUtils.dpToPx(mContext, 1.0f));
			rate *= 2 * radius;
		}
		return rate;
	}

	void handleDown(float x, float y) {
		LockLog.logInfo("quilt CrystalRenderer", "down, x = " + x + ", y = " + y);
		showAll();
		mTouchX = x;
		mTouchY = y;
		mTouchTexturePending = true;
		mDownTime = System.currentTimeMillis();
		setState(1);
		crystalIcon.hide();

		// A pending icon moves the centre to the icon position, so later drag distances in
		// handleMove and handleUp are measured from the icon, not from the finger.
		if (mIconChangePending) {
			mIconChangePending = false;
			mTouchX = mIconX;
			mTouchY = mIconY;
			crystalIcon.show();
		} else {
			mTouchX = x;
			mTouchY = y;
		}
		// Every effect layer restarts at the start radius with full alpha, centred on the chosen
		// point.
		crystal.setCenter(mTouchX, mTouchY);
		crystal.setRadius(mStartRadius);
		crystal.setAlpha(1);

		crystalFrame.setCenter(mTouchX, mTouchY);
		crystalFrame.setRadius(mStartRadius);
		crystalFrame.setAlpha(1);

		crystalLighting.setAnchor(mTouchX, mTouchY);
		crystalLighting.setRadius(mStartRadius);
		crystalLighting.setAlpha(1);

		crystalGlowLayer.setAnchor(mTouchX, mTouchY);
		crystalGlowLayer.setRadius(mStartRadius);
		crystalGlowLayer.setAlpha(1);

		crystalShadow.setAnchor(mTouchX, mTouchY);
		crystalShadow.setRadius(mStartRadius);
		crystalShadow.setAlpha(1);

		crystalOverlay.setAlpha(1);
		crystalMainLayer.setAlpha(1);
		prepare();
	}

	/**
	 * Reaches only the five effect layers; the overlay, main layer and icon keep their own alpha.
	 */
	private void setAlpha(float alpha) {
		crystal.setAlpha(alpha);
		crystalFrame.setAlpha(alpha);
		crystalLighting.setAlpha(alpha);
		crystalGlowLayer.setAlpha(alpha);
		crystalShadow.setAlpha(alpha);
	}

	// Maps the drag distance onto the range between the start and the unlock radius.
	final void handleMove(float x, float y) {
		// With start 50 and max 300, a 150 px drag gives 150 × 250 / 300 + 50 = 175, and a 300 px
		// drag gives exactly 300.
		mRadius = (float) Math.hypot(x - mTouchX, y - mTouchY) * ((mMaxRadius - mStartRadius)
				/ mMaxRadius) + mStartRadius;
		setState(2);
	}

	void setState(int state) {
		mState = state;
	}

	private void setProgress(float progress) {
		crystal.setRadius(progress);
		crystalFrame.setRadius(progress);
		crystalLighting.setRadius(progress);
		crystalGlowLayer.setRadius(progress);
		crystalShadow.setRadius(progress);
	}

	private void setRotation(float angle) {
		crystal.setRotation(angle);
		crystalFrame.setRotation(angle);
		crystalShadow.setAngle(angle);
		crystalLighting.setAngle(angle);
		crystalGlowLayer.setAngle(angle);
	}

	private void setScaleXY(float factor) {
		crystalLighting.setScale(factor, factor, 1.0F);
		crystalGlowLayer.setScale(factor, factor, 1.0F);
		crystalShadow.setScale(factor, factor, 1.0F);
	}

	final void handleUp(float x, float y) {
		mRadius = (float) Math.hypot(x - mTouchX, y - mTouchY);
		// Same mapping as handleMove, so an unlock needs the finger to end at least mMaxRadius
		// from the centre; with start 50 and max 300, a 240 px drag gives 250 and cancels.
		mRadius = mStartRadius + (mMaxRadius - mStartRadius) / mMaxRadius * mRadius;

		if (mRadius >= mMaxRadius) {
			startUnlock();
		} else {
			startCancelAnimation();
		}
	}

	/**
	 * Records the release radius and the start time, from which updateState shrinks the layers
	 * over 300 ms.
	 */
	private void startCancelAnimation() {
		setState(3);
		setMode(2);
		mStateTime = System.currentTimeMillis();
		mStateProgress = mRadius;
	}

	// Reports the unlock a couple of frames after the unlock animation started.
	private void checkUnlockFinished() {

		if (mIsUnlocking) {
			// Counted once per drawScene; on the second frame after startUnlock, ReadyCallback is
			// scheduled a single time and the flags are cleared so it does not repeat.
			mUnlockingFrameCount += 1;
			if (mUnlockingFrameCount >= 2) {
				unlockDone = false;
				scheduler.schedule(new ReadyCallback(this));
				mUnlockingFrameCount = 0;
				mIsUnlocking = false;
				mExiting = false;
			}
		}

	}

	/**
	 * Consumes setCrystalImage inside drawScene, on the GL thread; setting mEnabled here is what
	 * first lets touches start.
	 */
	private void applyCrystalImage() {
		// Held back while an icon change waits for the next touch, which clears mIconChanged in
		// updateTouchTexture.
		if (!mIconChanged) {
			if (mChanged) {
				mChanged = false;
				if (mLockScreenImage != null) {
					LockLog.logInfo("quilt CrystalRenderer", "start change textures " + SystemClock.uptimeMillis());
					crystal.setTexture(new Texture(mLockScreenImage));
					crystalMainLayer.setTexture(new Texture(mLockScreenImage));
					mEnabled = true;
					mTextureState = 1;
					LockLog.logInfo("quilt CrystalRenderer", "end change textures " + SystemClock.uptimeMillis());
				}
			}
		}
	}

	/**
	 * Consumes setLockScreenImages on the GL thread: the overlay quad and the crystal background
	 * get the overlay bitmap, and the crystal and main layer get the lock-screen image.
	 */
	private void applyLockScreenImages() {
		if (mOverlayChanged) {
			mOverlayChanged = false;
			mTextureState = 1;
			crystalOverlay.updateTexture(mOverlayBitmap, false, false);
			crystal.updateTexture(mLockScreenImage, false, false);
			crystalMainLayer.updateTexture(mLockScreenImage, false, false);
			crystal.setBackgroundBitmap(mOverlayBitmap, false);
		}
	}

	/**
	 * Runs once per press: after an icon change the crystal shows the overlay bitmap, otherwise
	 * the lock-screen image, and mTextureState avoids uploading the bitmap it already holds.
	 */
	private void updateTouchTexture() {
		if (mTouchTexturePending) {
			mTouchTexturePending = false;
			if (mIconChanged) {
				mIconChanged = false;
				if (mTextureState != 2) {
					crystal.updateTexture(mOverlayBitmap, false, true);
					mTextureState = 2;
				}
			} else if (mTextureState != 1) {
				crystal.updateTexture(mLockScreenImage, false, true);
				mTextureState = 1;
			}
		}
	}

	private void applyIcon() {
		if (mIconReset) {
			mIconReset = false;
			crystalIcon.setBitmap(mIconBitmap);
		}
	}

	private void loadShaders() {
		crystalProgram = new ShaderProgram(mContext);
		crystalProgram.load(R.raw.crystal_vs, R.raw.crystal_fs);
		// This program is shared by the overlay, main, lighting, glow, shadow and icon layers.
		quadProgram = new ShaderProgram(mContext);
		quadProgram.load(R.raw.overlay_vs, R.raw.crystal_bg_fs);
		frameProgram = new ShaderProgram(mContext);
		frameProgram.load(R.raw.crystal_overlay_vs, R.raw.crystal_overlay_fs);
	}

	/**
	 * mIsUnlocking arms checkUnlockFinished, and the sound plays only if refreshSettings has
	 * enabled it.
	 */
	private void startUnlock() {
		mIsUnlocking = true;
		setState(3);
		setMode(3);
		mStateTime = System.currentTimeMillis();
		mStateProgress = mRadius;

		mSoundPlayer.playSound(SoundPlayer.SOUND_CRYSTAL_UNLOCK);
	}

	void setMode(int mode) {
		mMode = mode;
	}

	private void updateState() {

		long time = System.currentTimeMillis();
		// Rotation follows the radius: 540 px on a 1080 px wide view gives -45 degrees; viewWidth
		// comes from resize.
		setRotation(90.0f * -(mRadius / viewWidth));
		LockLog.logInfo("quilt CrystalRenderer", "updateState, mState = " + mState + ", mMode = " + mMode);

		switch (mState) {
		case 1:
		case 2: {
			// While pressed or dragging, the layers track mRadius directly with no timing.
			setProgress(mRadius);
			setScaleXY(transformLight(mRadius));
		}
			break;

		case 3: {
			switch (mMode) {
			case 2: {
				// Cancel shrink over 300 ms; AccelerateInterpolator with its default factor
				// returns t squared, so at 150 ms the radius is 0.75 of the release radius.
				long stateTime = time - mStateTime;
				float animationProgress = stateTime / 300.0f;
				if (animationProgress <= 1.0f) {
					mInterpolated = mInterpolator.getInterpolation(animationProgress);
					mRadius = mStateProgress * (1 - mInterpolated);
					setProgress(mRadius);
					setScaleXY(transformLight(mRadius));
				} else {
					// Once the shrink ends, state 4 stops this branch, and FinishDrawingCallback,
					// run after the frame, starts the mode 4 overlay fade.
					setMode(0);
					setState(4);
					mRadius = 0;
					setProgress(mRadius);
					scheduler.scheduleAfterFrame(new FinishDrawingCallback(this));
				}
			}
				break;
			case 3: {
				// Unlock expansion over 400 ms from the release radius toward mEndRadius while
				// alpha falls linearly; the overlay is hidden after 240 ms (progress 0.6).
				long stateTime = time - mStateTime;
				float animationProgress = stateTime / 400.0f;
				if (animationProgress <= 1.0f) {
					mInterpolated = mInterpolator.getInterpolation(animationProgress);
					mRadius = mStateProgress + (mEndRadius - mStateProgress) * mInterpolated;
					setProgress(mRadius);
					setScaleXY(transformLight(mRadius));

					setAlpha(1.0f - animationProgress);
					if (animationProgress > 0.6f) {
						crystalOverlay.hide();
					}
				} else {
					// Zero scale plus hideAll leaves nothing of the effect on screen.
					setScaleXY(0);
					hideAll();
					setMode(0);
					setState(4);
				}
			}
				break;
			case 4: {
				// Overlay fade over 450 ms; the main layer was already hidden by
				// FinishDrawingCallback.
				long stateTime = time - mStateTime;
				float animationProgress = stateTime / 450.0f;
				if (animationProgress <= 1.0f) {
					crystalOverlay.setAlpha(1.0f - animationProgress);
				} else {
					setState(4);
					setMode(0);
					hideAll();
				}
			}
				break;
			}
			// Only state 3 asks for another frame here, which keeps the timed animations
			// advancing.
			requestRedraw();
		}
			break;

		case 4: {
			setState(4);
		}
			break;

		}
	}

	@Override
	public void hideAll() {
		LockLog.logInfo("quilt CrystalRenderer", "hideAll =======");
		super.hideAll();
		if (crystal != null) {
			crystal.hide();
		}
		if (crystalFrame != null) {
			crystalFrame.hide();
		}
		if (crystalLighting != null) {
			crystalLighting.hide();
		}
		if (crystalGlowLayer != null) {
			crystalGlowLayer.hide();
		}
		if (crystalShadow != null) {
			crystalShadow.hide();
		}
		if (crystalOverlay != null) {
			crystalOverlay.hide();
		}
		if (crystalMainLayer != null) {
			crystalMainLayer.hide();
		}
		if (crystalIcon != null) {
			crystalIcon.hide();
		}
	}

	@Override
	public void touchDown(float x, float y, float pressure) {
		// Ignored until an image has enabled the renderer; DownTask does the actual handling on
		// the GL thread.
		if (!mEnabled)
			return;
		mTouching = true;
		queueOnGlThread(new DownTask(this, x, y));
		requestRedraw();
	}

	@Override
	public void resize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		GLES20.glViewport(0, 0, viewWidth, viewHeight);

		// One geometry built from the view size is shared by the crystal and its frame.
		mGeometry = new CrystalGeometry(viewWidth, viewHeight);
		crystal.setProjection(ProjectionType.FRUSTUM, viewWidth, this.viewHeight);
		crystal.setMesh(MeshType.CUSTOM_MESH, 0.0F, 0.0F, viewWidth, this.viewHeight, 100);
		crystal.setGeometry(mGeometry);

		crystalOverlay.setProjection(ProjectionType.ORTHO, width, height);
		crystalOverlay.setMesh(MeshType.PLANE, 0.0F, 0.0F, width, height, -1);
		crystalMainLayer.setProjection(ProjectionType.ORTHO, width, height);
		crystalMainLayer.setMesh(MeshType.PLANE, 0.0F, 0.0F, width, height, -1);
		crystalFrame.setProjection(ProjectionType.FRUSTUM, width, height);
		// mTextureWidth, mTextureHeight, mShadowWidth and mShadowHeight are set in setupGl and are
		// 0 until it has run.
		crystalFrame.setMesh(MeshType.CUSTOM_MESH, 0.0f, 0.0f, mTextureWidth, mTextureHeight, -1);
		crystalFrame.setGeometry(mGeometry);

		crystalLighting.setProjection(ProjectionType.ORTHO, width, height);
		crystalLighting.setMesh(MeshType.PLANE, 0.0f, 0.0f, mShadowWidth, mShadowHeight, -1);

		crystalGlowLayer.setProjection(ProjectionType.ORTHO, width, height);
		crystalGlowLayer.setMesh(MeshType.PLANE, 0.0f, 0.0f, mShadowWidth, mShadowHeight, -1);

		crystalShadow.setProjection(ProjectionType.ORTHO, width, height);
		crystalShadow.setMesh(MeshType.PLANE, 0.0f, 0.0f, mTextureWidth, mTextureHeight, -1);

		crystalIcon.setProjection(ProjectionType.ORTHO, this.viewWidth, this.viewHeight);
		// The icon quad has a fixed size of 64 by 64.
		crystalIcon.setMesh(MeshType.PLANE, 0.0f, 0.0f, 64, 64, -1);

		// The overlay and main layer stay visible while the effect layers wait for a touch, and
		// the sound settings are re-read on every resize.
		hideLayers();
		mSoundPlayer.refreshSettings();
	}

	@Override
	public boolean onHoverEvent(MotionEvent motionEvent) {
		return false;
	}

	public void hideLayers() {
		if (crystal != null) {
			crystal.hide();
		}
		if (crystalFrame != null) {
			crystalFrame.hide();
		}
		if (crystalLighting != null) {
			crystalLighting.hide();
		}
		if (crystalGlowLayer != null) {
			crystalGlowLayer.hide();
		}
		if (crystalShadow != null) {
			crystalShadow.hide();
		}
		if (crystalIcon != null) {
			crystalIcon.hide();
		}

	}

	@Override
	public void touchMove(float x, float y, float pressure) {
		// A move with no accepted down starts the gesture at this point instead of moving; if the
		// renderer is still disabled, touchDown returns early and only the error is logged.
		if (!mTouching) {
			touchDown(x, y, 0);
			if (!mEnabled) {
				LockLog.logError("quilt CrystalRenderer", "touchMove() LockScreenImage is not set");
			}
			return;
		}

		queueOnGlThread(new MoveTask(this, x, y));
		requestRedraw();
	}

	@Override
	public void setupGl(EGLConfig config) {
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);

		loadShaders();
		crystal.setProgram(crystalProgram);
		crystalOverlay.setProgram(quadProgram);
		crystalMainLayer.setProgram(quadProgram);
		crystalFrame.setProgram(frameProgram);
		crystalLighting.setProgram(quadProgram);
		crystalGlowLayer.setProgram(quadProgram);
		crystalShadow.setProgram(quadProgram);
		// 16 by 16 placeholders filled with colour 0 give each textured layer a texture before
		// real images arrive; bitmap2 serves as both the crystal background and the overlay
		// texture.
		Bitmap bitmap = RenderUtils.createBitmap(16, 16, Bitmap.Config.ARGB_8888, 0);
		Bitmap bitmap2 = RenderUtils.createBitmap(16, 16, Bitmap.Config.ARGB_8888, 0);
		Bitmap bitmap3 = RenderUtils.createBitmap(16, 16, Bitmap.Config.ARGB_8888, 0);
		crystal.loadTexture(bitmap, true, false);
		crystal.createBackgroundTexture(bitmap2, false);
		crystalOverlay.loadTexture(bitmap2, true, false);
		crystalMainLayer.loadTexture(bitmap3, true, false);

		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.crystal_main_layer);
		// The frame and shadow quads are sized from this bitmap times mHeightScale, and the glow
		// reuses the lighting size computed below.
		mTextureWidth = bitmap.getWidth() * this.mHeightScale;
		mTextureHeight = bitmap.getHeight() * this.mHeightScale;
		crystalFrame.loadTexture(bitmap, true, false);

		bitmap3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.crystal_lighting_1);
		mShadowWidth = bitmap3.getWidth() * mSizeScale;
		mShadowHeight = bitmap3.getHeight() * mSizeScale;
		crystalLighting.loadTexture(bitmap3, true, true);

		Bitmap glowBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.crystal_lighting_2);
		crystalGlowLayer.loadTexture(glowBitmap, true, true);

		bitmap3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.crystal_shadow_layer);
		crystalShadow.loadTexture(bitmap3, true, true);

		crystalIcon.setProgram(quadProgram);
		bitmap2 = RenderUtils.createBitmap(16, 16, Bitmap.Config.ARGB_8888, 0);
		crystalIcon.createTexture(bitmap2, true);

		// A 1080 by 1920 screen gives a diagonal of about 2202.9 and an end radius of about
		// 2863.8.
		mEndRadius = (float)Math.hypot(RenderUtils.getScreenWidth(mContext), RenderUtils.getScreenHeight(mContext));
		mEndRadius *= 1.3f;
		crystal.setOuterRadiusScale(this.mMaxRadius);
		crystal.setInnerOffset(mEndRadius);
		crystalFrame.setOuterRadiusScale(this.mMaxRadius);
		crystalFrame.setInnerOffset(mEndRadius);
		crystalLighting.setInset(this.mMaxRadius);
		crystalLighting.setOutset(mEndRadius);
		crystalGlowLayer.setInset(this.mMaxRadius);
		crystalGlowLayer.setOutset(mEndRadius);
		crystalShadow.setInset(this.mMaxRadius);
		crystalShadow.setOutset(mEndRadius);
		// 0 matches neither 1 nor 2, so the next press always uploads a bitmap into the crystal.
		mTextureState = 0;
	}

	@Override
	public void reset() {
		// Returns to state 0 with radius 0; lighting, glow and shadow get scale 0 so they show
		// nothing until transformLight scales them again. Clearing mTouching makes the next move
		// start a fresh gesture.
		setState(0);
		setMode(0);
		mRadius = 0;
		mTouchTexturePending = false;
		mTouching = false;
		if (crystal != null) {
			crystal.setRadius(mRadius);
			crystal.setAlpha(1.0f);
		}
		if (crystalFrame != null) {
			crystalFrame.setRadius(mRadius);
			crystalFrame.setAlpha(1.0f);
		}
		if (crystalLighting != null) {
			crystalLighting.setRadius(mRadius);
			crystalLighting.setScale(0.0f, 0.0f, 1.0f);
			crystalLighting.setAlpha(1.0f);
		}
		if (crystalGlowLayer != null) {
			crystalGlowLayer.setRadius(mRadius);
			crystalGlowLayer.setScale(0.0f, 0.0f, 1.0f);
			crystalGlowLayer.setAlpha(1.0f);
		}
		if (crystalShadow != null) {
			crystalShadow.setRadius(mRadius);
			crystalShadow.setScale(0.0f, 0.0f, 1.0f);
			crystalShadow.setAlpha(1.0f);
		}
		if (crystalOverlay != null) {
			crystalOverlay.setAlpha(1.0f);
		}
		if (crystalMainLayer != null) {
			crystalMainLayer.setAlpha(1.0f);
		}
		if (crystalIcon != null) {
			crystalIcon.setPosition(0.0f, 0.0f);
		}
	}

	@Override
	public void touchUp(float x, float y, float pressure) {
		// An up with no accepted down, or arriving while the renderer is disabled, is dropped.
		if (!mTouching || !mEnabled){
			return;
		}
		mTouching = false;
		queueOnGlThread(new UpTask(this, x, y));
		requestRedraw();
	}

	@Override
	public void drawScene() {
		// Flags left by the setters and touch handlers are consumed first, then the state advances
		// and the layers draw in order: main layer, overlay, crystal, icon, frame, shadow,
		// lighting, glow, each later one over the earlier.
		checkUnlockFinished();
		applyIcon();
		applyCrystalImage();
		updateTouchTexture();
		applyLockScreenImages();
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		updateState();
		crystalMainLayer.draw();
		crystalOverlay.draw();
		crystal.draw();
		crystalIcon.draw();
		crystalFrame.draw();
		crystalShadow.draw();
		crystalLighting.draw();
		crystalGlowLayer.draw();
	}

	@Override
	public void showAll() {
		super.showAll();
		if (crystal != null) {
			crystal.show();
		}
		if (crystalFrame != null) {
			crystalFrame.show();
		}
		if (crystalLighting != null) {
			crystalLighting.show();
		}
		if (crystalGlowLayer != null) {
			crystalGlowLayer.show();
		}
		if (crystalShadow != null) {
			crystalShadow.show();
		}
		if (crystalOverlay != null) {
			crystalOverlay.show();
		}
		if (crystalMainLayer != null) {
			crystalMainLayer.show();
		}
	}

	public boolean isReady() {
		return isSurfaceReady() && mEnabled;
	}

	public void release() {
		mSoundPlayer.release();
	}

	public void setCrystalImage(Bitmap bitmap)
	{
		// Only stores the bitmap; the texture is built on the next drawScene, which also enables
		// touches.
		if (bitmap == null)
		{
			LockLog.logError("quilt CrystalRenderer", "setLockScreenImageCrystal() Bitmap is null");
			return;
		}
		mLockScreenImage = bitmap;
		mChanged = true;
	}

	public void setIcon(Bitmap bitmap, float x, float y)
    {
      // Ignored until the surface is ready. mIconReset uploads the bitmap on the next frame,
      // mIconChangePending centres the next press on (x, y), and mIconChanged switches the crystal
      // texture on that press.
      if (isSurfaceReady()) {
        if (bitmap == null) {
          LockLog.logError("quilt ParticleRenderer", "setIcon() Bitmap is null");
        } else {
          mIconChanged = true;
          mIconX = x;
          mIconY = y;
          crystalIcon.setPosition(mIconX, mIconY);
          mIconBitmap = bitmap;
          mIconReset = true;
          mIconChangePending = true;
        }
      }
    }

  public void setLockScreenImages(Bitmap crystalImage, Bitmap overlayImage)
  {
    // The overlay is required; a null crystalImage keeps the previous lock-screen image and does
    // not enable touches, and uploads wait for applyLockScreenImages in drawScene.
    if (overlayImage == null)
    {
      LockLog.logError("quilt CrystalRenderer", "setLockScreenImage() Bitmap is null");
      return;
    }
    if (crystalImage != null)
    {
      mLockScreenImage = crystalImage;
      mEnabled = true;
    }
    mOverlayBitmap = overlayImage;
    mOverlayChanged = true;
    applyBitmap(overlayImage);
  }

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}
}
