/*
 * Downloads one wallpaper URL in the background into a temporary path from the manager, then on
 * the UI thread renames it to request.path on success or deletes it on failure. start() submits
 * the task to the executor shared by all download tasks. doInBackground hands off to
 * downloadInBackground, which looks up the remote size, streams the body in 4096-byte reads, and
 * publishes whole-percent progress that updateProgress passes to the listener. The result is the
 * file size only when the downloaded byte count equals that size, otherwise -1. finishDownload
 * turns the result into the temp-file handling, failure messages, removal from
 * manager.downloadTasks by request.id, and listener.onFinished.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

import android.os.AsyncTask;

import com.zalvotix.lockscreen.network.HttpHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The AsyncTask to download a wallpaper file
 */
class WallpaperDownloadTask extends AsyncTask<Void, Integer, Long> {
    // The download manager
    final WallpaperDownloadExecutor manager;

    // The wallpaper download listener
    WallpaperActionCallback listener;

    // The download request
    WallpaperDownloadRequest request;

    // The last progress value
    int lastProgress = 0;

    /**
     * Construct a task
     *
     * @param manager  The download manager
     * @param request  The download request
     * @param listener The listener
     */
    WallpaperDownloadTask(WallpaperDownloadExecutor manager, WallpaperDownloadRequest request, WallpaperActionCallback listener) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Report the current download progress
     *
     * @param progress The progress
     */
    private void reportProgress(int progress) {
        // Progress is published only when the integer percent changes, so a large file that moves
        // less than a percent per chunk does not post a run of identical updates to the UI thread.
        if (!isCancelled() && progress != lastProgress) {
            publishProgress(progress);
            lastProgress = progress;
        }
    }

    /**
     * Mark the download as finished
     * <p/>
     * If result is -1, it means the downloading failed or was cancelled.
     *
     * @param result The result
     */
    protected void finishDownload(Long result) {
        super.onPostExecute(result);

        // -1 is the only failure value downloadInBackground returns; any other value is the
        // verified file size.
        boolean success = result != -1;
        // This is the same manager call downloadInBackground writes to, so the file renamed or
        // deleted here is the one that was just written.
        String tempPath = manager.getTempPath(request.path);
        if (success) {
            // renames the file
            File tempFile = new File(tempPath);
            File downloadFile = new File(request.path);
            tempFile.renameTo(downloadFile);
        } else {
            // deletes the temp file
            WallpaperFiles.deleteFile(tempPath);
        }
        if (!success) {
            manager.showDownloadFailed();
            // The network message is added to the generic failure message only when no network is
            // reachable.
            if (!HttpHelper.isNetworkAvailable(manager.context)) {
                manager.showNetworkError();
            }
        }
        manager.downloadTasks.remove(request.id);
        listener.onFinished(success);
    }

    /**
     * Update the progress information
     *
     * @param values The progress
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Progress posted just before a cancel can still reach the UI thread; this check keeps it
        // from the listener.
        if (!isCancelled()) {
            listener.onProgress(values[0]);
        }
    }

    /**
     * Start the download task in a thread pool
     */
    public void start(Void... params) {
        try {
            // AsyncTask throws if a task is executed twice; that exception is printed and
            // swallowed here, so the listener is not told in that case.
            executeOnExecutor(WallpaperDownloadExecutor.executor, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Download the file in background
     * <p/>
     * If the return value is -1, the downloading failed or was cancelled.
     * Otherwise, the downloading has successfully completed and the value is the file size.
     */
    protected Long downloadInBackground(Void... params) {
        Long result = -1L;

        // given 'cancelled' in case
        if (isCancelled()) {
            return -1L;
        }

        // initial the progress
        publishProgress(lastProgress);

        // gets the wallpaper size
        WallpaperDownloadRequest r = request;
        // The remote size is the divisor for percent progress and also the length the finished
        // file must match; -1 means it could not be found.
        long size = WallpaperFiles.getRemoteSize(r.url);
        if (size == -1) {
            return -1L;
        }

        // given 'cancelled' in case
        if (isCancelled()) {
            return -1L;
        }

        // connect
        DefaultHttpClient client = null;
        client = new DefaultHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), "x-andev");
        HttpParams httpParams = client.getParams();
        // Redirects are followed so a redirecting URL still returns the file body.
        httpParams.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
        HttpGet request = new HttpGet(r.url);
        request.setParams(new BasicHttpParams());
        HttpResponse response = null;
        try {
            response = client.execute(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            client.close();
            return -1L;
        }

        // given 'cancelled' in case
        if (isCancelled()) {
            client.close();
            return -1L;
        }

        // gets the input stream
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // Writing goes to a temporary file, so request.path is only created by the rename in
        // finishDownload after a size-checked download.
        File file = new File(manager.getTempPath(r.path));
        try {
            // gets the input stream
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            inputStream = response.getEntity().getContent();
            outputStream = new FileOutputStream(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            client.close();
            return -1L;
        }
        if (inputStream == null || outputStream == null || isCancelled()) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            client.close();
            return -1L;
        }

        // downloads the file
        byte[] buffer = new byte[4096];
        int downloadFailed = 0;
        long downloadedSize = 0;
        int readLength = 0;
        BufferedInputStream bufferStream = new BufferedInputStream(inputStream, buffer.length);
        try {
            for (; ; ) {
                // A cancel leaves the loop early, so downloadedSize falls short of size and the
                // result below becomes -1.
                if (isCancelled()) {
                    break;
                }
                readLength = bufferStream.read(buffer, 0, buffer.length);
                if (readLength < 0) {
                    break;
                }
                outputStream.write(buffer, 0, readLength);
                downloadedSize += readLength;
                // Example: after three 4096-byte reads of a 100000-byte file, 12288 * 100 / 100000
                // = 12; multiplying first in long keeps small fractions from truncating to 0.
                int progress = (int) (downloadedSize * 100 / size);
                reportProgress(progress);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            downloadFailed = 1;
        }

        client.close();

        try {
            outputStream.close();
            bufferStream.close();
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (downloadFailed == 1) {
            result = -1L;
        } else {
            // A stream that ends early, or gives more bytes than the reported size, also yields
            // -1.
            result = downloadedSize == size ? size : -1L;
        }
        return result;
    }

    /**
     * Override the AsyncTask.doInBackground(Params... params)
     */
    @Override
    protected Long doInBackground(Void... params) {
        // Runs on the background thread; the returned value is handed to onPostExecute.
        return downloadInBackground(params);
    }

    /**
     * Override the AsyncTask.onCancelled()
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Override the AsyncTask.onPostExecute(Result result)
     */
    @Override
    protected void onPostExecute(Long result) {
        // AsyncTask calls this on the UI thread only for tasks that were not cancelled; a
        // cancelled task goes to onCancelled, so finishDownload never runs for it.
        finishDownload(result);
    }

    /**
     * Override the AsyncTask.onProgressUpdate(Progress... values)
     *
     * @param values The progress values
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
