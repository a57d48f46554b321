package com.lge.widget;

/**
 * Called when a scheduled step of the drag effect has finished.
 */
public interface FinishListener {

	void onFinished();
}
