package com.lorretec;

/**
 * Holds a numeric code, a message and an arbitrary payload. All fields stay mutable.
 */
public final class Result {
    public int code;
    public String message;
    public Object data;

    public Result(int code, String message, Object object){
        this.code = code;
        this.message = message;
        this.data = object;
    }

}
