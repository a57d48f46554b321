package com.zalvabex.common;

public interface PageMoveListener
{
    void onSuccess();
    
    void onFailure();
    
    void onCancel();
}
