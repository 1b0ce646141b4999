// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend server: a plain JDK HTTP server on 127.0.0.1 that keeps its state
 * in memory (members, sessions, SMS codes, balances, quotes, orders, coupons, recharges...) and
 * applies each endpoint's rules, plus a quote feed on its own TCP port. Seed data: seed.json;
 * private key: rsa-private.key (both in the directory named by system property stubserver.dir,
 * default stubs/server). The absolute-URL endpoints (quote host /price/..., bianxianmao) are served
 * under the same paths.
 *
 * Requests: "data" (form field or query parameter; rotationInfo: field "timeStamp") is
 * RequestEncryptor.encrypt(json): RSA/ECB/PKCS1Padding over 117-byte blocks, Base64. A value that
 * starts with "{" is read as plain JSON. The session token comes in the request header "token".
 * Replies: {"code": int, "msg": string, "data": any}. Codes:
 *   200  success;
 *   500  request refused, msg says why (appversion/check: "暂无数据" = no newer version);
 *   10   address/get: the member has no address;
 *   401  user endpoint with a stale token (unknown or logged out; no token at all is a 500 "请先登录"): the app posts event 40;
 *   402  token replaced by a newer login of the same account: the app posts event 48;
 *   404  unknown path.
 * Test-only calls (GET, same envelope):
 *   /_test/sms?mobile=M[&type=T]                 last SMS code sent to M (of type T)
 *   /_test/pay?flowId=F[&paid=2]                 marks recharge F paid (balance credited) or failed
 *   /_test/channel?channel=C&hide=1|0            hides/shows channel C (checkChannelHide says "1")
 *   /_test/quote?contract=C[&price=P]            pins contract C's quote at P, or frees it
 *   /_test/market?contract=C&open=0|1            closes contract C's market now, or reopens it on its hours
 *   /_test/coupon?mobile=M&template=N[&expired=1] gives M a coupon from seed couponTemplates[N]
 *   /_test/release?v_code=N&version_name=V[&is_force=1]  publishes an app version (0 withdraws)
 *   /_test/delivery?orderNo=N[&status=2]         the delivery order of holding N fails (status "3") or completes
 *   /_test/credit?mobile=M[&limited=0]           limits M's credit (lsapi/limit answers true), or lifts it
 *   /_test/comments                              the web-page comments kept by api/comment/add
 * Quote feed: on connect and then every second, one line: a JSON array of all contracts' quote
 * objects with the HomeMarketBean keys (commodityName, commodityType, productId, buyPrice,
 * yestoday, today, highPrice, lowPrice, decline, declinePercent, quoteTimeStr, flag "1" trading /
 * "0" closed, isRemd, hot).
 */
public final class StubServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: its code and msg go into the reply envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its plain parameters, its decoded "data" object and its token. */
    static final class Req {
        final StubServer srv;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Rec data;
        private final String token;

        Req(StubServer srv, HttpExchange ex) throws IOException {
            this.srv = srv;
            this.token = ex.getRequestHeaders().getFirst("token");
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            String enc = params.containsKey("data") ? params.get("data") : params.get("timeStamp");
            data = enc == null || enc.isEmpty() ? new Rec() : srv.decode(enc);
        }

        private static void parseQuery(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = between(head, "name=\"", "\"");
                String fileName = between(head, "filename=\"", "\"");
                if (fileName == null) params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                else files.put(name + "/" + fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        private static String between(String s, String from, String to) {
            int a = s.indexOf(from);
            if (a < 0) return null;
            a += from.length();
            return s.substring(a, s.indexOf(to, a));
        }

        String s(String k) {
            return data.containsKey(k) ? data.s(k).trim() : params.getOrDefault(k, "").trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        double d(String k) {
            try {
                return has(k) ? Double.parseDouble(s(k)) : 0;
            } catch (NumberFormatException e) {
                throw fail("参数错误：" + k);
            }
        }

        int i(String k, int def) {
            return has(k) ? (int) d(k) : def;
        }

        int platform() {
            int p = i("platform", 1);
            if (p != 1 && p != 2) throw fail("平台不存在");
            return p;
        }

        User user() {
            if (token == null || token.isEmpty()) throw fail("请先登录");
            String id = srv.tokens.get(token);
            if (id != null) return srv.users.get(id);
            if (srv.kicked.containsKey(token)) throw new ApiError(402, "当前账号已经在其他设备上登录");
            throw new ApiError(401, "当前登录已经失效，请重新登录");
        }

        String token() {
            return token;
        }

        User userOrNull() {
            String id = token == null ? null : srv.tokens.get(token);
            return id == null ? null : srv.users.get(id);
        }
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> kicked = new HashMap<>();
    final Map<String, Rec> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> hiddenChannels = new HashSet<>();
    final List<Rec> installs = new ArrayList<>();
    final List<Rec> usageEvents = new ArrayList<>();
    final List<Rec> comments = new ArrayList<>();
    final Rec seed;
    final Market market;
    final String base;
    Rec release;
    private long lastId = 100000;

    private final PrivateKey key;
    private final int keyBytes;
    private final HttpServer http;
    private final ServerSocket quoteSocket;
    private final List<Socket> quoteClients = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(daemon());
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(daemon());

    private StubServer(int httpPort, int quotePort) throws Exception {
        Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
        byte[] der = Base64.getDecoder().decode(Files.readString(dir.resolve("rsa-private.key")).trim());
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        keyBytes = ((RSAKey) key).getModulus().bitLength() / 8;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        quoteSocket = new ServerSocket(quotePort, 50, loopback);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = Json.parseObject(Files.readString(dir.resolve("seed.json")).replace("{base}", base));
        for (Map.Entry<String, Object> f : seed.rec("files").entrySet())
            files.put(f.getKey(), Base64.getDecoder().decode((String) f.getValue()));
        hiddenChannels.addAll(seed.<String>list("hiddenChannels"));
        market = new Market(seed);
        UserApi.register(this);
        TradeApi.register(this);
        MoneyApi.register(this);
        ContentApi.register(this);
        TestApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts the server and its quote feed; a port of 0 takes a free port. */
    public static StubServer start(int httpPort, int quotePort) {
        try {
            StubServer s = new StubServer(httpPort, quotePort);
            s.http.start();
            s.pool.execute(s::acceptQuoteClients);
            s.ticker.scheduleAtFixedRate(s::tick, 1, 1, TimeUnit.SECONDS);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int quotePort() {
        return quoteSocket.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        ticker.shutdownNow();
        try {
            quoteSocket.close();
            for (Socket c : quoteClients) c.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("stub server: " + s.base + "  quote feed: 127.0.0.1:" + s.quotePort());
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = "application/json;charset=UTF-8";
        byte[] out;
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            out = files.get(path.substring(6));
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (path.startsWith("pay/")) {
            out = payPage(path.substring(4)).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            Rec reply;
            try {
                Handler h = routes.get(path);
                if (h == null) throw new ApiError(404, "接口不存在：" + path);
                Req r = new Req(this, ex);
                System.out.println("[http] " + path + " " + Json.write(r.data));
                Object data;
                synchronized (this) {
                    data = h.handle(r);
                }
                reply = Rec.of("code", 200, "msg", "success", "data", data);
            } catch (ApiError e) {
                reply = Rec.of("code", e.code, "msg", e.getMessage(), "data", null);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Rec.of("code", 500, "msg", "服务器错误：" + e, "data", null);
            }
            out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The payment page that aliPayment/weChatPayment/quickPayment point at; paying is a test's call. */
    private synchronized String payPage(String flowId) {
        Rec flow = MoneyApi.findRecharge(this, flowId);
        String state = flow == null ? "订单不存在" : flow.i("paid") == 1 ? "已支付" : flow.i("paid") == 2 ? "支付失败" : "待支付";
        return "<html><body><h3>充值订单 " + flowId + "</h3><p>金额："
                + (flow == null ? "-" : flow.s("amount") + "元") + "</p><p>" + state + "</p></body></html>";
    }

    Rec decode(String enc) {
        try {
            if (enc.startsWith("{")) return Json.parseObject(enc);
            byte[] in = Base64.getDecoder().decode(enc.replace(' ', '+'));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int k = 0; k < in.length; k += keyBytes) {
                cipher.init(Cipher.DECRYPT_MODE, key);
                plain.write(cipher.doFinal(in, k, Math.min(keyBytes, in.length - k)));
            }
            return Json.parseObject(plain.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw fail("参数解析失败");
        }
    }

    private void acceptQuoteClients() {
        while (!quoteSocket.isClosed()) {
            try {
                Socket c = quoteSocket.accept();
                quoteClients.add(c);
                send(c, snapshotLine());
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized String snapshotLine() {
        return Json.write(market.quotes(System.currentTimeMillis())) + "\n";
    }

    /** Once a second: stop-loss/take-profit and pending orders follow the quotes, then the feed goes out. */
    private void tick() {
        try {
            synchronized (this) {
                TradeApi.watch(this);
            }
            String line = snapshotLine();
            for (Socket c : quoteClients) send(c, line);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void send(Socket c, String line) {
        try {
            c.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
            c.getOutputStream().flush();
        } catch (IOException e) {
            quoteClients.remove(c);
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    // ---- helpers shared by the endpoint classes ----

    static ApiError fail(String msg) {
        return new ApiError(500, msg);
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static <T> List<T> newestFirst(List<T> l) {
        List<T> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

    void message(User u, String title, String content, String msgType, String url) {
        u.messages.add(Rec.of("id", nextId(), "title", title, "content", content, "msgType", msgType,
                "url", url, "type", "9", "createTime", now()));
    }
}
