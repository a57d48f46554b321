/*
 * Draws a lighting sprite as one textured quad that sits at an anchor point and is moved along a
 * circle of the set radius at the set angle. Setters store values; radius and the insets are
 * converted to GL units on entry. onInitHandles finds the uAlpha location, onUpdateUniforms uploads
 * alpha and builds a translate-then-scale matrix, and onDraw renders the quad with
 * premultiplied-alpha blending.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.GLObject;
import com.lge.gl.UnitConverter;
import com.lge.graphics.BlendMode;

public class LightingLayer extends GLObject {
	private float alpha;
	private int alphaLocation;
	private float angle;
	private float inset;
	private float outset;
	private float radius;
	private float scaleX;
	private float scaleY;
	private float scaleZ;
	private float anchorX;
	private float anchorY;

	public LightingLayer(Context context, boolean isTransparent,
			boolean isPreMultipliedAlpha, BlendMode blendMode) {
		super(context, isTransparent, isPreMultipliedAlpha, blendMode);
		alpha = 0.0f;
		// -1 until onInitHandles runs; GL silently ignores uniform uploads to location -1.
		alphaLocation = -1;
		anchorX = 0.0f;
		anchorY = 0.0f;
		inset = 0.0f;
		outset = 0.0f;
		radius = 0.0f;
		scaleX = 0.0f;
		scaleY = 0.0f;
		scaleZ = 0.0f;
		alpha = 1.0f;
	}

	@Override
	protected void onDraw() {
		BlendState.enable(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Uses texture unit 0 and the sprite's 2D texture for the single quad.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
		BlendState.restore();
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float x, float y, float z) {
		scaleX = x;
		scaleY = y;
		scaleZ = z;
	}

	@Override
	protected void onInitHandles() {
		shader.useProgram();
		alphaLocation = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaLocation, 1.0f);
	}

	public void setInset(float inset) {
		this.inset = UnitConverter.toWorld(inset);
	}

	@Override
	protected void onUpdateUniforms() {
		GLES20.glUniform1f(alphaLocation, alpha);
		transform.loadIdentity();
		float x = UnitConverter.toWorld(anchorX - viewWidth * 0.5F);
		float y = UnitConverter.toWorld(viewHeight * 0.5F - anchorY);
		// Offset the layer along the rotated radius; the layer itself is not rotated
		float xInset = (float) (radius * Math.cos(Math.toRadians(angle - 54.0D))) * 0.85F;
		float yInset = (float) (radius * Math.sin(Math.toRadians(angle - 54.0D))) * 0.85F;
		// Angle 54 puts the offset on the x axis, radius 2 giving (1.7, 0); angle 144 gives cos 90
		// = 0 and sin 90 = 1, so (0, 1.7).
		transform.translate(x + xInset, y + yInset, 0.0F);
		transform.scale(scaleX, scaleY, scaleZ);
		updateMatrix();
	}

	public void setOutset(float outset) {
		this.outset = UnitConverter.toWorld(outset);
	}

	public void setRadius(float radius) {
		// Converted once here and used directly by onUpdateUniforms, so passing a value already in
		// GL units would convert it twice.
		this.radius = UnitConverter.toWorld(radius);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
