/*
 * Drives a GLSurfaceView render loop for subclasses. Surface creation resets state and calls
 * setupGl. A size change calls resize and marks the surface ready. Each frame calls drawScene, and
 * after the second frame one message goes to RedrawHandler, which invalidates the view and
 * detaches the listener. Subclasses supply the abstract hooks and the remaining GlRenderer
 * methods.
 */
package com.lge.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;

import com.lge.graphics.GlRenderer;
import com.lge.graphics.GlView;
import com.lge.effect.LockLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGlRenderer implements GlRenderer {
	private static final int STEP_UPDATE = 0;
	private static final int STEP_DRAW = 1;
	static final int REDRAW_HANDLER_MESSAGE_REDRAW = 101;
	protected Context mContext = null;
	GlView surfaceView;
	private int glFlags = 0;
	/**
	 * Built with the object, so the handler uses the Looper of the constructing thread and its
	 * messages run there, not on the GL thread.
	 */
	private Handler redrawHandler = new RedrawHandler(this);
	private boolean surfaceReady = false;
	private int frameStage = STEP_UPDATE;
	private int drawStep = STEP_UPDATE;
	private int cachedFlags = 0;
	protected RendererListener listener;

	public BaseGlRenderer(Context context) {
		mContext = context;
	}

	public void prepare() {
	}

	public void release() {
	}

	protected boolean isSurfaceReady() {
		return surfaceReady;
	}

	public void requestRedraw() {
		surfaceView.requestRender();
	}

	protected int computeFlags() {
		return STEP_UPDATE;
	}

	void detachListener(boolean isSurfaceSizeChanged) {
		// The handler passes false, so there a detach needs surfaceReady, which only
		// onSurfaceChanged sets; the listener is then cleared and notified just once.
		boolean detachCondition = surfaceReady || isSurfaceSizeChanged;
		if (!detachCondition) {
			return;
		}
		if (listener == null) {
			return;
		}
		listener.onRendererDetached(this);
		listener = null;
	}

	protected void queueOnGlThread(Runnable r) {
		surfaceView.queueEvent(r);
	}

	@Override
	public void onResume() {
	}

	public void applyBitmap(Bitmap b) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		switch (drawStep) {
		case STEP_UPDATE:
			drawScene();
			break;
		}

		// The redraw message is sent once, after the second frame
		if (frameStage == STEP_UPDATE) {
			frameStage = STEP_DRAW;
		} else if (frameStage == STEP_DRAW) {
			// Stage 2 matches neither branch, so later frames send nothing until onSurfaceCreated
			// resets the stage to 0.
			frameStage = 2;
			redrawHandler.sendEmptyMessage(REDRAW_HANDLER_MESSAGE_REDRAW);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		resize(width, height);
		surfaceReady = true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		frameStage = STEP_UPDATE;
		surfaceReady = false;

		// Drops a message still pending from an earlier surface so the new one runs its own
		// two-frame sequence.
		redrawHandler.removeMessages(REDRAW_HANDLER_MESSAGE_REDRAW);

		setupGl(config);

		glFlags = computeFlags();
		cachedFlags = glFlags;
	}

	public abstract void drawScene();

	public abstract void resize(int width, int height);

	public abstract void setupGl(EGLConfig config);

	public abstract void reset();

	public void hideAll() {
	}

	public void showAll() {
	}

	@Override
	public void setCamera(float x, float y, float z) {
	}

	@Override
	public void moveCamera(float x, float y, float z) {
	}

	@Override
	public void rotateCamera(float x, float y, float z) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void onDrawScene() {
	}

	@Override
	public void setSurfaceView(GlView surfaceView) {
		// A null view is logged and ignored, keeping any earlier view; requestRedraw and
		// queueOnGlThread need a view set first.
		if (surfaceView == null) {
			LockLog.logDebug("quilt LockScreenRenderer",
					"setSurfaceView() surfaceView is null");
			return;
		}

		this.surfaceView = surfaceView;
	}

}
