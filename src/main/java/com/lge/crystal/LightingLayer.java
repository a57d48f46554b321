/*
 * Draws a lighting sprite as one textured quad that sits at an anchor point and is moved along a
 * circle of the set radius at the set angle. Setters store values; radius and the insets are
 * converted to GL units on entry. bindUniforms finds the uAlpha location, applyTransform uploads
 * alpha and builds a translate-then-scale matrix, and draw renders the quad with
 * premultiplied-alpha blending.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.graphics.BaseSprite;
import com.lge.graphics.BlendMode;
import com.lge.graphics.DimenUtils;
import com.lge.graphics.GlStateHelper;

public class LightingLayer extends BaseSprite {
	private float alpha;
	private int alphaLocation;
	private float angle;
	private float inset;
	private float outset;
	private float radius;
	private float colorRed;
	private float colorGreen;
	private float colorBlue;
	private float anchorX;
	private float anchorY;

	public LightingLayer(Context context, boolean isTransparent,
			boolean isPreMultipliedAlpha, BlendMode blendMode) {
		super(context, isTransparent, isPreMultipliedAlpha, blendMode);
		alpha = 0.0f;
		// -1 until bindUniforms runs; GL silently ignores uniform uploads to location -1.
		alphaLocation = -1;
		anchorX = 0.0f;
		anchorY = 0.0f;
		inset = 0.0f;
		outset = 0.0f;
		radius = 0.0f;
		colorRed = 0.0f;
		colorGreen = 0.0f;
		colorBlue = 0.0f;
		alpha = 1.0f;
	}

	@Override
	public void draw() {
		GlStateHelper.beginBlend(1, 771, 1, 771, false);
		GLES20.glActiveTexture(33984);
		// Uses texture unit 0 and the sprite's 2D texture for the single quad.
		GLES20.glBindTexture(3553, texture.getTextureId());
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3, 5126, false, 12, vertexBuffer);
		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2, 5126, false, 8, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());
		GLES20.glDrawArrays(5, 0, 4);
		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
		GlStateHelper.endBlend();
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setColor(float red, float green, float blue) {
		colorRed = red;
		colorGreen = green;
		colorBlue = blue;
	}

	@Override
	protected void bindUniforms() {
		shader.use();
		alphaLocation = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaLocation, 1.0f);
	}

	public void setInset(float inset) {
		this.inset = DimenUtils.toGlUnits(inset);
	}

	@Override
	public void applyTransform() {
		GLES20.glUniform1f(alphaLocation, alpha);
		modelMatrix.loadIdentity();
		float x = DimenUtils.toGlUnits(anchorX - width * 0.5F);
		float y = DimenUtils.toGlUnits(height * 0.5F - anchorY);
		// Offset the layer along the rotated radius; the layer itself is not rotated
		float xInset = (float) (radius * Math.cos(Math.toRadians(angle - 54.0D))) * 0.85F;
		float yInset = (float) (radius * Math.sin(Math.toRadians(angle - 54.0D))) * 0.85F;
		// Angle 54 puts the offset on the x axis, radius 2 giving (1.7, 0); angle 144 gives cos 90
		// = 0 and sin 90 = 1, so (0, 1.7).
		modelMatrix.translate(x + xInset, y + yInset, 0.0F);
		modelMatrix.scale(colorRed, colorGreen, colorBlue);
		updateMatrix();
	}

	public void setOutset(float outset) {
		this.outset = DimenUtils.toGlUnits(outset);
	}

	public void setRadius(float radius) {
		// Converted once here and used directly by applyTransform, so passing a value already in
		// GL units would convert it twice.
		this.radius = DimenUtils.toGlUnits(radius);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
