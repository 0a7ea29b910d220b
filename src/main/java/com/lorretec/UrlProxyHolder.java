package com.lorretec;

/** The resolver of p2p and mitv live links. */
public final class UrlProxyHolder {
    public static final class Proxy {
        public static final Proxy instance = new Proxy();

        /** No p2p engine runs here to turn the link into a local stream, so it goes on as it is. */
        public String resolveUrl(String url) {
            return url;
        }
    }
}
