package com.lorretec;

import org.simpleframework.xml.core.Persister;

/**
 * Reads a site's danmaku XML, from its URL or given as it is: each {@code <d p="time,type,size,
 * colour,...">text</d>} becomes an item of the kind its type gives (1 right to left, 4 bottom,
 * 5 top, 6 left to right).
 */
public class DanmakuParser {
    public final String source;

    public DanmakuParser(String source) {
        this.source = source;
    }

    /** Runs on a worker thread: it may fetch the URL. Entries it cannot read are left out. */
    public DanmakuList parse(DanmakuConfig config, ElapsedTimer timer, float density) {
        DanmakuList danmakus = new DanmakuList(0, false);
        String xml = source.startsWith("http") ? HttpUtil.httpGet(source, null) : source;
        XmlContainer container;
        try {
            container = new Persister().read(XmlContainer.class, xml, false);
        } catch (Exception e) {
            // Not danmaku XML (or an empty answer): no danmaku.
            return danmakus;
        }
        for (XmlContainer.Item item : container.getItems()) {
            String[] p = item.path == null ? new String[0] : item.path.split(",");
            // Positioned (7) and script (8) entries carry a script, not text.
            if (p.length < 4 || item.text == null || p[1].equals("7") || p[1].equals("8")) {
                continue;
            }
            try {
                Danmaku danmaku = config.factory.createDanmaku(Integer.parseInt(p[1]), config);
                if (danmaku == null) {
                    continue;
                }
                danmaku.time = (long) (Float.parseFloat(p[0]) * 1000);
                danmaku.textSize = Float.parseFloat(p[2]) * density * config.textScale;
                int color = (int) Long.parseLong(p[3]) | 0xFF000000;
                danmaku.textColor = color;
                // Dark text gets a light outline, light text a dark one.
                danmaku.textShadowColor = color == 0xFF000000 ? 0xFFFFFFFF : 0xFF000000;
                Assertions2.fillText(danmaku, item.text);
                danmaku.timer = timer;
                config.factory.updateLongBuffer(danmaku);
                danmakus.addItem(danmaku);
            } catch (NumberFormatException e) {
                // An entry with a malformed number is left out.
            }
        }
        return danmakus;
    }
}
