/*
 * Draws one textured four-vertex triangle strip from the inherited vertex and texture-coordinate
 * buffers. The quad is placed 100 units along -z and blended with a per-object alpha that setAlpha
 * stores and onUpdateUniforms sends as uAlpha.
 */
package com.lge.crystal;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.GLObject;
import com.lge.graphics.BlendMode;

public class QuadObject extends GLObject {
	private int alphaHandle = -1;

	private float alpha = 1.0f;

	public QuadObject(Context context, boolean isTransparent, boolean isLighted,
			BlendMode blendMode) {
		super(context, isTransparent, isLighted, blendMode);

		resetAlpha();
	}

	private void resetAlpha() {
		alpha = 1.0f;
	}


	@Override
	public void onDraw() {
		BlendState.enable(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				false);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
		// Tightly packed arrays: three floats per position and two per texture coordinate.
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				3 * 4, vertexBuffer);
		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				2 * 4, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());

		BlendState.restore();
	}

	public void setAlpha(float alphaIn) {
		alpha = alphaIn;
	}


	@Override
	protected void onInitHandles() {
		// glUniform writes to the program in use, so the program is activated before uAlpha is set
		// to 1.
		shader.useProgram();

		alphaHandle = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(alphaHandle, 1.0f);
	}

	@Override
	public void onUpdateUniforms() {
		GLES20.glUniform1f(alphaHandle, alpha);

		transform.loadIdentity();
		// Fixed placement 100 units along -z, rebuilt from identity each frame.
		transform.translate(0.0f, 0.0f, -100.0f);
		updateMatrix();
	}
}
