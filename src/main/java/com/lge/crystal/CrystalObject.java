/*
 * Draws the five faceted layers of a CrystalGeometry with position, normal and background texture
 * coordinate attributes, sampling a separately created background texture. createBackgroundTexture
 * and setGeometry must run before drawing, and onLayout before setCenter, because setCenter
 * divides by the layout size. The setters store world-unit values. Each frame, onUpdateUniforms
 * derives two light positions from radius, outerRadiusScale and center, sends center, radius and
 * alpha, and builds the model transform plus its inverse rotation; onDraw then issues the draw
 * passes.
 */
package com.lge.crystal;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.lge.effect.LockLog;
import com.lge.gl.BlendState;
import com.lge.gl.DeviceInformation;
import com.lge.gl.GLObject;
import com.lge.graphics.BlendMode;
import com.lge.graphics.RenderConfig;
import com.lge.gl.Texture;
import com.lge.gl.UnitConverter;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class CrystalObject extends GLObject {
	private int alphaHandle = -1;
	private int radiusHandle = -1;
	private int lightPosHandle = -1;
	private int lightPos2Handle = -1;
	private int downPosHandle = -1;
	private int inverseRotateHandle = -1;

	private float alpha = 1.0f;
	private float rotation = 0.0f;
	private float outerRadiusScale = 0.0f;
	private CrystalGeometry geometry = null;
	private float[] center = new float[2];
	private float[] normalizedCenter = new float[2];
	private float scaledWidth;
	private float scaledHeight;
	private float radius;
	/**
	 * Reused 4x4 matrix holding the inverse of the model rotation, sent as uInverseRotateMatrix.
	 */
	private float[] inverseRotateMatrix;
	private float innerOffset;

	private FloatBuffer upperGirdleBuffer = null;
	private FloatBuffer upperBezelBuffer = null;
	private FloatBuffer lowerBezelBuffer = null;
	private FloatBuffer starBuffer = null;
	private FloatBuffer tableBuffer = null;

	/**
	 * Created by createBackgroundTexture; onDraw dereferences it, so drawing before that call
	 * throws NullPointerException.
	 */
	private Texture backgroundTexture = null;

	public CrystalObject(Context context, boolean isTransparent, boolean isLighted,
			BlendMode blendMode) {
		super(context, isTransparent, isLighted, blendMode);

		inverseRotateMatrix = new float[16];
	}


	/**
	 * Neither parameter is read. Each call rebinds the same background texture to the active unit,
	 * so the radius scale and per-layer factors passed from onDraw do not change the output.
	 */
	private void bindBackgroundTexture(float radiusScale, float zFactor) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture.getTextureId());
	}

	private void updateLightUniforms() {
		// Ratio of the current radius to outerRadiusScale, both in world units. A zero
		// outerRadiusScale gives Infinity, or NaN when radius is also zero, and both fall through
		// to radian 0 below.
		float radiusScale = this.radius / this.outerRadiusScale;
		double radian;

		radian = 0.0;
		// The angle sweeps once around as the ratio goes from 0 to 1 and sweeps back as it goes
		// from 1 to 2. For example, ratio 0.25 gives pi/2 and ratio 1.5 gives pi; ratios above 2
		// keep 0.
		if (radiusScale <= 1.0f) {
			radian = Math.PI * 2.0d * radiusScale;

		} else if (radiusScale > 1.0f
				&& radiusScale <= 2.0f) {
			radian = Math.PI * 2.0d * (2.0f - radiusScale);

		}

		// The second light circles the center at distance radius. Ratio 0.25 puts it radius units
		// above the center and ratio 1.5 puts it radius units to the left; its height is 0.7 *
		// radius.
		float offsetX = (float) Math.cos(radian) * this.radius;
		float offsetY = (float) Math.sin(radian) * this.radius;

		float lightPosX2 = this.center[0] + offsetX;
		float lightPosY2 = this.center[1] + offsetY;
		float lightPosZ2 = 0.7f * this.radius;
		GLES20.glUniform3f(lightPos2Handle, lightPosX2, lightPosY2, lightPosZ2);

		// The first light is updated only for a nonzero outerRadiusScale; otherwise uLightPos
		// keeps its last value.
		if (this.outerRadiusScale != 0) {
			float zFactor = radiusScale;
			// Capping zFactor at 0.6 moves the light from the view's upper-right corner toward the
			// middle and upward. For example, ratio 0.3 gives x = 0.35 * scaledWidth and z = 30,
			// and any ratio from 0.6 up gives x = 0.2 * scaledWidth and z = 60.
			if (zFactor > 0.6f) {
				zFactor = 0.6f;
			}
			float lightPosX = (this.scaledWidth * 0.5f) * (1.0f - zFactor);
			float lightPosY = (this.scaledHeight * 0.5f) * (1.0f - zFactor);
			float lightPosZ = zFactor * 100.0f;
			GLES20.glUniform3f(lightPosHandle, lightPosX, lightPosY, lightPosZ);
		}
	}


	@Override
	protected void onDraw() {
		int i;
		BlendState.enable(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE,
				GLES20.GL_ONE_MINUS_SRC_ALPHA,
				false);

		// Used only as an argument to bindBackgroundTexture.
		float radiusScale = this.radius / this.outerRadiusScale;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.backgroundTexture.getTextureId());
		if (!GLES20.glIsTexture(this.backgroundTexture.getTextureId())) {
		}

		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glEnableVertexAttribArray(shader.getNormalHandle());
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());

		bindBackgroundTexture(radiusScale, 1.0f);

		// Ten-float vertices (a 40-byte stride) hold position at float 0, the face normal at float
		// 3 and the background texture coordinate at float 6; the frame coordinate at floats 8 and
		// 9 is not read here.
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperGirdleBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getNormalHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperGirdleBuffer).position(3));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperGirdleBuffer).position(6));
		// Vertex counts must match CrystalGeometry: 30 for the girdle, 30 for the upper bezel,
		// five 4-vertex lower bezel strips, 15 for the star and a 5-vertex table fan.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 30);

		bindBackgroundTexture(radiusScale, 0.9f);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperBezelBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getNormalHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperBezelBuffer).position(3));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.upperBezelBuffer).position(6));
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 30);

		bindBackgroundTexture(radiusScale, 0.8f);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.lowerBezelBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getNormalHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.lowerBezelBuffer).position(3));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.lowerBezelBuffer).position(6));
		// Separate strips keep the five quads from being joined by extra triangles.
		for (i = 0; i < 5; i++) {
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i * 4, 4);
		}

		bindBackgroundTexture(radiusScale, 0.7f);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.starBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getNormalHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.starBuffer).position(3));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.starBuffer).position(6));
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 15);

		bindBackgroundTexture(radiusScale, 0.6f);

		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.tableBuffer).position(0));
		GLES20.glVertexAttribPointer(shader.getNormalHandle(), 3,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.tableBuffer).position(3));
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2,
				GLES20.GL_FLOAT, false,
				10 * 4, ((Buffer) this.tableBuffer).position(6));
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 5);

		GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
		GLES20.glDisableVertexAttribArray(shader.getNormalHandle());
		GLES20.glDisableVertexAttribArray(shader.getTexCoordHandle());

		BlendState.restore();
	}

	public void setAlpha(float alphaIn) {
		this.alpha = alphaIn;
	}

	public void setCenter(float positionX, float positionY) {
		// Uses the same pixel-to-world conversion as CrystalFrameObject.setCenter; onLayout must
		// have set scaledWidth and scaledHeight first.
		this.center[0] = UnitConverter.toWorld(positionX - (0.5f * this.viewWidth));
		this.center[1] = UnitConverter.toWorld((0.5f * this.viewHeight) - positionY);
		this.normalizedCenter[0] = this.center[0] / this.scaledWidth;
		this.normalizedCenter[1] = this.center[1] / this.scaledHeight;
	}

	public void setBackgroundBitmap(Bitmap image, boolean recycle) {
		// Works only after createBackgroundTexture. Without it, or with a null image, the method
		// logs an error and leaves the texture unchanged.
		if (this.backgroundTexture == null
				|| image == null) {
			LockLog.logError("quilt CrystalObject", "mTextureBG or bitmap is null");
		} else {

			this.backgroundTexture.setBitmap(image, recycle);
		}
	}

	public void setGeometry(CrystalGeometry geometryIn) {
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
		this.scaledWidth = UnitConverter.toWorld(width);
		this.scaledHeight = UnitConverter.toWorld(height);
	}

	@Override
	public void onSurfaceChanged(DeviceInformation deviceInformation, int width, int height) {
		super.setupProjection(deviceInformation, width, height, 64.0f);

		GLES20.glUniform2f(shader.getUniformLocation("uSpaceInfo"),
				UnitConverter.toWorld(width),
				UnitConverter.toWorld(height));
	}

	@Override
	protected void onInitHandles() {
		this.radiusHandle = shader.getUniformLocation("uRadius");
		GLES20.glUniform1f(this.radiusHandle, 0.1f);
		// The light and rotation uniforms get their first values in onUpdateUniforms.
		this.lightPosHandle = shader.getUniformLocation("uLightPos");
		this.lightPos2Handle = shader.getUniformLocation("uLightPos2");
		this.downPosHandle = shader.getUniformLocation("uDownPos");
		this.inverseRotateHandle = shader.getUniformLocation("uInverseRotateMatrix");

		this.alphaHandle = shader.getUniformLocation("uAlpha");
		GLES20.glUniform1f(this.alphaHandle, this.alpha);
	}

	public void setOuterRadiusScale(float outerRadiusScaleIn) {
		// Reference radius for the ratio in updateLightUniforms; leaving it at 0 makes that ratio
		// Infinity or NaN.
		this.outerRadiusScale = UnitConverter.toWorld(outerRadiusScaleIn);
	}

	public void createBackgroundTexture(Bitmap image, boolean recycle) {
		this.backgroundTexture = new Texture(image, recycle);
	}

	@Override
	protected void onUpdateUniforms() {
		updateLightUniforms();

		GLES20.glUniform2f(this.downPosHandle, this.normalizedCenter[0], -this.normalizedCenter[1]);
		GLES20.glUniform1f(this.radiusHandle, this.radius);
		GLES20.glUniform1f(this.alphaHandle, this.alpha);

		// Model transform: translate to center, then rotate about z by rotation, in degrees, since
		// the same value goes to Matrix.rotateM below.
		transform.loadIdentity();
		transform.translate(this.center[0], this.center[1], 0.0f);
		transform.rotate(this.rotation, 0.0f, 0.0f, 1.0f);
		transform.apply();

		// Rebuilt from identity each frame as a rotation by -rotation degrees about z, the inverse
		// of the model rotation.
		Matrix.setIdentityM(this.inverseRotateMatrix, 0);
		Matrix.rotateM(this.inverseRotateMatrix, 0, -this.rotation, 0.0f, 0.0f, 1.0f);
		GLES20.glUniformMatrix4fv(this.inverseRotateHandle, 1, false, this.inverseRotateMatrix, 0);
	}

	public void setInnerOffset(float innerOffsetIn) {
		this.innerOffset = UnitConverter.toWorld(innerOffsetIn);
	}

	public void setRadius(float radiusIn) {
		this.radius = UnitConverter.toWorld(radiusIn);
	}

	public void setRotation(float rotationIn) {
		this.rotation = rotationIn;
	}
}
