// Stand-in for the hot-word, suggestion and word-split services of the search: answers from the
// words of a data folder's words.txt (one a line, the hottest first), on loopback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * /hot answers the hot words as search_data groups; /suggest?wd= the words that hold wd, as
 * {"data":[{"name"}]}; /get.php?source= splits the text into the longest known words, as
 * [{"t","p"}] (text that no word matches is left out).
 */
public final class WordServer {
    public final File words;
    public final HttpServer server;

    private WordServer(File dir) throws IOException {
        words = new File(dir, "words.txt");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WordServer start(File dir) throws IOException {
        return new WordServer(dir);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> known = new ArrayList<>();
        for (String line : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                known.add(line.trim());
            }
        }
        // The text asked about: wd of a suggestion, source of a split.
        String text = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("wd=") || pair.startsWith("source=")) {
                text = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
            }
        }
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/hot":
                body = hot(known);
                break;
            case "/suggest":
                JsonArray data = new JsonArray();
                for (String word : known) {
                    if (!text.isEmpty() && word.toLowerCase().contains(text.toLowerCase())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", word);
                        data.add(item);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                body = answer.toString();
                break;
            case "/get.php":
                body = split(known, text);
                break;
            default:
                body = null;
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String hot(List<String> known) {
        JsonArray entries = new JsonArray();
        for (String word : known) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("strVal", word);
            JsonObject args = new JsonObject();
            args.add("search_keyword", keyword);
            JsonObject action = new JsonObject();
            action.add("actionArgs", args);
            JsonObject entry = new JsonObject();
            entry.add("action", action);
            entries.add(entry);
        }
        JsonObject group = new JsonObject();
        group.add("group_data", entries);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject searchData = new JsonObject();
        searchData.add("vecGroupData", groups);
        JsonObject data = new JsonObject();
        data.add("search_data", searchData);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    /** Forward maximum matching: at each place the longest known word that starts there. */
    private static String split(List<String> known, String text) {
        JsonArray words = new JsonArray();
        int i = 0;
        while (i < text.length()) {
            String longest = null;
            for (String word : known) {
                if (text.startsWith(word, i) && (longest == null || word.length() > longest.length())) {
                    longest = word;
                }
            }
            if (longest == null) {
                i++;
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("t", longest);
            item.addProperty("p", "1");
            words.add(item);
            i += longest.length();
        }
        return words.toString();
    }
}
