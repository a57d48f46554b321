/*
 * Shows or hides the unlock tip; DragTriggerListener implements it.
 */
package com.lge.effect;

interface TipController{

	void showTip();
	void hideTip();
}
