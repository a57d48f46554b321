/*
 * Callback sink set by setScheduler; the renderer passes ReadyCallback to schedule and
 * FinishDrawingCallback to scheduleAfterFrame.
 */
package com.lge.crystal;

import com.lge.widget.FinishListener;

public abstract interface Scheduler {

	public abstract void schedule(FinishListener listener);
	public abstract void scheduleAfterFrame(FinishListener listener);
}
