/*
 * Three depth levels; depthOffsetOf maps them to offsets of 100, 0 and -100.
 */
package com.lge.graphics;

public enum DepthLevel {
	HIGH_LEVEL_DEPTH, DEFAULT_LEVEL_DEPTH, LOW_LEVEL_DEPTH;

	public static float depthOffsetOf(DepthLevel depth) {
		float returnDepthOffSet = 0.0f;
		// A null argument throws NullPointerException at this switch.
		switch (depth) {
		case HIGH_LEVEL_DEPTH:
			returnDepthOffSet = 100.0f;
			break;
		case DEFAULT_LEVEL_DEPTH:
			returnDepthOffSet = 0.0f;
			break;
		case LOW_LEVEL_DEPTH:
			returnDepthOffSet = -100.0f;
			break;
		}
		return returnDepthOffSet;
	}

}
