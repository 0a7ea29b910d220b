// Stand-in for the config server and a VOD site: serves the files of a data folder on loopback, with
// "{base}" in its text files replaced by the server's address, answers /api from the folder's site.json and
// /parse as a parse service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * site.json holds "class", "filters" and "list" (the videos: vod_id, vod_name, vod_pic, vod_remarks,
 * type_id and any field a filter names; a detail's vod_content, vod_play_from and vod_play_url). /api
 * answers the home with all three; ac=videolist with t (type id), pg (page of PAGE_SIZE) and f (JSON of
 * field to value); ac=detail with ids; wd searches the names; play (with flag) gives an episode's
 * address, which is the episode's id on this site, and the site's "danmaku" where it has one.
 */
public final class SiteServer {
    public static final int PAGE_SIZE = 10;
    public final File dir;
    public final HttpServer server;

    private SiteServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // The parse service reads pages of this server while it answers.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static SiteServer start(File dir) throws IOException {
        return new SiteServer(dir);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/parse")) {
            send(exchange, 200, parse(query(exchange).get("url")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(dir, path.equals("/api") ? "site.json" : path);
        byte[] body;
        int status = 200;
        if (!file.isFile()) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(file.toPath());
            // Only text files name the address; media, images and torrents go out byte for byte.
            if (file.getName().toLowerCase().matches(".*\\.(json|txt|m3u8|html|xml|js)")) {
                String text = new String(body, StandardCharsets.UTF_8).replace("{base}", url(""));
                body = (path.equals("/api") ? api(JsonParser.parseString(text).getAsJsonObject(), query(exchange)) : text).getBytes(StandardCharsets.UTF_8);
            }
        }
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parse service: the first media address on the page, as {"url": …}, or a code 404. */
    private static String parse(String page) {
        JsonObject answer = new JsonObject();
        try (InputStream in = new URL(page).openStream()) {
            Matcher media = Pattern.compile("https?://[^\"'\\s<>]+?\\.(m3u8|mp4)[^\"'\\s<>]*")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (media.find()) {
                answer.addProperty("url", media.group());
                return answer.toString();
            }
        } catch (IOException | RuntimeException e) {
            // An address that cannot be read has no media either.
        }
        answer.addProperty("code", 404);
        return answer.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String api(JsonObject site, Map<String, String> params) {
        JsonArray videos = site.getAsJsonArray("list");
        JsonObject answer = new JsonObject();
        if (params.containsKey("play")) {
            answer.addProperty("parse", 0);
            answer.addProperty("url", params.get("play"));
            if (site.has("danmaku")) {
                answer.add("danmaku", site.get("danmaku"));
            }
            return answer.toString();
        }
        if (params.containsKey("wd") || "detail".equals(params.get("ac"))) {
            answer.add("list", select(videos, params));
        } else if (params.containsKey("t")) {
            JsonArray all = select(videos, params);
            int page = Integer.parseInt(params.getOrDefault("pg", "1"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                list.add(all.get(i));
            }
            answer.addProperty("page", page);
            answer.addProperty("pagecount", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            answer.add("list", list);
        } else {
            return site.toString();
        }
        return answer.toString();
    }

    /** The videos that the search word, the ids or the type and filters pick. */
    private static JsonArray select(JsonArray videos, Map<String, String> params) {
        JsonObject filters = JsonParser.parseString(params.getOrDefault("f", "{}")).getAsJsonObject();
        JsonArray picked = new JsonArray();
        for (JsonElement element : videos) {
            JsonObject video = element.getAsJsonObject();
            boolean match = true;
            if (params.containsKey("wd")) {
                match = text(video, "vod_name").contains(params.get("wd"));
            } else if (params.containsKey("ids")) {
                match = ("," + params.get("ids") + ",").contains("," + text(video, "vod_id") + ",");
            } else {
                match = text(video, "type_id").equals(params.get("t"));
                for (String key : filters.keySet()) {
                    match &= text(video, key).equals(filters.get(key).getAsString());
                }
            }
            if (match) {
                picked.add(video);
            }
        }
        return picked;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }
}
