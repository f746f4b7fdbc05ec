// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Answers POST (or GET) {@code /api/<name>} whatever the host, with form params
 * from the query, a url-encoded body or a multipart body; serves uploaded files at {@code /uploads/}.
 * Each area registers its endpoints with {@link #route}; add a line to {@link #registerAreas} for a new one.
 */
public final class ShopServer {
    public final Store store = new Store();
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Called by my/index after the account fields are filled, so later areas can fill their own
     * keys (order counts, membership_card ...) into the user-info map.
     */
    public final List<BiConsumer<User, Map<String, Object>>> userInfoHooks = new ArrayList<>();

    private final Map<String, Api> routes = new HashMap<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();
    private HttpServer http;
    private ExecutorService pool;
    private Path uploadDir;

    private ShopServer() {
        registerAreas();
    }

    private void registerAreas() {
        AccountApi.register(this);
        DocApi.register(this);
        AddressApi.register(this);
        IndexApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        RechargeApi.register(this);
        TeamApi.register(this);
        ThirdPartyApi.register(this);
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        s.uploadDir = Files.createTempDirectory("tpy-uploads");
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::exchange);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        s.store.defaultAvatar = s.saveUpload("avatar.png", defaultAvatarPng());
        s.store.catalog = Catalog.load(s);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var files = Files.list(uploadDir)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.deleteIfExists(p);
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // temp files; nothing else to do
        }
    }

    /** Adds or replaces the endpoint {@code /api/<name>} (exact, case-sensitive). */
    public void route(String name, Api api) {
        routes.put(name, api);
    }

    // ---- test hooks

    /** The newest SMS code sent to the phone, or null. */
    public String lastSms(String mobile) {
        synchronized (store) {
            return store.lastSms(mobile);
        }
    }

    /** Registers through the same steps as the app (code, check, register) and returns a fresh token. */
    public String signUp(String mobile, String password) {
        synchronized (store) {
            String code = store.sendSms(mobile, AccountApi.SCENE_REGISTER);
            Reply.require(store.checkCode(mobile, -1, code), "验证码错误");
            store.markVerified(mobile);
            return AccountApi.register(store, mobile, password, "");
        }
    }

    /** The catalogue (goods, specs, classes, cards); change it only inside {@code synchronized (store)}. */
    public Catalog catalog() {
        return store.catalog;
    }

    /** The order with this id (shop or points store), or null. */
    public Order order(int id) {
        synchronized (store) {
            return store.orders.get(id);
        }
    }

    /** The user's orders, oldest first (deleted ones too). */
    public List<Order> orders(User u) {
        synchronized (store) {
            List<Order> out = new ArrayList<>();
            for (Order o : store.orders.values()) if (o.userId == u.id) out.add(o);
            return out;
        }
    }

    /** The user a token belongs to, or null. */
    public User user(String token) {
        synchronized (store) {
            return store.userByToken(token);
        }
    }

    /** The back office ships a paid order (status "1" -> "2"); fails (Reply.Fail) in any other status. */
    public void ship(int orderId) {
        synchronized (store) {
            Order o = store.orders.get(orderId);
            Reply.require(o != null, "订单不存在");
            OrderApi.ship(o);
        }
    }

    /** The back office approves (refunded: "-2") or refuses ("-3", with the reason) a refund asked for ("-1"). */
    public void decideRefund(int orderId, boolean approve, String rejectReason) {
        synchronized (store) {
            Order o = store.orders.get(orderId);
            Reply.require(o != null, "订单不存在");
            OrderApi.decideRefund(store, o, approve, rejectReason);
        }
    }

    /**
     * Alipay / WeChat confirm a payment, as their notify call would: the order is paid (cards taken first)
     * or the member card recharged. Returns false for an unknown or already used out_trade_no.
     */
    public boolean notifyPaid(String outTradeNo) {
        synchronized (store) {
            Runnable r = store.pendingPayments.remove(outTradeNo);
            if (r == null) return false;
            r.run();
            return true;
        }
    }

    /** Out_trade_nos handed to Alipay / WeChat and not confirmed yet, oldest first. */
    public List<String> pendingPayments() {
        synchronized (store) {
            return new ArrayList<>(store.pendingPayments.keySet());
        }
    }

    // ---- uploads

    /** Keeps the bytes in the upload folder and returns their URL. */
    public String saveUpload(String originalName, byte[] data) throws IOException {
        return fileUrl(store(originalName, data).getFileName().toString());
    }

    public String fileUrl(String file) {
        return url() + "/uploads/" + file;
    }

    private Path store(String originalName, byte[] data) throws IOException {
        String ext = "";
        if (originalName != null) {
            Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(originalName);
            if (m.find()) ext = "." + m.group(1).toLowerCase();
        }
        Path p = uploadDir.resolve("f" + uploadSeq.incrementAndGet() + "_" + System.currentTimeMillis() + ext);
        Files.write(p, data);
        return p;
    }

    /** A plain grey head-and-shoulders picture, encoded as PNG by hand (no AWT needed). */
    private static byte[] defaultAvatarPng() throws IOException {
        int n = 96;
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < n; x++) {
                boolean head = (x - 48) * (x - 48) + (y - 32) * (y - 32) < 18 * 18;
                boolean body = (x - 48) * (x - 48) + (y - 86) * (y - 86) < 34 * 34;
                int v = head || body ? 0x9A : 0xE8;
                raw.write(v);
                raw.write(v);
                raw.write(v + 6);
            }
        }
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(n).putInt(n);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/uploads/".length()));
                return;
            }
            Api api = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            if (api == null) {
                send(ex, 404, gson.toJson(Reply.fail("404", "接口不存在")));
                return;
            }
            Req req = parse(ex, path.substring(5));
            Reply reply;
            synchronized (store) {
                try {
                    Object out = api.handle(req);
                    reply = out instanceof Reply ? (Reply) out : Reply.ok("", out);
                } catch (Reply.Fail f) {
                    reply = f.reply;
                }
            }
            System.out.println(ex.getRequestMethod() + " /api/" + req.name + " -> " + reply.code + " " + reply.msg);
            send(ex, 200, gson.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(Reply.fail("500", "服务器错误：" + e)));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = name.matches("[A-Za-z0-9._-]+") ? uploadDir.resolve(name) : null;
        if (p == null || !Files.isRegularFile(p)) {
            send(ex, 404, gson.toJson(Reply.fail("404", "文件不存在")));
            return;
        }
        byte[] b = Files.readAllBytes(p);
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private Req parse(HttpExchange ex, String name) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, List<Req.Upload>> files = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, files);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(this, name, ex.getRequestMethod(), params, files);
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    private void parseMultipart(byte[] body, String type, Map<String, List<String>> params,
                                Map<String, List<Req.Upload>> files) throws IOException {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n" + new String(delim, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String disposition = null, contentType = null;
            for (String line : headers.split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String h = line.substring(0, c).trim().toLowerCase();
                if (h.equals("content-disposition")) disposition = line.substring(c + 1).trim();
                if (h.equals("content-type")) contentType = line.substring(c + 1).trim();
            }
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (disposition != null) {
                Matcher nm = NAME.matcher(disposition);
                Matcher fm = FILENAME.matcher(disposition);
                String field = nm.find() ? nm.group(1) : "";
                if (fm.find()) {
                    String filename = fm.group(1);
                    Path p = store(filename, content);
                    File f = p.toFile();
                    files.computeIfAbsent(field, x -> new ArrayList<>()).add(
                            new Req.Upload(field, filename, contentType, f, fileUrl(f.getName())));
                } else {
                    params.computeIfAbsent(field, x -> new ArrayList<>())
                            .add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Runs alone: {@code ShopServer [port]} (default 8686) until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        ShopServer s = start(port);
        System.out.println("Shop stand-in server at " + s.url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
