package com.lorretec;

/**
 * What the detail page's player does after an error: the failover chain tries the next parser of
 * the config, then the same video on another site, and tells the listener what it found.
 */
public final class ErrorHandler {
    private static ErrorHandler instance;
    public final ParseFallbackChain parseChain = new ParseFallbackChain();
    public final NextSourceLoader sourceLoader = new NextSourceLoader();
    public UnaryFunction<Result, TaskResult> listener;

    private ErrorHandler() {
        parseChain.next = sourceLoader;
    }

    public static synchronized ErrorHandler getInstance() {
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }

    /** A video starts: parsed with the parser at parseIndex (switching parsers), or unparsed. */
    public void reset(UnaryFunction<Result, TaskResult> listener, boolean parsed, int parseIndex) {
        this.listener = listener;
        parseChain.switchEnabled = parsed;
        parseChain.parseIndex = parseIndex;
    }

    /** Only with automatic switching on (the lab's "isAutoChangeSource"). */
    public void handleError() {
        if (AppUtils.getBoolean("isAutoChangeSource", Boolean.FALSE)) {
            parseChain.tryNextParse(listener);
        }
    }
}
