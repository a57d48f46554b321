/*
 * A single callback that reports a focus change as a boolean.
 */
package com.zalvabex.common;

public interface ShowStatusBarCallback
{
    void onFocusChanged(boolean hasFocus);
}
