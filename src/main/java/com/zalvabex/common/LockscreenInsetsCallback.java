package com.zalvabex.common;

public interface LockscreenInsetsCallback
{
    void onFocusChanged(boolean hasFocus);
}
