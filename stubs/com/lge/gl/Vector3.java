/*
 * Stand-in for the vendor GL library's Vector3 (not served by any registry): a three-float vector with
 * the cross product the crystal geometry uses for its face normals.
 */
package com.lge.gl;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vector3 cross(Vector3 a, Vector3 b) {
		return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}
