/*
 * Rejection handler for the shared broadcast thread pool. It only logs the executor state, so a
 * refused task is dropped without an exception.
 */
package com.zalvotix.lockscreen.common.broadcast;

import com.zalvabex.common.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedTaskLogger implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.error("ThreadPoolAsyncTask",
                "rejectedExecution(). " + e.toString());
    }
}
