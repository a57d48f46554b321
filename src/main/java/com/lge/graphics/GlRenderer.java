/*
 * Extends the Android GLSurfaceView.Renderer callbacks with camera placement, movement and
 * rotation, touch handling, a surface view setter, and resume and scene hooks, so one object both
 * renders and reacts to input.
 */
package com.lge.graphics;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public abstract interface GlRenderer extends GLSurfaceView.Renderer {
	public abstract void setCamera(float x, float y, float z);

	public abstract void moveCamera(float x, float y, float z);

	public abstract void rotateCamera(float x, float y, float z);

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract void setSurfaceView(GlView surfaceView);

	public abstract void onResume();

	public abstract void onDrawScene();

	public abstract void touchDown(float x, float y, float pressure);

	public abstract void touchMove(float x, float y, float pressure);

	public abstract void touchUp(float x, float y, float pressure);

	public abstract boolean onHoverEvent(MotionEvent event);
}
