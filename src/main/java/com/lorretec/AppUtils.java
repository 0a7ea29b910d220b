package com.lorretec;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/** App-wide helpers: argument and state checks, cache keys, the no-op log event, the settings. */
public final class AppUtils {
    /** The builder handed out for a disabled log level; it records nothing. */
    public static final LogEventBuilder NOP_EVENT_BUILDER = new LogEventBuilder() {
    };

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The key under which a class's records are kept. */
    public static String classKey(Class<?> type) {
        return type.getName();
    }

    /** A coroutine of block for the receiver that starts when first resumed, not yet intercepted. */
    @SuppressWarnings("unchecked")
    public static <R, T> Continuation<TaskResult> createCoroutineUnintercepted(BinaryFunction block, R receiver, Continuation<? super T> completion) {
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).create(receiver, completion);
        }
        // A plain function: the first resume calls it, the next one carries its outcome on.
        return (Continuation) new SuspendContinuation((Continuation<Object>) completion) {
            private boolean called;

            @Override
            public Object invokeSuspend(Object result) {
                Result.throwOnFailure(result);
                if (called) {
                    return result;
                }
                called = true;
                return block.invoke(receiver, this);
            }
        };
    }

    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return continuation instanceof SuspendContinuation ? (Continuation<T>) ((SuspendContinuation) continuation).intercepted() : continuation;
    }

    public static Object createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /** A job's final state as the result its caller resumes with: it is stored in that form. */
    public static Object recoverResult(Object state, Continuation<?> continuation) {
        return state;
    }

    /** Milliseconds as nanoseconds, capped rather than overflowing; none below zero. */
    public static long toNanos(long millis) {
        return millis <= 0 ? 0 : millis >= Long.MAX_VALUE / 1_000_000 ? Long.MAX_VALUE : millis * 1_000_000;
    }

    /** A read-only view, or the shared empty or single-item list. */
    public static <T> java.util.List<T> toReadOnlyList(java.util.List<T> list) {
        switch (list.size()) {
            case 0:
                return java.util.Collections.emptyList();
            case 1:
                return java.util.Collections.singletonList(list.get(0));
            default:
                return java.util.Collections.unmodifiableList(list);
        }
    }

    // The settings: one SharedPreferences file, a string kept as it is and any other value as JSON.
    public static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("settings", 0);
    }

    /** Bit 2 of the mask stands for a missing default, which is null. */
    public static String getString(String key, String def, int mask) {
        return getStringOrDefault(key, (mask & 2) != 0 ? null : def);
    }

    public static String getString(String key) {
        return getString(key, null, 2);
    }

    public static String getStringOrDefault(String key, String def) {
        return prefs().getString(key, def);
    }

    /** The stored value read as the default's type; a missing or unreadable one gives the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        String value = prefs().getString(key, null);
        if (value == null || def == null || def instanceof String) {
            return value == null ? def : (T) value;
        }
        try {
            return (T) GsonUtils.fromJsonClass(value, def.getClass());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static Boolean getBoolean(String key, Boolean def) {
        return get(key, def);
    }

    public static <T> ArrayList<T> readList(String key, Class<T> type) {
        List<T> list = GsonUtils.fromJsonType(getString(key, null, 2), GsonUtils.listTypeOf(type));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** A null value removes the key. */
    public static void putObject(String key, Object value) {
        prefs().edit().putString(key, value == null || value instanceof String ? (String) value : GsonUtils.toJson(value)).apply();
    }

    public static void putString(String key, String value) {
        putObject(key, value);
    }

    public static void putInt(String key, int value) {
        putObject(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public static void saveList(String key, List<?> list) {
        putObject(key, list);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // The cache: the play positions, kept apart from the settings.
    private static SharedPreferences cache() {
        return App.getInstance().getSharedPreferences("cache", 0);
    }

    public static Object getCache(String key) {
        return cache().getAll().get(key);
    }

    public static void saveCache(String key, long value) {
        cache().edit().putLong(key, value).apply();
    }

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0 Safari/537.36";
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static int sizeOrDefault(Iterable<?> items, int def) {
        return items instanceof Collection ? ((Collection<?>) items).size() : def;
    }

    /** The capacity of a hash map that holds size entries without growing. */
    public static int mapCapacity(int size) {
        if (size < 3) {
            return size + 1;
        }
        return size < (1 << 30) ? (int) (size / 0.75f + 1f) : Integer.MAX_VALUE;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Removes every item that the predicate accepts. */
    public static <T> void removeAll(List<T> list, UnaryFunction<T, Boolean> predicate) {
        list.removeIf(predicate::invoke);
    }

    /** The cache time setting as shown: days, or permanent for -1. */
    public static String getCacheTimeText() {
        int days = get("CACHE_TIME", 3);
        return days == -1 ? "永久" : days + "天";
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    /**
     * The keys of the sites that searches cover, as the search screen last kept them under
     * "search_sources"; every searchable site while none is kept.
     */
    public static HashMap<String, String> loadSearchSources() {
        HashMap<String, String> checked = new HashMap<>();
        for (String key : readList("search_sources", String.class)) {
            checked.put(key, "1");
        }
        if (checked.isEmpty()) {
            for (SourceBean bean : ApiConfig.get().getSourceBeanList()) {
                if (bean.isSearchable()) {
                    checked.put(bean.getKey(), "1");
                }
            }
        }
        return checked;
    }

    /** A title's own words: its parts between spaces and punctuation, before the word service answers. */
    public static List<String> splitWords(String title) {
        List<String> words = new ArrayList<>();
        for (String part : title.split("[^\\p{L}\\p{N}]+")) {
            if (!part.isEmpty()) {
                words.add(part);
            }
        }
        return words;
    }

    /** The words a title's search chips add to the word service's split: the whole title. */
    public static List<String> getRelatedWords(String title) {
        List<String> words = new ArrayList<>();
        words.add(title);
        return words;
    }

    public static TagLogger getLogger() {
        return new TagLogger("DLNA");
    }

    /** The DLNA renderer's library loads with its first call; nothing has to be loaded ahead. */
    public static void ensureLoaded() {
    }

    /** The renderer's state for this run, kept under "DeviceInfo"; null before the renderer is named. */
    public static Toggle getDeviceInfo() {
        MemoryCache.Entry entry = CommonHelper.getCache().entries.get("DeviceInfo");
        return entry == null ? null : (Toggle) entry.value;
    }

    public static void setRendererRunning(boolean running) {
        Toggle info = getDeviceInfo();
        if (info != null) {
            info.enabled = running;
        }
    }
}
