/*
 * Lists the folders of a remote drive for the browser and builds the addresses that the player
 * opens. Each drive is either WebDAV, listed with PROPFIND at depth 1, or Alist, listed by a JSON
 * POST. loadFolder answers from the folder's cached children when it has any. Otherwise it sends
 * an asynchronous request whose answer goes through readWebDav or readAlist to done. done sorts
 * the rows, puts a back entry first, caches them only on success and hands them to the listener on
 * the main thread.
 */
package com.lorretec;

import android.util.Xml;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Lists a WebDAV drive (PROPFIND, depth 1) or an Alist drive (its api/fs/list) from the drive's
 * settings: url, initPath, and username/password (WebDAV) or password (Alist).
 */
public class RemoteDriveLoader extends DriveLoader {
    /**
     * Parsed once in the constructor; a configJson that is not a JSON object makes the constructor
     * throw.
     */
    public final JsonObject config;

    public RemoteDriveLoader(DriveFolderFile drive) {
        this.drive = drive;
        this.config = JsonParser.parseString(drive.getDriveData().configJson).getAsJsonObject();
    }

    /**
     * A missing key reads as "", so callers test settings with isEmpty rather than null.
     */
    private String opt(String key) {
        return config.has(key) ? config.get(key).getAsString() : "";
    }

    private boolean isWebDav() {
        return drive.getDriveType() == ConfigKinds.ConfigType.WEBDAV;
    }

    /** The file's path on the server under initPath, "/" for the drive's root. */
    private String path(DriveFolderFile file) {
        String initPath = opt("initPath");
        // With initPath "media" the path starts "/media" and then carries the accessing path and
        // the name; an empty initPath adds nothing.
        String path = (initPath.isEmpty() ? "" : "/" + initPath) + file.getAccessingPathStr() + file.name;
        return path.isEmpty() ? "/" : path;
    }

    /** WebDAV serves a file at its path under the URL, Alist under the URL's d/. */
    private HttpUrl address(DriveFolderFile file) {
        return HttpUrl.get(opt("url").replaceAll("/+$", "") + (isWebDav() ? "" : "/d") + path(file));
    }

    /** The player gets a WebDAV drive's user and password inside the address. */
    @Override
    public String fileUrl(DriveFolderFile file) {
        HttpUrl url = address(file);
        // Credentials are embedded whenever a username is set, whatever the drive type.
        return opt("username").isEmpty() ? url.toString() : url.newBuilder().username(opt("username")).password(opt("password")).build().toString();
    }

    @Override
    public String loadFolder(LoadListener listener) {
        // The first call starts at a root entry with an empty name.
        if (folder == null) {
            folder = new DriveFolderFile(null, "", false, null, null);
        }
        DriveFolderFile current = folder;
        if (current.getChildren() != null) {
            sortFiles(current.getChildren());
            // A cached listing reaches the listener at once on the caller's thread, flagged true.
            listener.onLoad(current.getChildren(), true);
            return drive.name + path(current);
        }
        Request.Builder request = new Request.Builder();
        if (isWebDav()) {
            HttpUrl url = address(current);
            // A trailing slash makes the relative hrefs in the answer resolve inside this folder,
            // because readWebDav resolves them against the URL that was sent.
            request.url(url.encodedPath().endsWith("/") ? url : url.newBuilder().addPathSegment("").build())
                    .method("PROPFIND", RequestBody.create(new byte[0])).header("Depth", "1");
            if (!opt("username").isEmpty()) {
                request.header("Authorization", Credentials.basic(opt("username"), opt("password")));
            }
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("path", path(current));
            body.addProperty("password", opt("password"));
            request.url(opt("url").replaceAll("/+$", "") + "/api/fs/list")
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        }
        HttpClientHolder.SingletonHolder.INSTANCE.okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure counts as a failed listing: only the back entry is shown and
                // nothing is cached.
                done(current, null, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<DriveFolderFile> files = null;
                try {
                    // The body is read before the status check, so it is consumed on every answer.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        files = isWebDav() ? readWebDav(current, call.request().url(), text) : readAlist(current, text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                done(current, files, listener);
            }
        });
        // The label returns at once, while the listing arrives later through the listener.
        return drive.name + path(current);
    }

    /** Like a local folder: sorted, the back entry first. A failed listing shows only that entry and is asked again next time. */
    private void done(DriveFolderFile current, List<DriveFolderFile> files, LoadListener listener) {
        List<DriveFolderFile> rows = files == null ? new ArrayList<>() : files;
        sortFiles(rows);
        DriveFolderFile back = new DriveFolderFile(null, null, false, null, null);
        back.parentFolder = back;
        // The back entry is inserted after sorting, so it stays first.
        rows.add(0, back);
        if (files != null) {
            // Only a successful listing is cached, so the next loadFolder for this folder uses it
            // without a request.
            current.setChildren(rows);
        }
        // The OkHttp callback does not run on the main thread, so the rows are posted to it.
        BackgroundTask.mainHandler.post(() -> listener.onLoad(rows, false));
    }

    private static DriveFolderFile entry(DriveFolderFile parent, String name, boolean isFile, Long modified) {
        int dot = name.lastIndexOf('.');
        // Only files get an extension, taken after the last dot: "a.b.mkv" gives "mkv", a name
        // with no dot gives null.
        return new DriveFolderFile(parent, name, isFile, isFile && dot >= 0 ? name.substring(dot + 1) : null, modified);
    }

    private static Long date(String text, String pattern) {
        try {
            // The US locale fixes the English day and month names; any failure, an empty string
            // included, gives null.
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /** The multistatus answer: every response but the folder's own. */
    private static List<DriveFolderFile> readWebDav(DriveFolderFile parent, HttpUrl self, String xml) throws Exception {
        List<DriveFolderFile> files = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces processed, getName returns local names such as "response", whatever
        // prefix the server uses.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        HttpUrl href = null;
        boolean collection = false;
        Long modified = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events, so each tag test first checks the event type.
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if (tag.equals("response")) {
                    href = null;
                    collection = false;
                    modified = null;
                } else if (tag.equals("href")) {
                    href = self.resolve(parser.nextText().trim());
                } else if (tag.equals("collection")) {
                    collection = true;
                } else if (tag.equals("getlastmodified")) {
                    modified = date(parser.nextText().trim(), "EEE, dd MMM yyyy HH:mm:ss zzz");
                }
            } else if (event == XmlPullParser.END_TAG && tag.equals("response") && href != null
                    && !href.encodedPath().replaceAll("/+$", "").equals(self.encodedPath().replaceAll("/+$", ""))) {
                List<String> segments = href.pathSegments();
                // A folder href ending in a slash has an empty last segment, so "/dav/Movies/"
                // gives "Movies"; the segments are already decoded.
                String name = segments.get(segments.size() - (segments.get(segments.size() - 1).isEmpty() ? 2 : 1));
                files.add(entry(parent, name, !collection, modified));
            }
        }
        return files;
    }

    /** data.content of the answer: name, is_dir and modified (ISO 8601) of each entry. */
    private static List<DriveFolderFile> readAlist(DriveFolderFile parent, String json) {
        List<DriveFolderFile> files = new ArrayList<>();
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            // A code other than 200 returns null, which done treats as a failure.
            return null;
        }
        JsonElement content = answer.getAsJsonObject("data").get("content");
        // A content that is not an array, such as JSON null, lists nothing.
        for (JsonElement element : content.isJsonArray() ? content.getAsJsonArray() : new com.google.gson.JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            // Fractional seconds such as ".123" are removed, because the pattern has none; a
            // missing modified gives no date.
            String modified = item.has("modified") ? item.get("modified").getAsString().replaceAll("\\.\\d+", "") : "";
            files.add(entry(parent, item.get("name").getAsString(), !item.get("is_dir").getAsBoolean(), date(modified, "yyyy-MM-dd'T'HH:mm:ssXXX")));
        }
        return files;
    }
}
