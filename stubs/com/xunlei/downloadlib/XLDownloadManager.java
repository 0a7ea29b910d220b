// Stand-in for the Xunlei download engine's manager (the engine is not rebuilt): decodes thunder links.
package com.xunlei.downloadlib;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class XLDownloadManager {
    private static final XLDownloadManager INSTANCE = new XLDownloadManager();

    public static XLDownloadManager getInstance() {
        return INSTANCE;
    }

    /** thunder://BASE64 holds "AA" + the address + "ZZ"; anything that is not one stays as it is. */
    public String parserThunderUrl(String url) {
        if (!url.toLowerCase().startsWith("thunder://")) {
            return url;
        }
        try {
            String inner = new String(Base64.getMimeDecoder().decode(url.substring(10)), StandardCharsets.UTF_8);
            return inner.startsWith("AA") && inner.endsWith("ZZ") ? inner.substring(2, inner.length() - 2) : inner;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
