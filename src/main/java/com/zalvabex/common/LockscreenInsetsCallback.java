package com.zalvabex.common;

public interface LockscreenInsetsCallback
{
    void onChanged(boolean b);
}
