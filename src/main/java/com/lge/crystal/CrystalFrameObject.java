/*
 * Draws a faceted crystal frame from the five vertex buffers of a CrystalGeometry, sampling one
 * texture through each vertex's frame texture coordinate. setGeometry must supply the buffers
 * before drawing, and onLayout must store the world-space layout size before setCenter. The
 * setters only store values. Each frame, onUpdateUniforms pushes center, radius, alpha and the
 * translate-then-rotate model transform to the shader, and then onDraw issues five draw passes.
 * onInitHandles looks up the uniform locations that onUpdateUniforms writes to.
 */
package com.lge.crystal;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lge.gl.BlendState;
import com.lge.gl.DeviceInformation;
import com.lge.gl.GLObject;
import com.lge.graphics.BlendMode;
import com.lge.graphics.RenderConfig;
import com.lge.gl.UnitConverter;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class CrystalFrameObject extends GLObject {
	/**
	 * Uniform locations filled by onInitHandles; they stay -1 until then.
	 */
	private int alphaHandle = -1;
	private int textureHandle = -1;
	private int radiusHandle = -1;
	private int downPosHandle = -1;

	private float alpha = 1.0f;
	private float rotation = 0.0f;
	private float outerRadiusScale = 0.0f;
	private CrystalGeometry geometry = null;
	/**
	 * World-space position of the crystal's center, measured from the middle of the view with y
	 * pointing up; set by setCenter.
	 */
	private float[] center = new float[2];
	/**
	 * center divided by the world-space layout size, sent to uDownPos.
	 */
	private float[] normalizedCenter = new float[2];
	private float scaledWidth;
	private float scaledHeight;
	private float radius;
	private float innerOffset;

	/**
	 * Shared with the CrystalGeometry passed to setGeometry; onDraw moves their positions on every
	 * pass.
	 */
	private FloatBuffer upperGirdleBuffer = null;
	private FloatBuffer upperBezelBuffer = null;
	private FloatBuffer lowerBezelBuffer = null;
	private FloatBuffer starBuffer = null;
	private FloatBuffer tableBuffer = null;

	public CrystalFrameObject(Context context, boolean isTransparent, boolean isLighted,
			BlendMode blendMode) {
		super(context, isTransparent, isLighted, blendMode);
	}


	@Override
	protected void onDraw() {
		int i;

		// Blending is enabled for this draw only and BlendState.restore() at the end undoes it, so
		// any early return added between them must also restore.
		BlendState.enable(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				false);

		// Binds to unit 0, the unit onInitHandles assigns to the uTexture sampler.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
		if (!GLES20.glIsTexture(texture.getTextureId())) {
		}

		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());

		// Each vertex is ten floats (a 40-byte stride), with position at float 0 and the frame
		// texture coordinate at float 8; floats 3 to 7 are not read here. Setting the buffer
		// position chooses where each attribute starts.
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperGirdleBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperGirdleBuffer).position(8));
		// 30 vertices are the ten upper girdle triangles; every count in this method must match
		// the buffer sizes built by CrystalGeometry.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 30);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperBezelBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperBezelBuffer).position(8));
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 30);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.lowerBezelBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.lowerBezelBuffer).position(8));
		// The lower bezel holds five separate four-vertex quads, so each is drawn as its own strip
		// starting at i * 4; a single strip over all 20 vertices would join neighbouring quads
		// with extra triangles.
		for (i = 0; i < 5; i++) {
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i * 4, 4);
		}

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.starBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.starBuffer).position(8));
		// 15 vertices make the five star triangles.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 15);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.tableBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.tableBuffer).position(8));
		// The five table vertices form one pentagon, drawn as a fan around its first vertex.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);

		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
		GLES20.glDisableVertexAttribArray(shader.getTexCoordHandle());

		BlendState.restore();
	}

	public void setAlpha(float alphaIn) {
		this.alpha = alphaIn;
	}

	public void setCenter(float positionX, float positionY) {
		// Converts a view-pixel position (origin top left, y down) to world units measured from
		// the view center with y up; for example, viewWidth 1080 and positionX 540 give center[0]
		// = toWorld(0).
		this.center[0] = UnitConverter.toWorld(positionX - (0.5f * this.viewWidth));
		this.center[1] = UnitConverter.toWorld((0.5f * this.viewHeight) - positionY);
		// Divides by the size stored in onLayout; if this runs before onLayout, the divisors are
		// zero and the result is Infinity or NaN rather than an exception.
		this.normalizedCenter[0] = this.center[0] / this.scaledWidth;
		this.normalizedCenter[1] = this.center[1] / this.scaledHeight;
	}


	@Override
	public void setTexture(Bitmap image, boolean recycle, boolean useMipmap) {
		// Selects unit 0 before the inherited upload, so any binding that upload does lands on the
		// unit onDraw samples.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		super.setTexture(image, recycle, useMipmap);
	}

	public void setGeometry(CrystalGeometry geometryIn) {
		// Only references are copied, so the buffers stay shared with geometryIn and with any
		// other object given the same geometry.
		this.geometry = geometryIn;
		this.upperGirdleBuffer = geometryIn.getUpperGirdleBuffer();
		this.upperBezelBuffer = geometryIn.getUpperBezelBuffer();
		this.lowerBezelBuffer = geometryIn.getLowerBezelBuffer();
		this.starBuffer = geometryIn.getStarBuffer();
		this.tableBuffer = geometryIn.getTableBuffer();
	}


	@Override
	public void onLayout(RenderConfig configurator, float left, float top, float width, float height,
			int id) {
		// World-space layout size, used as the divisor for normalizedCenter.
		this.scaledWidth = UnitConverter.toWorld(width);
		this.scaledHeight = UnitConverter.toWorld(height);
	}

	@Override
	public void onSurfaceChanged(DeviceInformation deviceInformation, int width, int height) {
		super.setupProjection(deviceInformation, width, height, 64.0f);

		// Passes the surface size in world units to the shader's uSpaceInfo.
		GLES20.glUniform2f(shader.getUniformLocation("uSpaceInfo"),
				UnitConverter.toWorld(width),
				UnitConverter.toWorld(height));
	}

	@Override
	protected void onInitHandles() {
		// uRadius starts at 0.1 until onUpdateUniforms sends the stored radius.
		this.radiusHandle = shader.getUniformLocation("uRadius");
		GLES20.glUniform1f(this.radiusHandle, 0.1f);
		this.downPosHandle = shader.getUniformLocation("uDownPos");
		this.radiusHandle = shader.getUniformLocation("uRadius");

		this.textureHandle = shader.getUniformLocation("uTexture");
		// The uTexture sampler reads texture unit 0, the unit that onDraw binds.
		GLES20.glUniform1i(this.textureHandle, 0);

		this.alphaHandle = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(this.alphaHandle, this.alpha);
	}

	public void setOuterRadiusScale(float outerRadiusScaleIn) {
		this.outerRadiusScale = UnitConverter.toWorld(outerRadiusScaleIn);
	}

	@Override
	protected void onUpdateUniforms() {
		// The y sign is flipped, so a center above the view middle is sent as a negative y.
		GLES20.glUniform2f(this.downPosHandle, this.normalizedCenter[0], -this.normalizedCenter[1]);
		GLES20.glUniform1f(this.radiusHandle, this.radius);
		GLES20.glUniform1f(this.alphaHandle, this.alpha);

		// The model transform is rebuilt from identity each frame: translate to center, then
		// rotate by rotation about the z axis.
		transform.loadIdentity();
		transform.translate(this.center[0], this.center[1], 0.0f);
		transform.rotate(this.rotation, 0.0f, 0.0f, 1.0f);
		transform.apply();
	}

	public void setInnerOffset(float innerOffsetIn) {
		this.innerOffset = UnitConverter.toWorld(innerOffsetIn);
	}

	public void setRadius(float radiusIn) {
		// Stored in world units; onUpdateUniforms sends it as uRadius.
		this.radius = UnitConverter.toWorld(radiusIn);
	}

	public void setRotation(float rotationIn) {
		this.rotation = rotationIn;
	}
}
