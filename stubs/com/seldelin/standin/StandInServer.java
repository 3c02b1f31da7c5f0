/**
 * Stand-in for the app's back end (api.community-app.example, app.service.example, app.community.example
 * and the pay socket socket.example:8301), which cannot be had. A small working server on the JDK's
 * HTTP server, on 127.0.0.1 only, keeping its state in memory (Community) and computing each answer from
 * the request.
 *
 * Start: java -cp "target/classes:$(cat target/classpath.txt)" com.seldelin.standin.StandInServer [port]   (default 18080),
 * or in a test StandInServer.start(port) ... stop(). Point the app at it with the system property
 * community.server=127.0.0.1:18080 (RequestManager.init reads it): every request goes to
 * http://127.0.0.1:18080 with its path kept, and the pay socket (PaySocket) to port + 1.
 *
 * App paths: POST /app/<path> with the app's signed body {"sid","date","keycode","results":{...}}
 * (JsonUtils.toSignedJson; keycode = md5(date + "YOUR_KEYCODE_SALT"), sid = the session that
 * user/login or a register path handed out). Answers are {"success":1,"code":0,"results":...} or
 * {"success":0,"code":N} with N one of the app's own error codes (ErrorCodes). The paths are listed
 * where they are answered: AccountPaths, CardPaths, ShopPaths, LifePaths.
 *
 * Paths of the stand-in's own, for a test or a person acting as the world outside the app (plain JSON
 * bodies, same answer envelope):
 *   POST /standin/payCode {"code":"...","money":12.5,"merchant":"..."} - the shop's till takes a
 *        non-card pay code (electronic/voucher): debits the card the code was made for, writes the
 *        spending record and sends the result to the owner's pay socket.
 *   GET  /standin/code?to=13800138000 - the last verification code sent to a phone (or card number).
 *   POST /standin/release {"versioncode":2,"version":"1.1","remark":"..."} - publishes a newer release
 *        for hxtadm/versionrene to offer (at start the latest is the app's own, versionCode 1).
 *   GET  /standin/download/<file> - the update package that hxtadm/versionrene names.
 *   POST /standin/notice {"telephone":"13800138000","type":6,"groupid":0,"title":"...","message":"..."} - the
 *        community office sends a notice (NotificationCenter type: 2 house notice, 3 bill, 5 activity,
 *        6 system): it joins the user's messages (message/messageCenter), and the answer is the notice
 *        that the push service (com.igexin.sdk.PushManager.deliverPayload) hands to the phone.
 */
package com.seldelin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    /** The request of one app path: who asks (sid) and the fields the app signed. */
    static class Req {
        final String sid;
        final Map<String, Object> p;
        final String host;

        Req(String sid, Map<String, Object> p, String host) {
            this.sid = sid;
            this.p = p;
            this.host = host;
        }

        String str(String key) {
            Object v = p.get(key);
            return v == null ? null : v.toString();
        }

        int num(String key, int empty) throws Community.Fail {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? empty : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Community.Fail(100003);
            }
        }

        double dbl(String key) throws Community.Fail {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Community.Fail(100003);
            }
        }

        String need(String key) throws Community.Fail {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw new Community.Fail(100004);
            }
            return v;
        }
    }

    interface Path {
        Object answer(Req r) throws Community.Fail;
    }

    static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }

    final Community state = new Community();
    private final Map<String, Path> paths = new HashMap<>();
    private final HttpServer http;
    private final PaySocket socket;

    private StandInServer(int port) throws IOException {
        new AccountPaths(state).register(paths);
        new CardPaths(state).register(paths);
        new ShopPaths(state).register(paths);
        new LifePaths(state).register(paths);
        // createDeliveryOrder posts to the bare base url for an order type it has no path for
        paths.put("", r -> {
            throw new Community.Fail(300505);
        });
        socket = new PaySocket(state, port + 1);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (HTTP) and port + 1 (pay socket). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StandInServer: http://127.0.0.1:" + server.port() + "/app/ , pay socket 127.0.0.1:" + (server.port() + 1)
                + " ; run the app with -Dcommunity.server=127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object answer;
        int status = 200;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (state) {
                if (path.startsWith("/app/")) {
                    answer = app(path.substring("/app/".length()), body, ex.getRequestHeaders().getFirst("Host"));
                } else if (path.startsWith("/standin/download/")) {
                    send(ex, 200, "application/vnd.android.package-archive", ("stand-in update package " + path).getBytes("UTF-8"));
                    return;
                } else if (path.startsWith("/standin/")) {
                    answer = standIn(path.substring("/standin/".length()), body, ex.getRequestURI().getQuery());
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                status = 404;
                answer = Community.map("success", 0, "code", 100006);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = Community.map("success", 0, "code", 888888);
        }
        send(ex, status, "application/json;charset=UTF-8", mapper.writeValueAsBytes(answer));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, Object> ok(Object results) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 1);
        m.put("code", 0);
        m.put("results", results);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> app(String name, byte[] body, String host) {
        Path path = paths.get(name);
        if (path == null) {
            return null;
        }
        try {
            Map<String, Object> signed;
            try {
                signed = mapper.readValue(body, Map.class);
            } catch (IOException e) {
                throw new Community.Fail(999999);
            }
            Object date = signed.get("date");
            if (date == null || !Community.md5(date + "YOUR_KEYCODE_SALT").equals(signed.get("keycode"))) {
                throw new Community.Fail(100006);
            }
            Object results = signed.get("results");
            Map<String, Object> p = results instanceof Map ? (Map<String, Object>) results : new HashMap<String, Object>();
            return ok(path.answer(new Req((String) signed.get("sid"), p, host)));
        } catch (Community.Fail f) {
            return Community.map("success", 0, "code", f.code);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> standIn(String name, byte[] body, String query) {
        try {
            Map<String, Object> p = new HashMap<>();
            if (body.length > 0) {
                try {
                    p = mapper.readValue(body, Map.class);
                } catch (IOException e) {
                    throw new Community.Fail(999999);
                }
            }
            if (query != null) {
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    p.put(java.net.URLDecoder.decode(kv.substring(0, Math.max(eq, 0)), "UTF-8"), java.net.URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            Req r = new Req(null, p, null);
            switch (name) {
                case "payCode":
                    return ok(socket.payCode(r.need("code"), r.dbl("money"), r.str("merchant")));
                case "release":
                    state.latestVersionCode = r.num("versioncode", 0);
                    state.latestVersion = r.need("version");
                    state.latestRemark = r.str("remark");
                    return ok(null);
                case "notice":
                    Community.Account to = state.byPhone(r.need("telephone"));
                    if (to == null) {
                        throw new Community.Fail(200002);
                    }
                    state.notice(to, r.num("type", 6), r.num("groupid", 0), r.need("title"), r.need("message"));
                    return ok(to.notices.get(0));
                case "code":
                    String code = state.lastCode(r.need("to"));
                    if (code == null) {
                        throw new Community.Fail(100007);
                    }
                    return ok(code);
                default:
                    return null;
            }
        } catch (Community.Fail f) {
            return Community.map("success", 0, "code", f.code);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
