package com.zalvabex.common;

class FocusMonitorListener implements WindowFocusListener {
	final FocusGroup monitor;

	FocusMonitorListener(FocusGroup monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		if (hasFocus)
			monitor.mode++;
		else
			monitor.mode--;
		Logger.info("AppFocusMonitor", "onWindowFocusChanged, mFocusedWindowCount " + monitor.mode);

		if (monitor.mode >= 1 && !monitor.enabled) {
			Logger.info("AppFocusMonitor", "App focus gained...");
			monitor.enabled = true;
			if (monitor.callback != null)
				monitor.callback.onFocusChanged(true);
		} else if (monitor.mode <= 0 && monitor.enabled) {
			Logger.info("AppFocusMonitor", "App focus lossed...");
			monitor.enabled = false;
			if (monitor.callback != null)
				monitor.callback.onFocusChanged(false);
		}
	}
}
