// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: the HTTP and download engine.
package com.xxs.sdk.manage;

import android.os.Handler;
import android.os.Looper;

import com.xxs.sdk.myinterface.XDownLoadCallback;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs HTTP requests and downloads on worker threads and delivers their callbacks on the main
 * thread. Each request is registered under its id: a callback is only delivered while the task is
 * still the one registered under that id, so a replaced or removed request stays silent.
 * The JVM's standard proxy settings (http.proxyHost/http.proxyPort) apply; none is set here.
 */
public class ThreadManage {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static ThreadManage instance;

    /** Requests and downloads started whose worker has not yet ended on the main thread (see busy). */
    private static final AtomicInteger OUTSTANDING = new AtomicInteger();

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadManage-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Task<XHttpCallBack>> httpTasks = new ConcurrentHashMap<>();
    private final Map<String, Task<XDownLoadCallback>> downloadTasks = new ConcurrentHashMap<>();

    public static synchronized ThreadManage getMethod() {
        if (instance == null) {
            instance = new ThreadManage();
        }
        return instance;
    }

    /** One running request or download, with the callback it reports to. */
    private static final class Task<C> {
        final C cb;
        volatile HttpURLConnection connection;
        volatile boolean aborted;

        Task(C cb) {
            this.cb = cb;
        }
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * Sends the request (GET with params in the query when isget, else a POST form) on a worker.
     * cb.preExecuteHttp first, then succedExecuteHttp for HTTP 200 or failExecuteHttp otherwise,
     * all on the main thread. A request still running under the same id is replaced: it runs to
     * its end without callbacks.
     */
    public void doHttpRequest(String threadId, XHttpCallBack cb, String url,
            Map<String, String> params, boolean isget) {
        String key = key(threadId);
        Task<XHttpCallBack> task = new Task<>(cb);
        httpTasks.put(key, task);
        onMain(() -> cb.preExecuteHttp(threadId));
        start(() -> runHttp(key, task, threadId, url, params, isget));
    }

    /** Forgets the request under this id: none of its callbacks are delivered afterwards. */
    public void removeHttpThread(String threadId) {
        httpTasks.remove(key(threadId));
    }

    /** Aborts the request under this id and calls its cb.cancleExecuteHttp; no-op for unknown ids. */
    public void cancleHttpThread(String threadId) {
        Task<XHttpCallBack> task = httpTasks.remove(key(threadId));
        if (task != null) {
            abort(task);
            onMain(() -> task.cb.cancleExecuteHttp(threadId));
        }
    }

    private void runHttp(String key, Task<XHttpCallBack> task, String threadId, String url,
            Map<String, String> params, boolean isget) {
        XHttpCallBack cb = task.cb;
        HttpURLConnection conn = null;
        try {
            String query = encodeParams(params);
            String target = url;
            if (isget && !query.isEmpty()) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = open(task, target);
            if (conn == null) {
                return;
            }
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            if (isget) {
                conn.setRequestMethod("GET");
            } else {
                byte[] body = query.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                String text;
                try (InputStream in = conn.getInputStream()) {
                    text = new String(readAll(in), charsetOf(conn.getContentType()));
                }
                deliver(httpTasks, key, task, () -> cb.succedExecuteHttp(threadId, text));
            } else {
                Exception e = new IOException("服务器响应异常（HTTP " + code + "），请稍后重试");
                deliver(httpTasks, key, task, () -> cb.failExecuteHttp(threadId, code, e));
            }
        } catch (Exception ex) {
            if (!task.aborted) {
                Exception e = readable(ex);
                deliver(httpTasks, key, task, () -> cb.failExecuteHttp(threadId, -1, e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---------------------------------------------------------------- downloads

    /**
     * Downloads url into new File(FileUtil.creatRootLogFile("Download"), fileName) on a worker.
     * Callbacks on the main thread: onXDownLoadStart, onXDownLoadLoad (only when the length is
     * known, at most once per percent), then onXDownLoadFinish or onXDownLoadFailed. A download
     * still running under the same id is stopped without callbacks.
     */
    public void doDownloadRequest(String downloadId, XDownLoadCallback cb, String url, String fileName) {
        String key = key(downloadId);
        Task<XDownLoadCallback> task = new Task<>(cb);
        Task<XDownLoadCallback> old = downloadTasks.put(key, task);
        if (old != null) {
            abort(old);
        }
        onMain(() -> cb.onXDownLoadStart(downloadId));
        start(() -> runDownload(key, task, downloadId, url, fileName));
    }

    /** Stops the download under this id and calls its cb.onXDownLoadCancle; no-op for unknown ids. */
    public void cancleDownloadThread(String downloadId) {
        Task<XDownLoadCallback> task = downloadTasks.remove(key(downloadId));
        if (task != null) {
            abort(task);
            onMain(() -> task.cb.onXDownLoadCancle(downloadId));
        }
    }

    private void runDownload(String key, Task<XDownLoadCallback> task, String downloadId,
            String url, String fileName) {
        XDownLoadCallback cb = task.cb;
        HttpURLConnection conn = null;
        File file = null;
        try {
            file = new File(FileUtil.creatRootLogFile("Download"), fileName);
            conn = open(task, url);
            if (conn == null) {
                return;
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Exception e = new IOException("下载失败（HTTP " + code + "）");
                deliver(downloadTasks, key, task, () -> cb.onXDownLoadFailed(downloadId, e));
                return;
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while (!task.aborted && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long now = done;
                        post(() -> {
                            if (downloadTasks.get(key) == task) {
                                cb.onXDownLoadLoad(downloadId, total, now);
                            }
                        });
                    }
                }
            }
            if (task.aborted) {
                file.delete();
            } else {
                deliver(downloadTasks, key, task, () -> cb.onXDownLoadFinish(downloadId));
            }
        } catch (Exception ex) {
            if (file != null) {
                file.delete();
            }
            if (!task.aborted) {
                Exception e = readable(ex);
                deliver(downloadTasks, key, task, () -> cb.onXDownLoadFailed(downloadId, e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Whether a request or download is outstanding: started, and the callbacks its worker posted
     * not all run on the main thread yet.
     */
    public static boolean busy() {
        return OUTSTANDING.get() > 0;
    }

    /** Runs the work on a worker; it stays outstanding until the main thread has run what it posted. */
    private void start(Runnable work) {
        OUTSTANDING.incrementAndGet();
        pool.execute(() -> {
            try {
                work.run();
            } finally {
                post(OUTSTANDING::decrementAndGet);
            }
        });
    }

    private static String key(String id) {
        return id == null ? "" : id;
    }

    /** Opens the connection and records it on the task; null if the task was aborted meanwhile. */
    private static HttpURLConnection open(Task<?> task, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        task.connection = conn;
        return task.aborted ? null : conn;
    }

    /** Posts the final callback; it runs only if task is still registered under key, which it then leaves. */
    private static <C> void deliver(Map<String, Task<C>> tasks, String key, Task<C> task, Runnable callback) {
        post(() -> {
            if (tasks.remove(key, task)) {
                callback.run();
            }
        });
    }

    /** Marks the task aborted and closes its connection (off the main thread). */
    private void abort(Task<?> task) {
        task.aborted = true;
        HttpURLConnection conn = task.connection;
        if (conn != null) {
            pool.execute(conn::disconnect);
        }
    }

    /** Runs r now when already on the main thread, else posts it there. */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // unknown charset name: fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An exception whose message can be shown to the user, keeping the original as its cause. */
    private static Exception readable(Exception ex) {
        String msg = ex instanceof SocketTimeoutException
                ? "网络连接超时，请稍后重试" : "网络连接失败，请检查网络后重试";
        return new IOException(msg, ex);
    }
}
