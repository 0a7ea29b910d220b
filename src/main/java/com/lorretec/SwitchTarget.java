package com.lorretec;

/**
 * What the failover chain offers: a parser of the config (PARSE_TYPE, a ParseBean) or the same
 * video on another site (SITE_TYPE, a Movie.Video).
 */
public final class SwitchTarget {
    public static final int PARSE_TYPE = 0;
    public static final int SITE_TYPE = 1;
    public final int type;
    public final Object bean;

    public SwitchTarget(int type, Object bean) {
        this.type = type;
        this.bean = bean;
    }
}
