/*
 * Two projection choices, ORTHO and FRUSTUM, with no behavior attached here.
 */
package com.lge.graphics;

public enum ProjectionType {
	ORTHO, FRUSTUM;
}
