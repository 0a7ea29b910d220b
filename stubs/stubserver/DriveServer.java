// Stand-in for a WebDAV server and an Alist server: serves the folder that a run gives it on loopback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * WebDAV under /dav (PROPFIND with depth 0 or 1, GET); Alist's POST /api/fs/list ({"path"}) and its
 * files under /d.
 */
public final class DriveServer {
    public final File dir;
    public final HttpServer server;

    private DriveServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dav", exchange -> handle(exchange, "/dav"));
        server.createContext("/d", exchange -> handle(exchange, "/d"));
        server.createContext("/api/fs/list", this::list);
        server.start();
    }

    public static DriveServer start(File dir) throws IOException {
        return new DriveServer(dir);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, String prefix) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(prefix.length());
        File file = new File(dir, path);
        String method = exchange.getRequestMethod();
        if (!file.exists()) {
            send(exchange, 404, "not found", "text/plain");
        } else if (method.equals("GET") && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
        } else if (method.equals("PROPFIND") && prefix.equals("/dav")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
            String href = "/dav" + encode(path.endsWith("/") || !file.isDirectory() ? path : path + "/");
            response(xml, href, file);
            // A request with no Depth header, or with Depth infinity, gets the folder and its
            // direct children only, as for Depth 1. WebDAV (RFC 4918) treats a missing Depth as
            // infinity, which would also list everything deeper down.
            File[] children = "0".equals(exchange.getRequestHeaders().getFirst("Depth")) ? null : file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                response(xml, href + encode(child.getName()) + (child.isDirectory() ? "/" : ""), child);
            }
            send(exchange, 207, xml.append("</D:multistatus>").toString(), "application/xml; charset=utf-8");
        } else {
            send(exchange, 405, "not allowed", "text/plain");
        }
    }

    private static void response(StringBuilder xml, String href, File file) {
        xml.append("<D:response><D:href>").append(href).append("</D:href><D:propstat><D:prop><D:resourcetype>")
                .append(file.isDirectory() ? "<D:collection/>" : "").append("</D:resourcetype><D:getcontentlength>")
                .append(file.length()).append("</D:getcontentlength><D:getlastmodified>")
                .append(DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)))
                .append("</D:getlastmodified></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
    }

    private void list(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        File folder = new File(dir, request.get("path").getAsString());
        JsonObject answer = new JsonObject();
        if (!folder.isDirectory()) {
            answer.addProperty("code", 500);
            answer.addProperty("message", "object not found");
        } else {
            JsonArray content = new JsonArray();
            for (File child : folder.listFiles()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", child.getName());
                item.addProperty("size", child.length());
                item.addProperty("is_dir", child.isDirectory());
                item.addProperty("modified", Instant.ofEpochMilli(child.lastModified()).toString());
                content.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            data.addProperty("total", content.size());
            answer.addProperty("code", 200);
            answer.addProperty("message", "success");
            answer.add("data", data);
        }
        send(exchange, 200, answer.toString(), "application/json");
    }

    private static String encode(String path) {
        return URLEncoder.encode(path, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
