package com.lge.widget;

import android.graphics.Bitmap;

/**
 * The bridge between the drag layer and the effect drawn under the finger.
 */
public abstract class DragEffect {
	protected final LockDragLayerEffect dragLayer;

	protected DragEffect(LockDragLayerEffect dragLayer) {
		this.dragLayer = dragLayer;
	}

	public abstract void touchDown(float x, float y);

	public abstract void touchMove(float x, float y);

	public abstract void touchUp(float x, float y);

	/** Shows the dragged shortcut's icon in the effect, at its position. */
	public abstract void setIcon(Bitmap icon, float x, float y);

	/** Whether the effect is still animating a drag. */
	public abstract boolean isRunning();
}
