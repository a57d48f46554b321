/*
 * Stand-in for the vendor GL library's surface view (not served by any registry): a GLSurfaceView that
 * hands itself to its GlRenderer and passes touches on to it. The renderer is set by the owner
 * (setRenderer), not here.
 */
package com.lge.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

public class GlView extends GLSurfaceView {
	protected GlRenderer mRenderer;

	public GlView(Context context, GlRenderer renderer) {
		super(context);
		mRenderer = renderer;
		if (renderer != null) {
			renderer.setSurfaceView(this);
		}
	}

	public void touchDown(float x, float y, float pressure) {
		mRenderer.touchDown(x, y, pressure);
	}

	public void touchMove(float x, float y, float pressure) {
		mRenderer.touchMove(x, y, pressure);
	}

	public void touchUp(float x, float y, float pressure) {
		mRenderer.touchUp(x, y, pressure);
	}

	/** A panel window type puts the surface above the window that holds it. */
	public void setWindowTypeEx(int windowType) {
		setZOrderOnTop(windowType == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
	}
}
