/*
 * Draws one textured quad for the icon at a screen position. setPosition stores pixel offsets, and
 * onUpdateUniforms turns them into a translation around the view centre and pushes the alpha
 * uniform. onDraw then binds texture unit 0 and draws the quad with blending chosen by the render
 * mode.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.GLObject;
import com.lge.gl.UnitConverter;
import com.lge.graphics.BlendMode;
import com.lge.graphics.DepthLevel;
import com.lge.graphics.ProjectionType;

public class IconLayer extends GLObject {

	private float alpha = 1.0f;
	private int alphaLocation = -1;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float scaleZ = 1.0f;
	private float offsetX = 0.0f;
	private float offsetY = 0.0f;

	public IconLayer(Context context, boolean useTexture,
			boolean useDepth, BlendMode blendMode) {
		super(context, useTexture, useDepth, blendMode);
	}

	@Override
	public void onDraw() {
		switch (renderMode) {
		case SOLID:
		case ALPHA_TESTED:
			BlendState.restore();
			break;
		case TRANPARENT:
			// Colour uses straight source alpha, while the alpha channel uses ONE and
			// ONE_MINUS_SRC_ALPHA, so the destination alpha accumulates coverage.
			BlendState.enable(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE,
					GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
			break;
		default:
			break;
		}

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());

		// Vertices are three floats 12 bytes apart and texture coordinates two floats 8 bytes
		// apart; the four strip vertices form the quad.
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false, 12, vertexBuffer);
		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());

		if (hasTexCoords) {
			GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
					GLES20.GL_FLOAT, false, 8, texCoordBuffer);
			GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());
		}

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
		BlendState.restore();
	}

	public void setPosition(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void setProjection(ProjectionType projectionType, int width, int height) {
		super.setProjection(projectionType, width, height);
	}

	@Override
	protected void onInitHandles() {
		shader.useProgram();
		// uAlpha starts at 1.0, so the icon is opaque before the first uniform update.
		alphaLocation = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaLocation, 1.0f);
	}

	@Override
	public void onUpdateUniforms() {

		GLES20.glUniform1f(alphaLocation, alpha);
		transform.loadIdentity();
		// Screen offset relative to the view centre, converted to GL units
		float x = UnitConverter.toWorld(offsetX - viewWidth * 0.5f);
		// Screen y grows downward, so it is flipped; on a 1080 by 1920 view an offset of (540,
		// 960) maps to the origin.
		float y = UnitConverter.toWorld(viewHeight * 0.5f - offsetY);
		if (projection.getType() == ProjectionType.FRUSTUM) {
			transform.translate(x, y, 0.0f);
		} else {
			// Orthographic drawing adds a depth offset from the layer's depth level, while the
			// frustum case stays at z 0.
			transform.translate(x, y, DepthLevel.depthOffsetOf(depth));
		}
		transform.scale(scaleX, scaleY, scaleZ);
		updateMatrix();
	}
}
