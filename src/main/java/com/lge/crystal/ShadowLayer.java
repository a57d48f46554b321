/*
 * Draws one textured quad as a shadow sprite set exactly at its anchor, rotated by the stored
 * angle and scaled by the three values given to setScale, with no radius offset. Setters only
 * record values. onInitHandles must run before onUpdateUniforms so the alpha uniform location is
 * known, and onDraw renders the quad with premultiplied-alpha blending.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.GLObject;
import com.lge.gl.UnitConverter;
import com.lge.graphics.BlendMode;

public class ShadowLayer extends GLObject {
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

	public ShadowLayer(Context context, boolean isTransparent,
			boolean isPreMultipliedAlpha, BlendMode blendMode) {
		super(context, isTransparent, isPreMultipliedAlpha, blendMode);
		alpha = 0.0f;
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
		// shader.useProgram() must precede glUniform1f, because GL sets uniforms on whichever
		// program is in use.
		alphaLocation = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaLocation, 1.0f);
	}

	public void setInset(float inset) {
		// Inset, outset and radius are converted to GL units here, so they are stored converted;
		// the anchor is stored raw and converted in onUpdateUniforms.
		this.inset = UnitConverter.toWorld(inset);
	}

	@Override
	protected void onUpdateUniforms() {
		GLES20.glUniform1f(alphaLocation, alpha);
		transform.loadIdentity();
		float x = UnitConverter.toWorld(anchorX - viewWidth * 0.5F);
		// anchorY counts down from the top: height 1920 and anchorY 1920 give -960 before
		// conversion, the bottom edge.
		float y = UnitConverter.toWorld(viewHeight * 0.5F - anchorY);
		transform.translate(x, y, 0.0F);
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
