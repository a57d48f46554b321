/*
 * Stand-in for the vendor GL library's blend state helper (not served by any registry): turns blending
 * on with separate colour and alpha factors and turns it off again, through android.opengl.GLES20.
 */
package com.lge.gl;

import android.opengl.GLES20;

public class BlendState {

	public static void enable(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, boolean depthWrite) {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
		GLES20.glDepthMask(depthWrite);
	}

	public static void restore() {
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthMask(true);
	}
}
