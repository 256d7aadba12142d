/*
 * STAND-IN for the carrier's app server (http://app-server.example/app/SPUInterface/...),
 * the sign-in and billing back end the app talks to. The real one can't be had; this is a
 * plain replacement on loopback for running the app here (under Robolectric) and for tests.
 *
 * It answers GET (query) and POST (form) on every path the app's HttpClintClass calls, with the
 * JSON fields the app reads (code 200 on success, info the text shown otherwise). Answers are
 * computed from the request and from state kept in memory (State), seeded from seed.json beside
 * this file. A call with an unknown sid is refused (code 342). It also serves what those answers
 * point at: downloads (/download/...), images, and plain HTML pages for the web views.
 *
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort (the request line then holds
 * the full URL); plain paths work too. SMS codes can't be delivered, so they are printed:
 *   SMS to 13907100001: 123456 (sign-in code)
 *
 * Start: AppServer.start(port) (0 = any free port) -> server.port(), server.state(), server.stop();
 * or java standin.server.AppServer [port] (default 8089).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;

public final class AppServer {
    static final String PREFIX = "/app/SPUInterface";
    private static final boolean VERBOSE = Boolean.getBoolean("standin.verbose");

    /** Requests being answered now, so that the device can wait until the app's calls are answered. */
    private static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private AppServer(State state, int port) throws IOException {
        this.state = state;
        AccountHandlers.register(routes, state);
        PackageHandlers.register(routes, state);
        WalletHandlers.register(routes, state);
        TaskHandlers.register(routes, state);
        CampaignHandlers.register(routes, state);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from seed.json on 127.0.0.1:port (0 = any free port). */
    public static AppServer start(int port) {
        return start(port, State.load());
    }

    public static AppServer start(int port, State state) {
        try {
            return new AppServer(state, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** Points this JVM's plain-HTTP traffic at the server (http.proxyHost / http.proxyPort). */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        AppServer s = start(port);
        System.out.println("stand-in app server on 127.0.0.1:" + s.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        System.out.println("port " + s.port());
    }

    // ---------------------------------------------------------------- HTTP

    public static boolean busy() {
        return IN_FLIGHT.get() > 0;
    }

    private void exchange(HttpExchange ex) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), StandardCharsets.UTF_8);
            int at = path.indexOf(PREFIX);
            String api = at >= 0 ? path.substring(at + PREFIX.length()) : path;
            if (api.isEmpty()) api = "/";
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
            if (VERBOSE) System.out.println("[standin] " + ex.getRequestMethod() + " " + api + " " + params);
            Route route = routes.get(api);
            if (route != null && state.garbledPaths.contains(api)) {
                send(ex, 200, "text/html;charset=UTF-8", page("502 Bad Gateway", "网关错误"));
            } else if (route != null) {
                Reply reply = call(route, new Req(ex.getRequestMethod(), api, params));
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                serveOther(ex, host, api, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Reply r = Reply.fail(500, "服务器内部错误：" + e);
            send(ex, 500, "application/json;charset=UTF-8", JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8));
        } finally {
            IN_FLIGHT.decrementAndGet();
            ex.close();
        }
    }

    /** Checks the sid, runs the handler on the state; a polling route holds a non-200 answer back a little. */
    private Reply call(Route route, Req req) throws InterruptedException {
        for (int tries = 0; ; tries++) {
            Reply r;
            synchronized (state) {
                if (route.needsSid()) {
                    req.sub = state.bySid(req.params.get("sid"));
                    if (req.sub == null) return Reply.fail(342, "登录已失效，请重新登录");
                }
                r = route.fn().handle(req);
            }
            if (!route.poll() || r.code() == 200 || tries >= 10) return r;
            Thread.sleep(100);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---------------------------------------------------------------- files and pages

    private void serveOther(HttpExchange ex, String host, String api, Map<String, String> params) throws IOException {
        String name = api.substring(api.lastIndexOf('/') + 1);
        String lower = name.toLowerCase();
        byte[] web;
        if (api.startsWith("/download/") || lower.endsWith(".apk") || lower.endsWith(".mp4") || lower.endsWith(".mp3")) {
            String type = lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            byte[] apk = lower.endsWith(".apk") ? TaskHandlers.apkFile(state, api) : null;
            send(ex, 200, type, apk != null ? apk : file(name));
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            send(ex, 200, "image/png", png(name));
        } else if ((web = webPage(api, params)) != null) {
            send(ex, 200, "text/html;charset=UTF-8", web);
        } else if (!"app-server.example".equals(host) || api.startsWith("/page/") || api.startsWith("/desc/")
                || api.startsWith("/app/download") || api.startsWith("/app/tosharepage") || api.startsWith("/app/toBigHBshare")
                || api.startsWith("/flowshare/getShareFlowInfo") || api.startsWith("/flowshare/forFlow")
                || api.endsWith(".jsp") || api.endsWith(".html") || api.endsWith(".action")) {
            send(ex, 200, "text/html;charset=UTF-8", page(name.isEmpty() ? host : name,
                    "这是替代服务器提供的页面：" + host + api));
        } else {
            Reply r = Reply.fail(404, "接口不存在：" + api);
            send(ex, 404, "application/json;charset=UTF-8", JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The pages the app's web views open, each saying what it is, with the values the app passes; else null. */
    private byte[] webPage(String api, Map<String, String> params) {
        String service = params.getOrDefault("service", ""), type = params.getOrDefault("type", "");
        if (api.equals("/desc/userprotocol.html"))
            return page("用户协议", "使用本客户端即表示您同意本协议：流量币只能兑换流量或发红包，不能提现；请保管好您的服务密码和支付密码。");
        if (api.endsWith("/toCheckCodePage.action"))
            return page("个人问答", "输入手机号码和短信验证码，查看您的提问和客服的回答。");
        if (service.equals("page/touch.AliPayNoHead"))
            return page("话费充值", "输入要充值的手机号码，选择充值金额，用支付宝付款。");
        if (service.equals("page/ByteCoin.Flowfill"))
            return page("购买流量币", "登录后选择流量币数量，用话费购买。");
        if (api.equals("/page/fluxrecharge"))
            return params.containsKey("mobile")
                    ? page("购买流量币", "充值号码：" + params.get("mobile") + "。选择流量币数量，用话费购买。")
                    : page("购买流量币", "请先登录，再购买流量币。");
        if (api.equals("/flowshare/getDesc")) {
            String what = switch (type) {
                case "buyFlow" -> "购买流量币";
                case "flowStore" -> "流量钱包";
                case "flowExchange" -> "兑换流量";
                case "getFlow" -> "赚流量币";
                case "flowRedPackage" -> "流量红包";
                default -> type;
            };
            return page(what + "说明", "这里说明" + what + "的规则和用法。");
        }
        if (api.equals("/page/active"))
            return page("限时活动", "每天都能抢流量币红包，抢到的流量币直接存入流量钱包。");
        if (api.equals("/page/music-more"))
            return page("更多音乐", "更多好歌，在线试听。");
        if (api.startsWith("/page/read-") || api.startsWith("/page/comic-"))
            for (State.Task t : state.tasks) {
                JSONObject o = State.find(t.items, "COL1", api.substring(api.indexOf('-') + 1));
                if (o != null)
                    return api.startsWith("/page/read-")
                            ? page("在线阅读：" + o.getString("COL2"), o.getString("COL3") + " 著。" + o.getString("COL8"))
                            : page("在线浏览：" + o.getString("COL2"), o.getString("COL3") + " 作品。" + o.getString("COL7"));
            }
        return null;
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A file from the classpath (/standin/server/files/NAME) if there is one, else 64 KB of made-up bytes. */
    private static byte[] file(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/standin/server/files/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        byte[] head = ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[64 * 1024];
        java.util.Random r = new java.util.Random(name.hashCode());
        r.nextBytes(data);
        System.arraycopy(head, 0, data, 0, Math.min(head.length, data.length));
        return data;
    }

    /** A 48x48 PNG in one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int w = 48, h = 48, rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
