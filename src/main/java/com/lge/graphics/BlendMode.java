/*
 * Three blend choices, passed to sprite constructors such as the layer classes.
 */
package com.lge.graphics;

public enum BlendMode {
	SOLID, ALPHA_TESTED, TRANPARENT;
}
