/*
 * Builds the vertex data of a ten-sided cut-gem shape once, at construction, and keeps it in five
 * direct float buffers that the crystal objects draw. fillBezelVertices lays out 25 source
 * vertices in three rings. Each build method then picks vertices by index to form faces and copies
 * them through buildFaceVertices, which gives a face a normal from its first three corners. Every
 * output vertex has ten floats: position, normal, background texture coordinate and frame texture
 * coordinate. Positions sit in a unit-radius frame, and the world-unit width and height shape only
 * the background texture coordinates.
 */
package com.lge.crystal;

import com.lge.effect.LockLog;
import com.lge.gl.UnitConverter;
import com.lge.gl.Vector3;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;



class CrystalGeometry {
	/**
	 * 36 degrees in radians, one tenth of a turn.
	 */
	final static float ANGLE_STEP = (float) Math.toRadians(360.0f / 10.0f);
	/**
	 * 18 degrees, which places each outer-ring vertex halfway between two middle-ring vertices.
	 */
	final static float HALF_STEP_OFFSET = 0.5f * ANGLE_STEP;
	/**
	 * Facet slopes: a vertex at radius r gets height (1 - r) times one of these tangents.
	 */
	final static float TAN_26 = (float) Math.tan(Math.toRadians(26.0f));
	final static float TAN_28 = (float) Math.tan(Math.toRadians(28.0f));

	private float height = 0.0f;
	private float rawHeight = 0.0f;
	private float rawWidth = 0.0f;
	private float width = 0.0f;

	private FloatBuffer lowerBezelBuffer = null;
	private FloatBuffer starBuffer = null;
	private FloatBuffer tableBuffer = null;
	private FloatBuffer upperBezelBuffer = null;
	private FloatBuffer upperGirdleBuffer = null;

	CrystalGeometry(float widthIn, float heightIn) {
		rawWidth = widthIn;
		width = UnitConverter.toWorld(widthIn);
		rawHeight = heightIn;
		height = UnitConverter.toWorld(heightIn);
		buildBuffers();
	}

	// Copies the listed source vertices (ten floats each) into vertexBuffer, replacing
	// the stored normal with the face normal of the first three vertices when requested.
	private int buildFaceVertices(float[] vertexBuffer, int vertexBufferOffset,
			float[] vertexList, int[] vertexIndexList, boolean isNormalUsed) {
		int i;
		int index;
		Vector3 normal = new Vector3(0.0f, 0.0f, 1.0f);

		// The normal is cross(v1 - v0, v2 - v0) of the first three listed vertices, so the listed
		// order sets its direction. When isNormalUsed is false or fewer than three indices are
		// given, every copied vertex gets (0, 0, 1).
		if (isNormalUsed && vertexIndexList.length >= 3) {
			int index0 = vertexIndexList[0] * 10;
			int index1 = vertexIndexList[1] * 10;
			int index2 = vertexIndexList[2] * 10;
			normal = Vector3.cross(
					new Vector3(
							vertexList[index1] - vertexList[index0],
							vertexList[index1 + 1] - vertexList[index0 + 1],
							vertexList[index1 + 2] - vertexList[index0 + 2]),
					new Vector3(
							vertexList[index2] - vertexList[index0],
							vertexList[index2 + 1] - vertexList[index0 + 1],
							vertexList[index2 + 2] - vertexList[index0 + 2]));
		}

		// Floats 3 to 5 of each source vertex are replaced by the face normal and the other seven
		// are copied unchanged. The returned next free offset lets calls be chained into one
		// array.
		for (i = 0; i < vertexIndexList.length; i++) {
			index = vertexIndexList[i] * 10;
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 0];
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 1];
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 2];
			vertexBuffer[vertexBufferOffset++] = normal.x;
			vertexBuffer[vertexBufferOffset++] = normal.y;
			vertexBuffer[vertexBufferOffset++] = normal.z;
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 6];
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 7];
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 8];
			vertexBuffer[vertexBufferOffset++] = vertexList[index + 9];
		}
		return vertexBufferOffset;
	}

	// Fills the 25 source vertices with ten floats each: position, placeholder normal,
	// background texture coordinate and frame texture coordinate.
	private void fillBezelVertices(float[] vertexBuffer) {
		// Reused output array of computeTexCoord for every vertex.
		float vertex2f[] = new float[2];
		float pXStep = ANGLE_STEP;
		float hw = 0.5f * width;
		float hh = 0.5f * height;
		int bufferOffset = 0;
		// Vertices 0 to 9 form the outer ring on the unit circle at z = 0, at angles 18, 54, ...
		// 342 degrees measured from +y toward +x (x = sin, y = cos).
		for (int i = 0; i < 10; i++) {
			float angle = i * ANGLE_STEP + HALF_STEP_OFFSET;
			float x1 = (float) Math.sin(angle);
			float y1 = (float) Math.cos(angle);

			vertexBuffer[bufferOffset++] = x1;
			vertexBuffer[bufferOffset++] = y1;
			vertexBuffer[bufferOffset++] = 0.0f;

			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 1.0f;

			// Background coordinate is (x + hw) / width, with v flipped; for example, x = 0 gives
			// u = 0.5.
			vertexBuffer[bufferOffset++] = (x1 + hw) / width;
			vertexBuffer[bufferOffset++] = (hh - y1) / height;

			// The frame scale is 0.348 - 0.008 = 0.34, so x = 1 maps to u = 0.84.
			computeTexCoord(vertex2f, x1, y1, -0.008f, -0.008f);
			vertexBuffer[bufferOffset++] = vertex2f[0];
			vertexBuffer[bufferOffset++] = vertex2f[1];
		}
		pXStep = ANGLE_STEP;
		// Vertices 10 to 19 form the middle ring at 0, 36, ... 324 degrees, alternating radius
		// 0.82 (even i) and 0.87 (odd i). Height is z = (1 - radius) * TAN_28, so the even
		// vertices, which reach further in, sit higher.
		for (int i = 0; i < 10; i++) {
			float x2;
			float y2;
			float z2;
			if ((i & 1) == 0) {
				x2 = (float) (0.82f * Math.sin(i * pXStep));
				y2 = (float) (0.82f * Math.cos(i * pXStep));
				z2 = 0.18f * TAN_28;
			} else {
				x2 = (float) (0.87f * Math.sin(i * pXStep));
				y2 = (float) (0.87f * Math.cos(i * pXStep));
				z2 = 0.13f * TAN_28;
			}

			vertexBuffer[bufferOffset++] = x2;
			vertexBuffer[bufferOffset++] = y2;
			vertexBuffer[bufferOffset++] = z2;

			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 1.0f;

			vertexBuffer[bufferOffset++] = (x2 + hw) / width;
			vertexBuffer[bufferOffset++] = (hh - y2) / height;

			// Frame scale is 0.355 for even vertices and 0.353 for odd ones.
			if ((i & 1) == 0) {
				computeTexCoord(vertex2f, x2, y2, 0.007f, 0.007f);
			} else {
				computeTexCoord(vertex2f, x2, y2, 0.005f, 0.005f);
			}

			vertexBuffer[bufferOffset++] = vertex2f[0];
			vertexBuffer[bufferOffset++] = vertex2f[1];
		}

		// Vertices 20 to 24 form the inner pentagon of radius 0.463 at 36, 108, ... 324 degrees,
		// the same angles as the odd middle-ring vertices, lifted to z = 0.537 * TAN_26.
		pXStep = 2.0f * ANGLE_STEP;
		float pXOffset = ANGLE_STEP;
		float x4 = 0.463f;
		float y4 = 0.463f;
		float z4 = 0.537f * TAN_26;
		float texRadiusOffset = 0.043f;

		for (int i = 0; i < 5; i++) {
			float x5 = (float) (x4 * Math.sin(i * pXStep + pXOffset));
			float y5 = (float) (y4 * Math.cos(i * pXStep + pXOffset));

			vertexBuffer[bufferOffset++] = x5;
			vertexBuffer[bufferOffset++] = y5;
			vertexBuffer[bufferOffset++] = z4;

			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 0.0f;
			vertexBuffer[bufferOffset++] = 1.0f;

			vertexBuffer[bufferOffset++] = (x5 + hw) / width;
			vertexBuffer[bufferOffset++] = (hh - y5) / height;

			computeTexCoord(vertex2f, x5, y5, texRadiusOffset, texRadiusOffset);
			vertexBuffer[bufferOffset++] = vertex2f[0];
			vertexBuffer[bufferOffset++] = vertex2f[1];
		}
	}

	private void computeTexCoord(float[] vertexBuffer, float x, float y,
			float xFactor, float yFactor) {
		// Maps a unit-frame position into texture space centered at (0.5, 0.5), with v growing
		// downward; for example, x = 1, y = 0 and factor 0 give (0.848, 0.5).
		vertexBuffer[0] = (0.348f + xFactor) * x + 0.5f;
		vertexBuffer[1] = 0.5f - (0.348f + yFactor) * y;
	}

	private void buildLowerBezelBuffer(float[] vertexMap) {
		int i;
		// Five quads of four vertices with ten floats each make 200 floats.
		float[] vertexBuffer = new float[200];
		// Each quad lists an even middle vertex, an inner vertex, the odd middle vertex at that
		// inner vertex's angle, and then the next even middle vertex. The literal list is the
		// wrapped i = 0 quad (18, 24, 19, 10); for example, i = 1 gives 10, 20, 11, 12.
		int[] vertexIndexList = { 18, 24, 19, 10 };
		// The normal comes from the first three vertices, so both strip triangles of a quad share
		// it.
		int vertexNextId = buildFaceVertices(vertexBuffer, 0, vertexMap, vertexIndexList, true);
		for (i = 1; i < 5; i++) {
			vertexIndexList[0] = (i * 2) + 10 - 2;
			vertexIndexList[1] = (i + 20) - 1;
			vertexIndexList[2] = (i * 2) + 10 - 1;
			vertexIndexList[3] = (i * 2) + 10;
			vertexNextId = buildFaceVertices(vertexBuffer, vertexNextId, vertexMap, vertexIndexList, true);
		}
		// A direct, native-order buffer is what GLES20 needs for client-side vertex arrays;
		// position is reset to 0 because put leaves it at the end.
		lowerBezelBuffer = ByteBuffer.allocateDirect(vertexBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) lowerBezelBuffer.put(vertexBuffer)).position(0);
	}

	private void buildStarBuffer(float[] vertexMap) {
		int i;
		float[] vertices = new float[150];
		// Five triangles, each made of two neighbouring inner vertices and the even middle vertex
		// between them; {24, 20, 10} is the wrapped first one, and i = 1 gives {20, 21, 12}.
		int[] vertexIndexList = { 24, 20, 10 };
		int vertexNextId = buildFaceVertices(vertices, 0, vertexMap, vertexIndexList, true);
		for (i = 1; i < 5; i++) {
			vertexIndexList[0] = (i + 20) - 1;
			vertexIndexList[1] = i + 20;
			vertexIndexList[2] = (i * 2) + 10;
			vertexNextId = buildFaceVertices(vertices, vertexNextId, vertexMap, vertexIndexList, true);
		}
		starBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) starBuffer.put(vertices)).position(0);
	}

	private void buildTableBuffer(float[] vertexBuffer) {
		int i;
		float[] vertices = new float[50];
		// The loop yields indices 24, 23, 22, 21, 20, the pentagon in reverse build order; no face
		// normal is computed, so all five vertices keep (0, 0, 1).
		int[] vertexIndexList = { 0 };
		int vertexNextId = 0;
		for (i = 0; i < 5; i++) {
			vertexIndexList[0] = (25 - i) - 1;
			vertexNextId = buildFaceVertices(vertices, vertexNextId, vertexBuffer, vertexIndexList, false);
		}
		tableBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) tableBuffer.put(vertices)).position(0);
	}

	private void buildUpperBezelBuffer(float[] vertexMap) {
		int i;
		float[] vertices = new float[300];
		// Triangles built from two adjacent middle vertices and the outer vertex whose angle lies
		// between them; {9, 19, 10} is the wrapped i = 0 case, and i = 1 gives {0, 10, 11}.
		int[] vertexIndexList = { 9, 19, 10 };
		int vertexNextId = buildFaceVertices(vertices, 0, vertexMap, vertexIndexList, true);
		for (i = 1; i < 10; i++) {
			vertexIndexList[0] = i - 1;
			vertexIndexList[1] = (i + 10) - 1;
			vertexIndexList[2] = i + 10;
			vertexNextId = buildFaceVertices(vertices, vertexNextId, vertexMap, vertexIndexList, true);
		}
		upperBezelBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) upperBezelBuffer.put(vertices)).position(0);
	}

	private void buildBuffers() {
		// 25 source vertices of ten floats each; they are filled first because every build method
		// indexes into them.
		float[] vertices = new float[250];
		fillBezelVertices(vertices);
		buildUpperGirdleBuffer(vertices);
		buildUpperBezelBuffer(vertices);
		buildLowerBezelBuffer(vertices);
		buildStarBuffer(vertices);
		buildTableBuffer(vertices);
	}

	private void buildUpperGirdleBuffer(float[] vertices) {
		int i;
		float[] vertexBuffer = new float[300];
		// Triangles built from two adjacent outer vertices and the middle vertex whose angle lies
		// between them; {9, 10, 0} is the wrapped i = 0 case, and i = 1 gives {0, 11, 1}.
		int[] vertexIndexList = { 9, 10, 0 };
		int vertexNextId = buildFaceVertices(vertexBuffer, 0, vertices, vertexIndexList, true);

		for (i = 1; i < 10; i++) {
			vertexIndexList[0] = i - 1;
			vertexIndexList[1] = i + 10;
			vertexIndexList[2] = i;
			vertexNextId = buildFaceVertices(vertexBuffer, vertexNextId, vertices, vertexIndexList, true);
		}
		upperGirdleBuffer = ByteBuffer.allocateDirect(vertexBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) upperGirdleBuffer.put(vertexBuffer)).position(0);
	}


	/**
	 * Each getter logs through LockLog when its buffer is null and still returns it. The
	 * constructor builds all five, so callers receive the shared buffer itself, whose position
	 * onDraw changes.
	 */
	FloatBuffer getLowerBezelBuffer() {
		if (lowerBezelBuffer == null) {
			LockLog.logError("quilt Crystal", "getLowerBezelBuffer() mLowerBezelBuffer is null");
		}
		return lowerBezelBuffer;
	}



	FloatBuffer getStarBuffer() {
		if (starBuffer == null) {
			LockLog.logError("quilt Crystal", "getStarBuffer() mStarBuffer is null");
		}
		return starBuffer;
	}

	FloatBuffer getTableBuffer() {
		if (tableBuffer == null) {
			LockLog.logError("quilt Crystal", "getTableBuffer() mTableBuffer is null");
		}
		return tableBuffer;
	}

	FloatBuffer getUpperBezelBuffer() {
		if (upperBezelBuffer == null) {
			LockLog.logError("quilt Crystal", "getUpperBezelBuffer() mUpperBezelBuffer is null");
		}
		return upperBezelBuffer;
	}

	FloatBuffer getUpperGirdleBuffer() {
		if (upperGirdleBuffer == null) {
			LockLog.logError("quilt Crystal", "getUpperGirdleBuffer() mUpperGirdleBuffer is null");
		}
		return upperGirdleBuffer;
	}
}
