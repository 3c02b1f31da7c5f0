/** Stand-in for xUtils' HttpUtils: downloads a file with HttpURLConnection in a background thread and reports on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each download on its own new thread, copies the body to target in 8 KB chunks, and posts
 * onLoading, onSuccess or onFailure to the main looper, dropping any posted after cancel; onStart
 * runs on the calling thread.
 */
public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Always downloads the whole file to target: resuming and renaming are not done. */
    public HttpHandler download(final String url, final String target, boolean autoResume, boolean autoRename,
                                final RequestCallBack<File> callBack) {
        final HttpHandler handler = new HttpHandler();
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                        }
                        final long total = connection.getContentLength();
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[8192];
                            long current = 0;
                            for (int n; (n = in.read(buffer)) != -1 && !handler.isCancelled(); ) {
                                out.write(buffer, 0, n);
                                current += n;
                                final long done = current;
                                post(handler, new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, done, false);
                                    }
                                });
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            // The ResponseInfo passed here is empty, whereas xUtils fills its
                            // result field with the downloaded File.
                            callBack.onSuccess(new ResponseInfo<File>());
                        }
                    });
                } catch (final IOException e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
        return handler;
    }

    // Runs the callback on the main thread unless the download was cancelled.
    private void post(final HttpHandler handler, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callback.run();
                }
            }
        });
    }
}
