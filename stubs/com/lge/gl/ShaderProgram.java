/*
 * Stand-in for the vendor GL library's ShaderProgram (not served by any registry): compiles and links a
 * vertex and a fragment shader read from raw resources, through android.opengl.GLES20, and keeps the
 * handles of the attributes aPosition, aNormal, aTexCoord and the uniform uMVPMatrix.
 */
package com.lge.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShaderProgram {
	private static final String TAG = "ShaderProgram";
	private final Context context;
	private int programId;
	private int positionHandle = -1;
	private int normalHandle = -1;
	private int texCoordHandle = -1;
	private int mvpMatrixHandle = -1;

	public ShaderProgram(Context context) {
		this.context = context;
	}

	public void load(int vertexShaderRes, int fragmentShaderRes) {
		int vertexShader = compile(GLES20.GL_VERTEX_SHADER, readText(vertexShaderRes));
		int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, readText(fragmentShaderRes));
		programId = GLES20.glCreateProgram();
		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(programId, fragmentShader);
		GLES20.glLinkProgram(programId);
		int[] status = new int[1];
		GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(programId));
		}
		positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
		normalHandle = GLES20.glGetAttribLocation(programId, "aNormal");
		texCoordHandle = GLES20.glGetAttribLocation(programId, "aTexCoord");
		mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
	}

	private int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	private String readText(int rawRes) {
		try (InputStream in = context.getResources().openRawResource(rawRes)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("shader resource " + rawRes + " unreadable", e);
		}
	}

	public void useProgram() {
		GLES20.glUseProgram(programId);
	}

	public int getUniformLocation(String name) {
		return GLES20.glGetUniformLocation(programId, name);
	}

	public int getPositionHandle() {
		return positionHandle;
	}

	public int getNormalHandle() {
		return normalHandle;
	}

	public int getTexCoordHandle() {
		return texCoordHandle;
	}

	int getMvpMatrixHandle() {
		return mvpMatrixHandle;
	}
}
