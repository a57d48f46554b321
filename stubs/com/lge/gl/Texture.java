/*
 * Stand-in for the vendor GL library's Texture (not served by any registry): one GL texture name,
 * filled from a bitmap with android.opengl.GLUtils.
 */
package com.lge.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture {
	private final int textureId;

	public Texture(Bitmap bitmap) {
		this(bitmap, false);
	}

	public Texture(Bitmap bitmap, boolean recycle) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		textureId = ids[0];
		setBitmap(bitmap, recycle);
	}

	public int getTextureId() {
		return textureId;
	}

	public void setBitmap(Bitmap bitmap, boolean recycle) {
		if (bitmap == null) {
			return;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle) {
			bitmap.recycle();
		}
	}
}
