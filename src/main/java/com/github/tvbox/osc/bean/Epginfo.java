package com.github.tvbox.osc.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A programme of a day's EPG: its title and times ("HH:mm"), read in the EPG's time zone (GMT+8).
 */
public class Epginfo {
    /** The day it is on, "yyyy-MM-dd". */
    public final String day;
    public final String title;
    public final String start;
    public final String end;
    public final String originStart;
    public final String originEnd;
    public final Date startdateTime;
    public final Date enddateTime;

    /** day is "yyyy-MM-dd". */
    public Epginfo(String day, String title, String start, String end) {
        this.day = day;
        this.title = title;
        this.start = start;
        this.end = end;
        this.originStart = start;
        this.originEnd = end;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            startdateTime = format.parse(day + " " + start);
            enddateTime = format.parse(day + " " + end);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
