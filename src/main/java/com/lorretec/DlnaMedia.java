package com.lorretec;

/** What a DLNA controller cast: the media URL, with the title and request headers of its metadata. */
public class DlnaMedia {
    public String url;
    public String title;
    /** A JSON object of header names to values, or null. */
    public String headers;
    public String position;
}
