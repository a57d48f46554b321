/*
 * Lets an object take a WindowFocusListener and report whether it currently holds focus.
 */
package com.zalvabex.common;

public interface FocusAware {
	void setFocusListener(WindowFocusListener listener);

	boolean hasFocus();
}
