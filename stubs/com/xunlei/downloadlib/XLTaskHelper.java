// Stand-in for the Xunlei engine's task helper (the engine is not rebuilt): a torrent link's file is fetched or copied into the
// download folder, a magnet's torrent or a torrent's file is found only when it is already there (no peers are reached), and .torrent files are read.
package com.xunlei.downloadlib;

import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XLTaskHelper {
    private static final XLTaskHelper INSTANCE = new XLTaskHelper();
    private final Map<Long, XLTaskInfo> tasks = new ConcurrentHashMap<>();
    private long lastId;

    public static XLTaskHelper instance() {
        return INSTANCE;
    }

    /** A magnet's torrent is named by its info hash, an ed2k link by its file part, any other by its last path segment. */
    public String getFileName(String url) {
        url = XLDownloadManager.getInstance().parserThunderUrl(url);
        Matcher hash = Pattern.compile("xt=urn:btih:([0-9a-zA-Z]+)").matcher(url);
        if (url.toLowerCase().startsWith("magnet:")) {
            return (hash.find() ? hash.group(1).toLowerCase() : "magnet") + ".torrent";
        }
        if (url.toLowerCase().startsWith("ed2k://|file|")) {
            return url.split("\\|")[2];
        }
        String path = url.replaceAll("[?#].*", "");
        try {
            return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public synchronized long addMagentTask(String url, String savePath, String fileName) {
        return addTask(new File(savePath, fileName).isFile() ? 2 : 3);
    }

    /** Fetches an http(s) or ftp address, or copies a local file, into savePath/fileName. */
    public synchronized long addThunderTask(String url, String savePath, String fileName) {
        File target = new File(savePath, fileName);
        target.getParentFile().mkdirs();
        try (InputStream in = url.matches("(?i)(https?|ftp)://.*") ? new URL(url).openStream() : Files.newInputStream(new File(url.replaceFirst("^file://", "")).toPath())) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return addTask(2);
        } catch (IOException e) {
            return addTask(3);
        }
    }

    /** The chosen files (by index) of a .torrent file: done only when they are already in savePath, as no peers are reached. */
    public synchronized long addTorrentTask(String torrentPath, String savePath, int[] indexs) {
        TorrentInfo torrent = getTorrentInfo(torrentPath);
        boolean found = torrent != null;
        for (int index : indexs) {
            found &= torrent != null && index < torrent.mSubFileInfo.length && new File(savePath, torrent.mSubFileInfo[index].mFileName).isFile();
        }
        return addTask(found ? 2 : 3);
    }

    /** The address a player reads a task's file at: the file itself, as no stream is served here. */
    public String getLoclUrl(String path) {
        return path;
    }

    private long addTask(int status) {
        XLTaskInfo info = new XLTaskInfo();
        info.mTaskStatus = status;
        tasks.put(++lastId, info);
        return lastId;
    }

    public XLTaskInfo getTaskInfo(long taskId) {
        return tasks.get(taskId);
    }

    public void stopTask(long taskId) {
        tasks.remove(taskId);
    }

    /** The info hash (SHA-1 of the bencoded info dictionary) and files of a .torrent file; null when it cannot be read. */
    public TorrentInfo getTorrentInfo(String path) {
        try {
            Bencode reader = new Bencode(Files.readAllBytes(new File(path).toPath()));
            Map<?, ?> root = (Map<?, ?>) reader.next();
            Map<?, ?> info = (Map<?, ?>) root.get("info");
            TorrentInfo torrent = new TorrentInfo();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(reader.infoBytes)) {
                hex.append(String.format("%02x", b));
            }
            torrent.mInfoHash = hex.toString();
            List<TorrentFileInfo> files = new ArrayList<>();
            List<?> entries = info.containsKey("files") ? (List<?>) info.get("files") : null;
            for (Object entry : entries != null ? entries : List.of(info)) {
                Object name = entries != null ? ((List<?>) ((Map<?, ?>) entry).get("path")) : info.get("name");
                List<?> parts = name instanceof List ? (List<?>) name : List.of(name);
                TorrentFileInfo file = new TorrentFileInfo();
                file.mFileIndex = files.size();
                file.mFileName = new String((byte[]) parts.get(parts.size() - 1), StandardCharsets.UTF_8);
                files.add(file);
            }
            torrent.mSubFileInfo = files.toArray(new TorrentFileInfo[0]);
            return torrent;
        } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Bencoded values: integers as Long, strings as bytes, lists and dictionaries (keys as String). */
    static final class Bencode {
        final byte[] data;
        int pos;
        byte[] infoBytes;

        Bencode(byte[] data) {
            this.data = data;
        }

        Object next() {
            byte c = data[pos];
            if (c == 'i') {
                int end = indexOf('e');
                long value = Long.parseLong(new String(data, pos + 1, end - pos - 1, StandardCharsets.US_ASCII));
                pos = end + 1;
                return value;
            }
            if (c == 'l' || c == 'd') {
                pos++;
                List<Object> list = new ArrayList<>();
                Map<String, Object> map = new java.util.LinkedHashMap<>();
                while (data[pos] != 'e') {
                    if (c == 'l') {
                        list.add(next());
                        continue;
                    }
                    String key = new String((byte[]) next(), StandardCharsets.UTF_8);
                    int start = pos;
                    map.put(key, next());
                    if (key.equals("info") && infoBytes == null) {
                        infoBytes = java.util.Arrays.copyOfRange(data, start, pos);
                    }
                }
                pos++;
                return c == 'l' ? list : map;
            }
            int colon = indexOf(':');
            int length = Integer.parseInt(new String(data, pos, colon - pos, StandardCharsets.US_ASCII));
            pos = colon + 1 + length;
            return java.util.Arrays.copyOfRange(data, colon + 1, pos);
        }

        int indexOf(char c) {
            int i = pos;
            while (data[i] != c) {
                i++;
            }
            return i;
        }
    }
}
