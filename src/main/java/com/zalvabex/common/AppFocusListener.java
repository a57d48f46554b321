/*
 * Callback contract that receives one flag each time a focus state changes.
 */
package com.zalvabex.common;

public interface AppFocusListener {
	void onFocusChanged(boolean hasFocus);
}
