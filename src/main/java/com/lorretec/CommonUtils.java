/*
 * Stateless static helpers that work only on their arguments and on shared constants from AppUtils
 * and IntArrays. They cover log event builders that fall back to one shared no-op builder when a
 * level is off, string building and warning logging, and fixed-size int array factories. They also
 * map method names to numeric codes and opcode numbers to names, and check a radix range.
 */
package com.lorretec;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class CommonUtils {
	
	/**
	 * Returns a DEBUG builder only when the logger has debug enabled, and otherwise the shared
	 * AppUtils.NOP_EVENT_BUILDER, so callers can chain calls without checking the level first. The
	 * error, info, warn and trace methods below follow the same pattern for their own level.
	 */
	public static LogEventBuilder debugEvent(LevelLogger logger) {
		if (logger.isDebugEnabled()) {
			return logger.makeLoggingEventBuilder(EventLevel.DEBUG);
		} else {
			return AppUtils.NOP_EVENT_BUILDER;
		}
	}

	public static LogEventBuilder errorEvent(LevelLogger logger) {
		if (logger.isErrorEnabled()) {
			return logger.makeLoggingEventBuilder(EventLevel.ERROR);
		} else {
			return AppUtils.NOP_EVENT_BUILDER;
		}
	}

	public static LogEventBuilder infoEvent(LevelLogger logger) {
		if (logger.isInfoEnabled()) {
			return logger.makeLoggingEventBuilder(EventLevel.INFO);
		} else {
			return AppUtils.NOP_EVENT_BUILDER;
		}
	}

	public static LogEventBuilder warnEvent(LevelLogger logger) {
		if (logger.isWarnEnabled()) {
			return logger.makeLoggingEventBuilder(EventLevel.WARN);
		} else {
			return AppUtils.NOP_EVENT_BUILDER;
		}
	}

	public static LogEventBuilder traceEvent(LevelLogger logger) {
		if (logger.isTraceEnabled()) {
			return logger.makeLoggingEventBuilder(EventLevel.TRACE);
		} else {
			return AppUtils.NOP_EVENT_BUILDER;
		}
	}
	
	/**
	 * Same pattern for any level, relying on the logger's own isEnabledForLevel check instead of a
	 * fixed is...Enabled call.
	 */
	public static LogEventBuilder levelEvent(LevelLogger logger, EventLevel level) {

		if (logger.isEnabledForLevel(level)) {

			return logger.makeLoggingEventBuilder(level);

		} else {

			return AppUtils.NOP_EVENT_BUILDER;

		}
	}
	
	/**
	 * Dispatches on the level's int value rather than on the level object, so a level whose value
	 * is not one of the five listed throws IllegalArgumentException instead of returning false.
	 */
	public static boolean isLevelEnabled(LevelLogger logger, EventLevel level) {

        // level ints: 0 trace, 10 debug, 20 info, 30 warn, 40 error
        switch (level.toInt()) {

            case 0:
                return logger.isTraceEnabled();

            case 10:
                return logger.isDebugEnabled();

            case 20:
                return logger.isInfoEnabled();

            case 30:
                return logger.isWarnEnabled();

            case 40:
            	return logger.isErrorEnabled();

            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }

    }
	
	
	/**
	 * Lenient form of parseHttpMethod: null or an unrecognized name gives 0, a code
	 * parseHttpMethod never returns. For example, "PATCH" gives 9 but "patch" gives 0, because
	 * matching is case-sensitive.
	 */
	public static int parseMethodSafe(String method) {

		if (method == null) {

			return 0;

		}

		try {

			return parseHttpMethod(method);

		} catch (IllegalArgumentException e) {

			// unknown method names map to 0
		}

		return 0;
	}
	
	
	
	/**
	 * Each factory passes a fixed size to IntArrays.create; newSixSlotArrayCopy uses the same
	 * size, 6, as newSixSlotArray.
	 */
	public static int[] newSixSlotArray() {
		
		return IntArrays.create(6);
		
	}
	
	public static int[] newFiveSlotArray() {
		
		return IntArrays.create(5);
		
	}
	
	public static int[] newSixSlotArrayCopy() {
		
		return IntArrays.create(6);
		
	}
	
	public static int[] newThreeSlotArray() {
		
		return IntArrays.create(3);
		
	}
	
	/**
	 * Returns the buffer's whole contents, not just the appended name, so a buffer reused across
	 * calls keeps growing.
	 */
	public static String appendCharName(Encoder encoder, char c, StringBuffer stringBuffer) {

		final String charName = encoder.encode(c);

		stringBuffer.append(charName);

		return stringBuffer.toString();

	}
	
	/**
	 * Appends a space, then the view's own text, its adapter, its layout manager and its context,
	 * and returns the builder's full text.
	 */
	public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
		
		stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());

		return stringBuilder.toString();
		
	}
	
	public static String concatInt(String header, int value) {

		return header + value;

	}
	
	public static String concatIntSuffix(String header, int value, String suffix) {

		return header + value + suffix;

	}
	
	
	/**
	 * Appends both values in order and returns the builder's full contents; appendLongAndString
	 * and appendTwo do the same for their argument types.
	 */
	public static String appendIntAndString(StringBuilder stringBuilder, int a, String b) {
		
		stringBuilder.append(a);

		stringBuilder.append(b);

		return stringBuilder.toString();
		
	}
	
	
	public static String concatLong(String header, long value) {

		return header + value;

	}
	
	
	public static String appendLongAndString(StringBuilder stringBuilder, long a, String b) {
		
		stringBuilder.append(a);

		stringBuilder.append(b);

		return stringBuilder.toString();
		
	}
	
	
	/**
	 * Only queues the event under eventFlag, with 0 as its third argument; a ListenerSet delivers
	 * queued events when they are flushed.
	 */
	public static void queueStateEvent(SimpleBasePlayer.State state,
			int timelineChangeReason, ListenerSet listeners,
			int eventFlag) {

		listeners.queueEvent(eventFlag, new PlayerListenerEvent(state, timelineChangeReason, 0));
	}
	
	
	/**
	 * Returns the builder rather than a String, so the caller can keep appending; concatStrings
	 * does the same.
	 */
	public static StringBuilder buildString(String a, int b, String c) {
		
		return new StringBuilder().append(a).append(b).append(c);
		
	}
	
	
	public static String appendTwo(StringBuilder stringBuilder, String header, String headerValue) {
		
		stringBuilder.append(header);

		stringBuilder.append(headerValue);

		return stringBuilder.toString();
		
	}

	
	public static StringBuilder concatStrings(String a, String b) {
		
		return new StringBuilder().append(a).append(b);
		
	}
	
	
	/**
	 * Declared to return Throwable because initCause returns Throwable; the object is a
	 * NoClassDefFoundError with the given exception as its cause.
	 */
	public static Throwable toNoClassDef(ClassNotFoundException e) {
		
		return new NoClassDefFoundError().initCause(e);
		
	}
	
	

	/**
	 * Joins the two text parts and logs the result as a warning, with className as the tag;
	 * logWarningInt does the same with an int.
	 */
	public static void logWarning(String stringPart, String exceptionMessage, String className) {
		
		final String errorMsg = stringPart + exceptionMessage;
		
		Log.w(className, errorMsg);
		
	}
	
	
	public static void logWarningInt(String stringPart, int a, String className) {
		
		final String errorMsg = stringPart + a;
		
		Log.w(className, errorMsg);
		
	}


	/**
	 * Names opcodes 1 to 6. Any other value throws NullPointerException, while opcodeNameOrNull
	 * returns text instead.
	 */
	public static String opcodeName(int opcode) {
		
		switch (opcode) {
        case 1:
            return "CONTINUOUS";
        case 2:
            return "TEXT";
        case 3:
            return "BINARY";
        case 4:
            return "PING";
        case 5:
            return "PONG";
        case 6:
            return "CLOSING";
            
        default:
            throw new NullPointerException();
    }


	}


	/**
	 * Exact, case-sensitive comparisons assign 1 for GET up to 16 for UNLOCK, in the order
	 * checked. Null throws NullPointerException with "Name is null", and any other name throws
	 * IllegalArgumentException.
	 */
	public static int parseHttpMethod(final String name) {

		Objects.requireNonNull(name, "Name is null");

		if (name.equals("GET"))
			return 1;

		if (name.equals("PUT"))
			return 2;

		if (name.equals("POST"))
			return 3;

		if (name.equals("DELETE"))
			return 4;

		if (name.equals("HEAD"))
			return 5;

		if (name.equals("OPTIONS"))
			return 6;

		if (name.equals("TRACE"))
			return 7;

		if (name.equals("CONNECT"))
			return 8;

		if (name.equals("PATCH"))
			return 9;

		if (name.equals("PROPFIND"))
			return 10;

		if (name.equals("PROPPATCH"))
			return 11;

		if (name.equals("MKCOL"))
			return 12;

		if (name.equals("MOVE"))
			return 13;

		if (name.equals("COPY"))
			return 14;

		if (name.equals("LOCK"))
			return 15;

		if (name.equals("UNLOCK"))
			return 16;

		throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(name));

	}
	
	
	/**
	 * Same table as opcodeName, but 7, for example, returns the four-letter string "null", not a
	 * null reference.
	 */
	public static String opcodeNameOrNull(int opcode) {

			
			switch (opcode) {
	        case 1:
	            return "CONTINUOUS";
	        case 2:
	            return "TEXT";
	        case 3:
	            return "BINARY";
	        case 4:
	            return "PING";
	        case 5:
	            return "PONG";
	        case 6:
	            return "CLOSING";
	            
	        default:
	            return "null";
	    }


		}

	/** The radix, if digits can be written in it (2 to 36). */
	public static int checkRadix(int radix) {
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
			throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
		}
		return radix;
	}

	/** The kinds numbered 1..n (as newThreeSlotArray and the like give them) sit at index kind - 1. */
	public static int ordinalOf(int kind) {
		return kind - 1;
	}

	/**
	 * Builds a new TagLogger tagged "DLNA" on each call; nothing is cached.
	 */
	public static TagLogger getLogger() {
		return new TagLogger("DLNA");
	}
}
