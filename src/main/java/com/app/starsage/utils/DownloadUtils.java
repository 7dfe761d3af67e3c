/*
 * Fetches a URL in the background and streams the response body into a file, reporting progress
 * and then either the file or a failure to a listener. download builds the request and enqueues it
 * on one shared client. The callback copies the body chunk by chunk, closes every stream, and only
 * then tells the listener the outcome. On a failed copy the partial file is deleted.
 */
package com.app.starsage.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp. The listener is called on OkHttp's background thread, never on
 * the main thread.
 */
public class DownloadUtils {

    /**
     * A single client for every download, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Saves url to dir/fileName, replacing an older file of that name. Progress goes from 0 to 1
     * and is reported only when the server sends the length, once per whole percent.
     */
    public static void download(String url, final File dir, final String fileName, final DownloadListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // Not an http or https URL.
            listener.onFailed();
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status is treated like a network failure. The response is closed first
                // so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onFailed();
                    return;
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // This is -1 when the length is unknown, and the total > 0 check below then skips
                // progress.
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                boolean success = false;
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        if (total > 0) {
                            // lastPercent starts at -1, so the first chunk always reports. For
                            // example, with total 1000000 and 8192 bytes read, percent is 819200 /
                            // 1000000 = 0.
                            int percent = (int) (current * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onProgress(current / (float) total);
                            }
                        }
                    }
                    out.flush();
                    // This is set only after end of stream and a successful flush. A failed mkdirs
                    // shows up as an IOException from FileOutputStream.
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Streams are closed before onCompleted so the file is complete when the
                    // listener reads it.
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
                if (success) {
                    listener.onCompleted(file);
                } else {
                    // A partial file would look like a finished download next time.
                    file.delete();
                    listener.onFailed();
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // This handles a null stream left by a failed open. Close errors are swallowed so the
        // later closes still run.
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public interface DownloadListener {
        /**
         * Fraction downloaded, from 0 to 1.
         */
        void onProgress(float progress);

        void onCompleted(File file);

        void onFailed();
    }
}
