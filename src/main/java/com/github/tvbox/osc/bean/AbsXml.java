package com.github.tvbox.osc.bean;

/**
 * What a site answers for a list: its page of videos.
 */
public class AbsXml {
    public Movie movie;
}
