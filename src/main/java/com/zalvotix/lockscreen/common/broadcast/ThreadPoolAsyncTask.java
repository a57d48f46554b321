/*
 * Runs AsyncTask subclasses on one static pool shared by all of them, instead of AsyncTask's own
 * executors.
 */
package com.zalvotix.lockscreen.common.broadcast;

import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolAsyncTask extends AsyncTask {
    private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);

    /**
     * Up to 5 threads start first, then up to 10 tasks queue, then extra threads start up to 10 in
     * total. Once 20 tasks are running or waiting, RejectedTaskLogger drops any further task.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            5, 10, 30, TimeUnit.SECONDS, workQueue,
            new RejectedTaskLogger());

    public void executeOnPool(Object... params) {
        try {
            // Exceptions from executeOnExecutor, such as starting the same task twice, are printed
            // and swallowed.
            super.executeOnExecutor(executor, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
