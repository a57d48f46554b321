/*
 * Lists three mesh kinds; the type carries no behavior of its own.
 */
package com.lge.graphics;

public enum MeshType {
	PLANE, PLANE_MESH, CUSTOM_MESH;
}
