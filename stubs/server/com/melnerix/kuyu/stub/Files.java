package com.melnerix.kuyu.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the server stand-in. Uploaded pictures: kept in memory and served back under files/, so
 * the app's image loader shows them.
 */
public class Files {
    static final String PREFIX = "files/";

    private final StubServer server;
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private int next = 1;

    Files(StubServer server) {
        this.server = server;
    }

    /** Keeps the data and returns the address it is served at. */
    public synchronized String save(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = (next++) + ext;
        stored.put(name, data);
        return server.baseUrl() + PREFIX + name;
    }

    /** Keeps every file of the request and returns their addresses. */
    public List<String> saveAll(Req req) {
        List<String> urls = new ArrayList<>();
        for (Req.Upload u : req.uploads) {
            urls.add(save(u.data, u.fileName));
        }
        return urls;
    }

    public byte[] get(String url) {
        return stored.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The upload endpoints: each keeps the pictures sent and answers their addresses. */
    void register() {
        StubServer.Route upload = req -> {
            List<String> urls = saveAll(req);
            if (urls.isEmpty()) {
                throw new StubServer.Fail("没有上传图片");
            }
            return Reply.ok(urls);
        };
        server.route("picture/upload", upload);
    }

    void serve(HttpExchange ex, String endpoint) throws IOException {
        byte[] data = stored.get(endpoint.substring(PREFIX.length()));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
