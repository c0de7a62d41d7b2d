package com.melnerix.kuyu.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's own server, which can't be had: a JDK HttpServer on 127.0.0.1 that keeps
 * users, warehouses, goods, stock movements, shares, help requests, friends, orders and the rest
 * in memory and answers each endpoint the app calls from that state. Replies have the server's
 * form {status:{code,message},data}: code "200" ok, "300" failed, "302" log in again.
 *
 * Every address the app uses leads here through one setting, kuyuApi.BASE_URL, which tests and the
 * start command set to {@link #baseUrl()}. Endpoints are matched on the part after "app.php/" (or
 * "app_dev.php/"), whatever host prefix the caller puts before it.
 */
public class StubServer {

    /** Handles one endpoint; returns the reply object (see {@link Reply}). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer code "302": the user must log in again. */
    public static class Relogin extends RuntimeException {
        public Relogin() {
            super("请重新登录");
        }
    }

    /** Thrown by a route to answer code "300" with the message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public final Accounts accounts = new Accounts();
    public final Files files = new Files(this);

    private final Map<Class<?>, Object> modules = new HashMap<>();

    public StubServer() {
        files.register();
        add(new ChatApi(this));
        add(new CatalogApi(this));
        add(new WarehouseApi(this));
        add(new GoodsApi(this));
        add(new MiscApi(this));
        add(new AccountApi(this));
        add(new HelpApi(this));
        add(new MessageApi(this));
        add(new WalletApi(this));
        add(new PayApi(this));
        add(new StatsApi(this));
    }

    private void add(Object module) {
        modules.put(module.getClass(), module);
    }

    /** The module of one area (each keeps its own state and routes), e.g. module(ChatApi.class). */
    public <T> T module(Class<T> type) {
        return type.cast(modules.get(type));
    }

    /** Adds the handler of one endpoint, e.g. "user/login". */
    public void route(String endpoint, Route route) {
        routes.put(endpoint, route);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for kuyuApi.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/KuYu/";
    }

    static void log(String line) {
        System.out.println("[stub server] " + line);
    }

    /** The endpoint of a path: what follows "app.php/" or "app_dev.php/", else the path without its first "/". */
    static String endpoint(String path) {
        for (String front : new String[]{"app_dev.php/", "app.php/"}) {
            int i = path.indexOf(front);
            if (i >= 0) {
                return path.substring(i + front.length());
            }
        }
        int k = path.indexOf("/KuYu/");
        return k >= 0 ? path.substring(k + 6) : path.substring(1);
    }

    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastDone;

    /** True when no request is being answered and none was for the given time (lets tests wait for the app). */
    public boolean quiet(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastDone > millis;
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastDone = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Req req;
        Object reply;
        try {
            req = Req.parse(ex);
            Route route = routes.get(req.endpoint);
            if (route == null && req.endpoint.startsWith(Files.PREFIX)) {
                files.serve(ex, req.endpoint);
                return;
            }
            if (route == null) {
                log("no endpoint " + req.endpoint);
                reply = Reply.fail("没有这个接口: " + req.endpoint);
            } else {
                reply = route.handle(req);
            }
        } catch (Relogin e) {
            reply = Reply.code("302", e.getMessage());
        } catch (Fail e) {
            reply = Reply.fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("服务器错误: " + e);
        }
        byte[] body = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        // a route's String starting with "<" is a page (the app's WebViews load it)
        boolean page = reply instanceof String && ((String) reply).startsWith("<");
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: java ... com.melnerix.kuyu.stub.StubServer [port] */
    public static void main(String[] args) throws IOException {
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
