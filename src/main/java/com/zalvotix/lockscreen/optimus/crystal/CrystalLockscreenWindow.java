/*
 * Gives the shared lockscreen window its crystal parts: the skin view is a CrystalEffectContainer
 * over the clear and display views, and the drag effect is a CrystalDragEffect on the drag layer.
 */
package com.zalvotix.lockscreen.optimus.crystal;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.lge.effect.CrystalEffect;
import com.lge.effect.CrystalEffectContainer;
import com.lge.widget.DragEffect;
import com.lge.widget.LockDragLayerEffect;
import com.zalvabex.common.KeyguardActivity;
import com.zalvotix.lockscreen.optimus.common.LockscreenWindow;

/**
 * The crystal flavour's lockscreen window: the crystal skin and its drag effect.
 */
public class CrystalLockscreenWindow extends LockscreenWindow {

	public CrystalLockscreenWindow(Context context, KeyguardActivity host) {
		super(context, host);
	}

	@Override
	public CrystalEffect createSkinView(Context context, View clearView, float clearAlpha, float fromClear,
			View displayView) {
		return new CrystalEffectContainer(context, clearView, clearAlpha, fromClear, displayView);
	}

	@Override
	public DragEffect createDragEffect(LockDragLayerEffect dragLayer, GLSurfaceView.Renderer effectRender) {
		return new CrystalDragEffect(dragLayer, effectRender);
	}
}
