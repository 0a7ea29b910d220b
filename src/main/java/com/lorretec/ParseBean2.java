package com.lorretec;

/**
 * What the failover chain offers: a parser of the config (PARSE_TYPE, a ParseBean) or the same
 * video on another site (SITE_TYPE, a Movie.Video).
 */
public final class ParseBean2 {
    public static final Companion Companion = new Companion();
    private static final int PARSE_TYPE = 0;
    private static final int SITE_TYPE = 1;
    public final int type;
    public final Object bean;

    public ParseBean2(int type, Object bean) {
        this.type = type;
        this.bean = bean;
    }

    public static int access$getPARSE_TYPE$cp() {
        return PARSE_TYPE;
    }

    public static final class Companion {
        public int getSITE_TYPE() {
            return SITE_TYPE;
        }
    }
}
