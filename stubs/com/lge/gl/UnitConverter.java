/*
 * Stand-in for the vendor GL library's unit conversion (not served by any registry): screen pixels to
 * world units, a linear scale of PIXELS_PER_UNIT pixels per unit.
 */
package com.lge.gl;

public class UnitConverter {
	public static final float PIXELS_PER_UNIT = 64.0f;

	public static float toWorld(float px) {
		return px / PIXELS_PER_UNIT;
	}
}
