/*
 * Wraps the crystal renderer in a GL view. Each touch is forwarded to the renderer and followed by
 * a render request, and hover events go to the renderer whenever one is set.
 */
package com.lge.crystal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.lge.effect.LockLog;
import com.lge.graphics.GlRenderer;
import com.lge.graphics.GlView;

public class CrystalView extends GlView {

	public CrystalView(Context context, GlRenderer renderer) {
		super(context, renderer);
	}

	@Override
	public void touchDown(float x, float y, float pressure) {
		if (mRenderer != null) {
			mRenderer.touchDown(x, y, pressure);
			requestRender();
		}
	}

	public void setIcon(Bitmap bitmap, float x,
			float y) {
		// setIcon exists only on CrystalRenderer, so the renderer given to the constructor must be
		// one.
		if (mRenderer != null) {
			((CrystalRenderer) mRenderer).setIcon(bitmap, x, y);
			requestRender();
		} else {
			LockLog.logError("quilt CrystalView", "setIcon() mRenderer is null");
		}
	}

	@Override
	public void touchMove(float x, float y, float pressure) {
		if (mRenderer != null) {
			mRenderer.touchMove(x, y, pressure);
			requestRender();
		}
	}

	@Override
	public void touchUp(float x, float y, float pressure) {
		if (mRenderer != null) {
			mRenderer.touchUp(x, y, pressure);
			requestRender();
		}
	}

	@Override
	public boolean onHoverEvent(MotionEvent motionEvent) {
		if (mRenderer != null) {
			return mRenderer.onHoverEvent(motionEvent);
		}
		return super.onHoverEvent(motionEvent);
	}
}
