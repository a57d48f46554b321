package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendMode;
import com.lge.gl.DepthUtils;
import com.lge.gl.GLObject;
import com.lge.gl.GLState;
import com.lge.gl.ProjectionType;
import com.lge.gl.RenderUtils;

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
	public void drawGeometry() {
		switch (renderMode.ordinal()) {
		case 0:
		case 1:
			GLState.disableBlending();
			break;
		case 2:
			GLState.enableBlending(true);
			break;
		default:
			break;
		}

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());

		GLES20.glVertexAttribPointer(program.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false, 12, vertexBuffer);
		GLES20.glEnableVertexAttribArray(program.getPositionHandle());

		if (hasTexCoords) {
			GLES20.glVertexAttribPointer(program.getTexCoordHandle(), 2,
					GLES20.GL_FLOAT, false, 8, texCoordBuffer);
			GLES20.glEnableVertexAttribArray(program.getTexCoordHandle());
		}

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(program.getPositionHandle());
		GLState.disableBlending();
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
	protected void onProgramReady() {
		program.use();
		alphaLocation = program.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaLocation, 1.0f);
	}

	@Override
	public void updateMatrix() {

		GLES20.glUniform1f(alphaLocation, alpha);
		matrix.loadIdentity();
		// Screen offset relative to the view centre, converted to GL units
		float x = RenderUtils.toGLUnits(offsetX - width * 0.5f);
		float y = RenderUtils.toGLUnits(height * 0.5f - offsetY);
		if (projection.getType() == ProjectionType.FRUSTUM) {
			matrix.translate(x, y, 0.0f);
		} else {
			matrix.translate(x, y, DepthUtils.toZ(depth));
		}
		matrix.scale(scaleX, scaleY, scaleZ);
		applyMatrix();
	}
}
