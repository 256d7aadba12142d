// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: a small asynchronous image loader.
package com.xxs.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images over HTTP on worker threads into ImageViews, with a small memory cache.
 * Call it on the main thread; the result is set on the main thread.
 */
public class ImageLoadUtil {

    private static ImageLoadUtil instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ImageLoadUtil-worker");
        t.setDaemon(true);
        return t;
    });
    private final LruCache<String, Bitmap> cache = new LruCache<>(40);
    /** The url each view is waiting for; a view given a newer url ignores the older result. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static synchronized ImageLoadUtil getMethod() {
        if (instance == null) {
            instance = new ImageLoadUtil();
        }
        return instance;
    }

    /**
     * Shows emptyRes when url is null or empty, loadingRes while loading and failRes when the
     * image can't be had; a null resource leaves the view as it is.
     */
    public void loadImageMethod(ImageView view, String url, Integer emptyRes, Integer loadingRes, Integer failRes) {
        if (url == null || url.trim().isEmpty()) {
            pending.remove(view);
            setResource(view, emptyRes);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        pending.put(view, url);
        setResource(view, loadingRes);
        pool.execute(() -> {
            Bitmap bitmap = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                if (!url.equals(pending.get(view))) {
                    return;
                }
                pending.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    setResource(view, failRes);
                }
            });
        });
    }

    private static void setResource(ImageView view, Integer res) {
        if (res != null) {
            view.setImageResource(res);
        }
    }

    /** The decoded image at url, or null on any failure. */
    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("ImageLoadUtil", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
