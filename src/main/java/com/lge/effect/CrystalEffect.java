/*
 * Contract the lock screen view uses to drive a crystal effect: renderer and view access, drawing,
 * and screen-on and pause notifications.
 */
package com.lge.effect;

import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.View;

public interface CrystalEffect {
	GLSurfaceView.Renderer getRenderer();
	void drawCrystal(Canvas canvas, int from);
	View getView();
	void onScreenTurnedOn();
	void onPause();
}
