/*
 * No-op callback; subclasses override onRendererDetached to learn that a renderer dropped them.
 */
package com.lge.renderer;

public class RendererListener {
	public void onRendererDetached(BaseGlRenderer renderer) {
	}
}
