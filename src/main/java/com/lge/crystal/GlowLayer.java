/*
 * Draws one textured quad as a glow sprite placed at an anchor point, pushed out along a circle of
 * the set radius at the set angle, then rotated. The setters only store values. onInitHandles
 * selects the shader and finds the uAlpha location. onUpdateUniforms then uploads alpha and rebuilds
 * the model matrix, and onDraw renders with blending.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.GLObject;
import com.lge.gl.UnitConverter;
import com.lge.graphics.BlendMode;

public class GlowLayer extends GLObject {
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

	public GlowLayer(Context context, boolean isTransparent,
			boolean isPreMultipliedAlpha, BlendMode blendMode) {
		super(context, isTransparent, isPreMultipliedAlpha, blendMode);
		alpha = 0.0f;
		// Stays -1 until onInitHandles looks it up; GL ignores glUniform calls at location -1, so
		// an earlier onUpdateUniforms sets no alpha.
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
		// GL_ONE and GL_ONE_MINUS_SRC_ALPHA are the usual blend for colors already multiplied by
		// alpha.
		BlendState.enable(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
		// Strides are in bytes: 3 floats × 4 = 12 for positions, 2 × 4 = 8 for texture
		// coordinates; the triangle strip of 4 vertices forms the quad.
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
		// Converts a top-left based anchor to centered coordinates with y pointing up: width 1080,
		// height 1920 and anchor (540, 0) give (0, 960) before conversion.
		float x = UnitConverter.toWorld(anchorX - viewWidth * 0.5F);
		float y = UnitConverter.toWorld(viewHeight * 0.5F - anchorY);
		// Offset the layer along the rotated radius
		float xInset = (float) (radius * Math.cos(Math.toRadians(angle - 56.5D)))
				* 0.73F;
		float yInset = (float) (radius * Math.sin(Math.toRadians(angle - 56.5D)))
				* 0.73F;
		// With radius 1 in GL units and angle 56.5 the cosine is 1 and the sine 0, so the offset
		// is (0.73, 0).
		transform.translate(x + xInset, y + yInset, 0.0F);
		transform.rotate(angle, 0.0F, 0.0F, 1.0F);
		transform.scale(scaleX, scaleY, scaleZ);
		updateMatrix();
	}

	public void setOutset(float outset) {
		this.outset = UnitConverter.toWorld(outset);
	}

	public void setRadius(float radius) {
		this.radius = UnitConverter.toWorld(radius);
	}

	public void setAngle(float aAngle) {
		angle = aAngle;
	}
}
