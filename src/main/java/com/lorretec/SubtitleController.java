package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.ui.view.SubtitleTextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * The engine of a subtitle file shown over the video: it reads the file (a path or an http URL,
 * its charset detected), keeps its cues (SRT, WebVTT or ASS/SSA) in time order with the saved
 * delay applied, and SubtitleSyncCallback shows the cue at the player's position on the view.
 */
public class SubtitleController {
    /** h:mm:ss,ttt or mm:ss.ttt (SRT, WebVTT) and h:mm:ss.cc (ASS). */
    static final Pattern TIME = Pattern.compile("(?:(\\d+):)?(\\d{1,2}):(\\d{2})[,.](\\d{1,3})");
    public final SubtitleTextView view;
    public xyz.doikki.videoplayer.player.AbstractPlayer player;
    public List<SubtitleCue> cues;
    public SubtitleCueHolder cueHolder;
    public Handler handler;

    public SubtitleController(SubtitleTextView view) {
        this.view = view;
    }

    /** Reads the file in the background, then follows the player with it. */
    public void load(String path, xyz.doikki.videoplayer.player.AbstractPlayer player) {
        destroy();
        this.player = player;
        Handler sync = new Handler(Looper.getMainLooper(), new SubtitleSyncCallback(this));
        handler = sync;
        BackgroundTask.execute(new BackgroundTask.Task<List<SubtitleCue>>() {
            @Override
            public List<SubtitleCue> call() {
                try {
                    return parse(decode(read(path)));
                } catch (IOException | RuntimeException e) {
                    // A file that cannot be had or read shows nothing.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onResult(List<SubtitleCue> result) {
                // A later load or destroy has dropped this one.
                if (handler != sync || result == null) {
                    return;
                }
                cues = result;
                applyDelay(AppUtils.get("subtitle_time_delay", 0));
                sync.sendEmptyMessage(2184);
            }
        });
    }

    /** A positive delay shows every cue that much later. */
    public void applyDelay(int ms) {
        if (cues == null) {
            return;
        }
        for (SubtitleCue cue : cues) {
            cue.start.mseconds += ms;
            cue.end.mseconds += ms;
        }
    }

    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        cues = null;
        player = null;
    }

    static byte[] read(String path) throws IOException {
        if (!path.startsWith("http")) {
            return Files.readAllBytes(new File(path).toPath());
        }
        try (Response response = new GetRequest<String>(path).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + path);
            }
            return response.body().bytes();
        }
    }

    /** The text in the charset that CharsetDetector finds; plain ASCII reads as UTF-8. */
    static String decode(byte[] data) {
        CharsetDetector detector = new CharsetDetector(null);
        detector.handleData(data, 0, data.length);
        detector.resolveCharset();
        String text = new String(data, Charset.forName(detector.detectedCharset == null ? "UTF-8" : detector.detectedCharset));
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    static List<SubtitleCue> parse(String text) {
        List<SubtitleCue> cues = new ArrayList<>();
        SubtitleCue cue = null;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("Dialogue:")) {
                // Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text
                String[] fields = line.substring(9).split(",", 10);
                cues.add(cue(time(fields[1]), time(fields[2]), fields[9].replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " ")));
            } else if (line.contains("-->")) {
                String[] times = line.split("-->");
                cue = cue(time(times[0]), time(times[1]), "");
                cues.add(cue);
            } else if (line.trim().isEmpty()) {
                cue = null;
            } else if (cue != null) {
                String clean = line.replaceAll("<[^>]*>|\\{[^}]*\\}", "");
                cue.content = cue.content.isEmpty() ? clean : cue.content + "\n" + clean;
            }
        }
        cues.sort(Comparator.comparingLong(c -> c.start.mseconds));
        return cues;
    }

    static SubtitleCue cue(long start, long end, String content) {
        SubtitleCue cue = new SubtitleCue();
        cue.start = new SubtitleTime(start);
        cue.end = new SubtitleTime(end);
        cue.content = content.replaceAll("\\{[^}]*\\}", "");
        return cue;
    }

    static long time(String text) {
        Matcher m = TIME.matcher(text);
        if (!m.find()) {
            throw new IllegalArgumentException("No time in " + text);
        }
        long hours = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
        // ".5" is 500 ms and ".50" too: the fraction is read as digits after the point.
        long fraction = Long.parseLong((m.group(4) + "00").substring(0, 3));
        return ((hours * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + fraction;
    }
}
