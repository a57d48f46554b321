/*
 * Empty configuration type with only a no-argument constructor and no state.
 */
package com.lge.graphics;

public class RenderConfig {

	public RenderConfig() {
	}

}
