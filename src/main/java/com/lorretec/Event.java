package com.lorretec;

/**
 * A message on the app's event bus: what happened (type) and what goes with it (obj).
 */
public class Event {
    public final int type;
    public Object obj;

    public Event(int type) {
        this.type = type;
    }

    public Event(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
