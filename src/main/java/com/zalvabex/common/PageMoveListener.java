/*
 * Callbacks for the three stages of a page move: it begins, it ends, and it settles.
 */
package com.zalvabex.common;

public interface PageMoveListener
{
    void onPageBeginMoving();
    
    void onPageEndMoving();
    
    void onPageSettled();
}
