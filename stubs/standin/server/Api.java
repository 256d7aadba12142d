/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * The small types the handler groups share: a request, a JSON reply, a route.
 */
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Api {
    private Api() {}

    interface Fn {
        Reply handle(Req r);
    }

    /** needsSid: refused without a known sid; poll: a non-200 answer is held back a little and retried. */
    record Route(boolean needsSid, boolean poll, Fn fn) {}

    static void on(Map<String, Route> m, String path, Fn fn) {
        m.put(path, new Route(true, false, fn));
    }

    static void open(Map<String, Route> m, String path, Fn fn) {
        m.put(path, new Route(false, false, fn));
    }

    static void poll(Map<String, Route> m, String path, Fn fn) {
        m.put(path, new Route(true, true, fn));
    }

    /** One request: its path after /app/SPUInterface, its parameters, and the signed-in subscriber. */
    static final class Req {
        final String method, path;
        final Map<String, String> params;
        State.Subscriber sub;

        Req(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A JSON object answer: code 200 on success, info the text the app shows otherwise. */
    static final class Reply extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        static Reply ok(String info) {
            return new Reply().add("code", 200).add("info", info);
        }

        static Reply ok() {
            return ok("成功");
        }

        static Reply fail(int code, String info) {
            return new Reply().add("code", code).add("info", info);
        }

        Reply add(String key, Object value) {
            put(key, value);
            return this;
        }

        int code() {
            Object c = get("code");
            return c instanceof Integer ? (Integer) c : 0;
        }
    }
}
