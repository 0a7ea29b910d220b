// Stand-in for the online subtitle site: searches and serves the subtitle files (plain, and zip packs) of a data folder on loopback.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Each file of the folder is a pack, numbered from 1 in name order. /sub/?searchword=&page= lists the
 * packs whose name holds every word, pageSize a page; /xml/sub/ID.xml is a pack's page: a zip lists
 * its files (onthefly links), a plain file has a download button. The download links redirect to
 * /file/ID/N/name, which answers the pack's Nth zip entry (N=0: the plain file).
 */
public final class SubtitleSiteServer {
    public final File dir;
    public final int pageSize;
    public final HttpServer server;

    private SubtitleSiteServer(File dir, int pageSize) throws IOException {
        this.dir = dir;
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SubtitleSiteServer start(File dir, int pageSize) throws IOException {
        return new SubtitleSiteServer(dir, pageSize);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private List<File> packs() {
        File[] files = dir.listFiles(File::isFile);
        List<File> packs = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(packs);
        return packs;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        List<File> packs = packs();
        byte[] body;
        try {
            if (path.equals("/sub/")) {
                body = search(packs, exchange.getRequestURI().getRawQuery());
            } else if (path.startsWith("/xml/sub/")) {
                body = page(packs, Integer.parseInt(parts[3].replace(".xml", "")));
            } else if (path.startsWith("/download/")) {
                // /download/ID/-/N/name (a zip's file) or /download/ID/name (a plain pack)
                String to = "/file/" + parts[2] + (parts.length > 5 ? "/" + parts[4] + "/" : "/0/")
                        + URLEncoder.encode(parts[parts.length - 1], StandardCharsets.UTF_8).replace("+", "%20");
                exchange.getResponseHeaders().add("Location", to);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (path.startsWith("/file/")) {
                body = file(packs.get(Integer.parseInt(parts[2]) - 1), Integer.parseInt(parts[3]));
            } else {
                throw new IndexOutOfBoundsException(path);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", path.startsWith("/file/") ? "application/octet-stream" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] search(List<File> packs, String rawQuery) {
        String word = "";
        int page = 1;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("searchword")) word = value.toLowerCase(Locale.ROOT);
            if (kv[0].equals("page")) page = Integer.parseInt(value);
        }
        StringBuilder html = new StringBuilder("<html><body><div class=\"resultcard\">");
        int found = 0;
        for (int i = 0; i < packs.size(); i++) {
            String name = packs.get(i).getName();
            if (!word.isEmpty() && matches(name.toLowerCase(Locale.ROOT), word) && found++ / pageSize == page - 1) {
                html.append("<div class=\"subitem\"><a class=\"introtitle\" href=\"/xml/sub/").append(i + 1)
                        .append(".xml\">").append(escape(name)).append("</a></div>");
            }
        }
        return html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Every word of the search is in the name. */
    private static boolean matches(String name, String words) {
        for (String word : words.trim().split("\\s+")) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private byte[] page(List<File> packs, int id) throws IOException {
        File pack = packs.get(id - 1);
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(pack.getName())).append("</h1>");
        if (pack.getName().endsWith(".zip")) {
            html.append("<div id=\"detail-filelist\">");
            try (ZipFile zip = new ZipFile(pack)) {
                List<? extends ZipEntry> entries = Collections.list(zip.entries());
                for (int n = 1; n <= entries.size(); n++) {
                    String name = entries.get(n - 1).getName();
                    html.append("<div class=\"waves-effect\" onclick=\"onthefly(&quot;").append(id).append("&quot;,&quot;")
                            .append(n).append("&quot;,&quot;").append(escape(name)).append("&quot;)\"><span id=\"filelist-name\">")
                            .append(escape(name)).append("</span></div>");
                }
            }
            html.append("</div>");
        } else {
            html.append("<div class=\"download\"><a id=\"btn_download\" href=\"/download/").append(id).append('/')
                    .append(escape(pack.getName())).append("\">下载字幕</a></div>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] file(File pack, int n) throws IOException {
        if (n == 0) {
            return Files.readAllBytes(pack.toPath());
        }
        try (ZipFile zip = new ZipFile(pack)) {
            return zip.getInputStream(Collections.list(zip.entries()).get(n - 1)).readAllBytes();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
