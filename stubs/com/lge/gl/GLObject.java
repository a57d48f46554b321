/*
 * Stand-in for the vendor GL library's drawable object base (not served by any registry): holds a
 * shader program, a texture, a plane mesh, a projection and a model transform, and draws through the
 * hooks onInitHandles (once per program), onUpdateUniforms and onDraw, with android.opengl.GLES20 and
 * android.opengl.Matrix. It is not a renderer: it only lets the layer classes run.
 */
package com.lge.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.lge.graphics.BlendMode;
import com.lge.graphics.DepthLevel;
import com.lge.graphics.MeshType;
import com.lge.graphics.ProjectionType;
import com.lge.graphics.RenderConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GLObject {
	protected Context context;
	protected ShaderProgram shader;
	protected Texture texture;
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer texCoordBuffer;
	protected final Transform transform = new Transform();
	protected final Projection projection = new Projection();
	protected int viewWidth;
	protected int viewHeight;
	protected DepthLevel depth = DepthLevel.DEFAULT_LEVEL_DEPTH;
	protected BlendMode renderMode;
	protected boolean hasTexCoords;
	private boolean visible = true;
	private boolean handlesReady = false;
	private final DeviceInformation deviceInformation = new DeviceInformation();

	public GLObject(Context context, boolean useTexture, boolean useDepth, BlendMode blendMode) {
		this.context = context;
		this.hasTexCoords = useTexture;
		this.renderMode = blendMode;
	}

	/** The projection of the object: its type and matrix (camera included). */
	public static class Projection {
		private ProjectionType type = ProjectionType.ORTHO;
		final float[] matrix = new float[16];

		Projection() {
			Matrix.setIdentityM(matrix, 0);
		}

		public ProjectionType getType() {
			return type;
		}
	}

	/** The model matrix; apply() uploads projection x model to the program's uMVPMatrix. */
	public class Transform {
		private final float[] model = new float[16];
		private final float[] mvp = new float[16];

		Transform() {
			Matrix.setIdentityM(model, 0);
		}

		public void loadIdentity() {
			Matrix.setIdentityM(model, 0);
		}

		public void translate(float x, float y, float z) {
			Matrix.translateM(model, 0, x, y, z);
		}

		public void rotate(float angle, float x, float y, float z) {
			Matrix.rotateM(model, 0, angle, x, y, z);
		}

		public void scale(float x, float y, float z) {
			Matrix.scaleM(model, 0, x, y, z);
		}

		public void apply() {
			Matrix.multiplyMM(mvp, 0, projection.matrix, 0, model, 0);
			if (shader != null) {
				GLES20.glUniformMatrix4fv(shader.getMvpMatrixHandle(), 1, false, mvp, 0);
			}
		}
	}

	public void setProgram(ShaderProgram program) {
		this.shader = program;
		this.handlesReady = false;
	}

	public void setProjection(ProjectionType projectionType, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		projection.type = projectionType;
		if (projectionType == ProjectionType.FRUSTUM) {
			setupProjection(deviceInformation, width, height, UnitConverter.PIXELS_PER_UNIT);
		} else {
			float w = UnitConverter.toWorld(width) * 0.5f;
			float h = UnitConverter.toWorld(height) * 0.5f;
			Matrix.orthoM(projection.matrix, 0, -w, w, -h, h, -1000.0f, 1000.0f);
		}
		onSurfaceChanged(deviceInformation, width, height);
	}

	/** A perspective seen from the given distance, where the plane z = 0 fills the view exactly. */
	protected void setupProjection(DeviceInformation info, int width, int height, float distance) {
		float near = 1.0f;
		float w = UnitConverter.toWorld(width) * 0.5f * near / distance;
		float h = UnitConverter.toWorld(height) * 0.5f * near / distance;
		Matrix.frustumM(projection.matrix, 0, -w, w, -h, h, near, distance * 4.0f);
		Matrix.translateM(projection.matrix, 0, 0.0f, 0.0f, -distance);
	}

	public void setMesh(MeshType meshType, float left, float top, float width, float height, int id) {
		if (meshType != MeshType.CUSTOM_MESH) {
			float w = UnitConverter.toWorld(width) * 0.5f;
			float h = UnitConverter.toWorld(height) * 0.5f;
			vertexBuffer = toBuffer(new float[] { -w, h, 0, -w, -h, 0, w, h, 0, w, -h, 0 });
			texCoordBuffer = toBuffer(new float[] { 0, 0, 0, 1, 1, 0, 1, 1 });
		}
		onLayout(new RenderConfig(), left, top, width, height, id);
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void loadTexture(Bitmap bitmap, boolean recycle, boolean useMipmap) {
		setTexture(bitmap, recycle, useMipmap);
	}

	public void setTexture(Bitmap bitmap, boolean recycle, boolean useMipmap) {
		if (bitmap == null) {
			return;
		}
		if (texture == null) {
			texture = new Texture(bitmap, recycle);
		} else {
			texture.setBitmap(bitmap, recycle);
		}
		if (useMipmap) {
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void updateTexture(Bitmap bitmap, boolean recycle, boolean useMipmap) {
		setTexture(bitmap, recycle, useMipmap);
	}

	public void createTexture(Bitmap bitmap, boolean recycle) {
		texture = new Texture(bitmap, recycle);
	}

	public void setBitmap(Bitmap bitmap) {
		setTexture(bitmap, false, false);
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public void draw() {
		if (!visible || shader == null) {
			return;
		}
		shader.useProgram();
		if (!handlesReady) {
			onInitHandles();
			handlesReady = true;
		}
		onUpdateUniforms();
		onDraw();
	}

	protected void updateMatrix() {
		transform.apply();
	}

	public void onSurfaceChanged(DeviceInformation deviceInformation, int width, int height) {
	}

	public void onLayout(RenderConfig config, float left, float top, float width, float height, int id) {
	}

	protected void onInitHandles() {
	}

	protected void onUpdateUniforms() {
	}

	protected void onDraw() {
	}
}
