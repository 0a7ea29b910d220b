// Helper of the stand-in players (no media3 class): opens a media URL and reads what it declares, its duration and its tracks (HLS playlists and MP4 headers); nothing is decoded.
package androidx.media3.datasource;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaProbe {
    private static final int HEAD_BYTES = 512 * 1024;
    /** C.TIME_UNSET for a live stream or one whose length the media does not declare. */
    public final long durationMs;
    public final List<Tracks.Group> tracks;
    public final long bytesLoaded;

    private MediaProbe(long durationMs, List<Tracks.Group> tracks, long bytesLoaded) {
        this.durationMs = durationMs;
        this.tracks = tracks;
        this.bytesLoaded = bytesLoaded;
    }

    public static MediaProbe probe(DataSource.Factory factory, Uri uri, Map<String, String> headers) throws IOException {
        return probe(factory, uri, headers, true);
    }

    private static MediaProbe probe(DataSource.Factory factory, Uri uri, Map<String, String> headers, boolean followVariant) throws IOException {
        DataSource source = factory.createDataSource();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        try {
            source.open(new DataSpec(uri, 0, headers));
            byte[] buffer = new byte[16 * 1024];
            int read;
            while (head.size() < HEAD_BYTES && (read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                head.write(buffer, 0, read);
            }
        } finally {
            source.close();
        }
        byte[] bytes = head.toByteArray();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (bytes.length == 0 || text.startsWith("<")) {
            throw new IOException("No media at " + uri);
        }
        if (text.startsWith("#EXTM3U")) {
            return hls(factory, uri, headers, text, followVariant, bytes.length);
        }
        List<Tracks.Group> tracks = new ArrayList<>();
        long durationMs = bytes.length > 8 && "ftyp".equals(new String(bytes, 4, 4, StandardCharsets.ISO_8859_1))
                ? mp4(ByteBuffer.wrap(bytes), 0, bytes.length, tracks, new int[2]) : C.TIME_UNSET;
        return new MediaProbe(durationMs, tracks, bytes.length);
    }

    private static MediaProbe hls(DataSource.Factory factory, Uri uri, Map<String, String> headers, String text,
            boolean followVariant, long loaded) throws IOException {
        List<Tracks.Group> tracks = new ArrayList<>();
        String[] lines = text.split("\r?\n");
        double seconds = 0;
        boolean ended = false;
        String variant = null;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String[] size = attr(line, "RESOLUTION", "0x0").split("x");
                String bandwidth = attr(line, "BANDWIDTH", "-1");
                tracks.add(new Tracks.Group(C.TRACK_TYPE_VIDEO, new Format.Builder().setId(String.valueOf(tracks.size()))
                        .setWidth(Integer.parseInt(size[0])).setHeight(Integer.parseInt(size[1]))
                        .setAverageBitrate(Integer.parseInt(bandwidth)).build(), variant == null));
                while (variant == null && i + 1 < lines.length && lines[i + 1].trim().startsWith("#")) {
                    i++;
                }
                if (variant == null && i + 1 < lines.length) {
                    variant = lines[i + 1].trim();
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attr(line, "TYPE", "");
                int trackType = type.equals("AUDIO") ? C.TRACK_TYPE_AUDIO : type.equals("SUBTITLES") ? C.TRACK_TYPE_TEXT : 0;
                if (trackType != 0) {
                    tracks.add(new Tracks.Group(trackType, new Format.Builder().setId(String.valueOf(tracks.size()))
                            .setLabel(attr(line, "NAME", null)).setLanguage(attr(line, "LANGUAGE", null)).build(),
                            attr(line, "DEFAULT", "NO").equals("YES")));
                }
            }
        }
        long durationMs = ended ? Math.round(seconds * 1000) : C.TIME_UNSET;
        if (variant != null && followVariant) {
            // A master playlist declares no length: its first variant does.
            Uri variantUri = variant.contains("://") ? Uri.parse(variant) : Uri.parse(uri.toString().replaceFirst("[^/]*$", variant));
            MediaProbe media = probe(factory, variantUri, headers, false);
            durationMs = media.durationMs;
            loaded += media.bytesLoaded;
        }
        return new MediaProbe(durationMs, tracks, loaded);
    }

    private static String attr(String line, String name, String fallback) {
        Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        return !m.find() ? fallback : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** Walks the MP4 boxes: mvhd gives the length, each trak's hdlr its type, tkhd a picture's size. */
    private static long mp4(ByteBuffer b, int start, int end, List<Tracks.Group> tracks, int[] size) {
        long durationMs = C.TIME_UNSET;
        int pos = start;
        while (pos + 8 <= end) {
            int boxSize = b.getInt(pos);
            String type = new String(b.array(), pos + 4, 4, StandardCharsets.ISO_8859_1);
            int boxEnd = boxSize == 0 || pos + boxSize > end ? end : pos + boxSize;
            if (boxSize < 8 && boxSize != 0) {
                break;
            }
            if (type.equals("moov") || type.equals("trak") || type.equals("mdia")) {
                long inner = mp4(b, pos + 8, boxEnd, tracks, size);
                durationMs = inner != C.TIME_UNSET ? inner : durationMs;
            } else if (type.equals("mvhd")) {
                boolean v1 = b.get(pos + 8) == 1;
                long timescale = b.getInt(pos + (v1 ? 28 : 20)) & 0xffffffffL;
                long duration = v1 ? b.getLong(pos + 32) : b.getInt(pos + 24) & 0xffffffffL;
                durationMs = timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
            } else if (type.equals("tkhd")) {
                size[0] = b.getInt(boxEnd - 8) >>> 16;
                size[1] = b.getInt(boxEnd - 4) >>> 16;
            } else if (type.equals("hdlr")) {
                String handler = new String(b.array(), pos + 16, 4, StandardCharsets.ISO_8859_1);
                int trackType = handler.equals("vide") ? C.TRACK_TYPE_VIDEO : handler.equals("soun") ? C.TRACK_TYPE_AUDIO
                        : handler.equals("text") || handler.equals("sbtl") || handler.equals("subt") ? C.TRACK_TYPE_TEXT : 0;
                if (trackType != 0) {
                    Format.Builder format = new Format.Builder().setId(String.valueOf(tracks.size()));
                    if (trackType == C.TRACK_TYPE_VIDEO) {
                        format.setWidth(size[0]).setHeight(size[1]);
                    }
                    tracks.add(new Tracks.Group(trackType, format.build(), !hasType(tracks, trackType)));
                }
            }
            pos = boxEnd;
        }
        return durationMs;
    }

    private static boolean hasType(List<Tracks.Group> tracks, int type) {
        return new Tracks(tracks).containsType(type);
    }
}
