// Stand-in for the wallpaper backend (its server cannot be had): a small HTTP server on this
// machine that pages the records of wallpapers.json, filtered by category and keyword, as
// {"records": [...]}, and serves their files from wallpaper-files/. The app reaches it through
// the setting wallpaper_url.
package com.renrilin.wallpaper.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class WallpaperBackend {
    private static HttpServer server;

    /** Starts the backend on the port of the given URL, once per process. */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        JsonArray records = new Gson().fromJson(new InputStreamReader(
                WallpaperBackend.class.getResourceAsStream("/wallpapers.json"), StandardCharsets.UTF_8), JsonArray.class);
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            int page = Integer.parseInt(query.getOrDefault("page", "0"));
            int size = Integer.parseInt(query.getOrDefault("size", "20"));
            String category = query.getOrDefault("categoryId", "-1");
            String keyword = query.getOrDefault("keyword", "");
            JsonArray matching = new JsonArray();
            for (JsonElement record : records) {
                JsonObject r = record.getAsJsonObject();
                if ((category.equals("-1") || r.get("categoryId").getAsString().equals(category))
                        && r.get("title").getAsString().contains(keyword)) {
                    JsonObject copy = r.deepCopy();
                    copy.addProperty("sourceUrl", "http://127.0.0.1:" + uri.getPort() + r.get("sourceUrl").getAsString());
                    matching.add(copy);
                }
            }
            JsonArray pageRecords = new JsonArray();
            for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
                pageRecords.add(matching.get("1".equals(query.get("sortType")) ? matching.size() - 1 - i : i));
            }
            JsonObject body = new JsonObject();
            body.add("records", pageRecords);
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            java.io.InputStream file = WallpaperBackend.class.getResourceAsStream("/wallpaper-files/" + name);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = file.readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}
