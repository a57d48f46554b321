package com.zalvotix.lockscreen.optimus.crystal;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.lge.crystal.CrystalRenderer;
import com.lge.crystal.Scheduler;
import com.lge.widget.DragEffect;
import com.lge.widget.FinishListener;
import com.lge.widget.LockDragLayerEffect;

/**
 * The crystal as the drag layer's effect: hands the drag to the crystal renderer and runs the renderer's
 * finish steps, on the UI thread (schedule) or on the GL thread after the frame (scheduleAfterFrame).
 */
public class CrystalDragEffect extends DragEffect implements Scheduler {
	/** Whether the crystal image is taken again each time the lockscreen is shown. */
	public static boolean refreshEnabled = true;

	private final CrystalRenderer renderer;
	private volatile boolean running;

	public CrystalDragEffect(LockDragLayerEffect dragLayer, GLSurfaceView.Renderer renderer) {
		super(dragLayer);
		this.renderer = (CrystalRenderer) renderer;
		this.renderer.setScheduler(this);
	}

	@Override
	public void touchDown(float x, float y) {
		running = renderer.isReady();
		renderer.touchDown(x, y, 1.0f);
	}

	@Override
	public void touchMove(float x, float y) {
		renderer.touchMove(x, y, 1.0f);
	}

	@Override
	public void touchUp(float x, float y) {
		renderer.touchUp(x, y, 1.0f);
	}

	@Override
	public void setIcon(Bitmap icon, float x, float y) {
		renderer.setIcon(icon, x, y);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void schedule(final FinishListener listener) {
		dragLayer.post(new Runnable() {
			@Override
			public void run() {
				running = false;
				listener.onFinished();
			}
		});
	}

	@Override
	public void scheduleAfterFrame(final FinishListener listener) {
		((GLSurfaceView) dragLayer.getEffectView()).queueEvent(new Runnable() {
			@Override
			public void run() {
				running = false;
				listener.onFinished();
			}
		});
	}
}
