// Stand-in for AppUpdater (the library is not served): downloads the config's url with OkHttp
// off the main thread into the app's cache dir and reports to the callback on the main thread.
package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {
    private final Context context;
    private final UpdateConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateCallback callback;

    public AppUpdater(Context context, UpdateConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the library, which downloads in a service with a notification and installs the APK
     * when installApk is set, this only downloads; the install flag is ignored and onCancel never
     * comes.
     */
    public void start() {
        final String url = config.getUrl();
        final File file = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
        mainHandler.post(() -> {
            callback.onStart(url);
            callback.onDownloading(true);
        });
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long progress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        final long done = progress;
                        mainHandler.post(() -> callback.onProgress(done, total, true));
                    }
                }
                mainHandler.post(() -> callback.onFinish(file));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }).start();
    }
}
