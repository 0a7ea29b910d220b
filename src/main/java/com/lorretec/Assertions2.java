package com.lorretec;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Argument checks and small conversions. */
public final class Assertions2 {
    /** Stands for "not computed yet" in the lazy values. */
    public static final Object INSTANCE = new Object() {
        @Override
        public String toString() {
            return "UNINITIALIZED_VALUE";
        }
    };

    public static <T> T[] toArray(Iterable<? extends T> items, T[] target) {
        Collection<? extends T> collection;
        if (items instanceof Collection) {
            collection = (Collection<? extends T>) items;
        } else {
            ArrayList<T> list = new ArrayList<>();
            for (T item : items) {
                list.add(item);
            }
            collection = list;
        }
        return collection.toArray(target);
    }

    /** Fails when a rounding mode of UNNECESSARY meets a result that needs rounding. */
    public static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static long checkNonNegative(String role, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }

    /** Resumes a continuation; if the job in its context is no longer active, with its cancellation instead. */
    public static void resumeCancellableWith(Continuation<?> continuation, Object result) {
        CoroutineJob job = continuation.getContext().get(CoroutineJob.companion);
        if (job != null && !job.isActive()) {
            result = new Result.Failure(job.getCancellationException());
        }
        continuation.resumeWith(result);
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** The click hook of the analytics the app was built with; no clicks are tracked here. */
    public static void checkClick(View view) {
    }

    /** Lower case and trimmed, the form that HTML tag and attribute names compare in. */
    public static String normalize(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).trim();
    }

    /** Walks the tree under root depth first: the head of each node on the way down, its tail on the way up. */
    public static void traverse(NodeVisitor visitor, HtmlNode root) {
        visitor.head(root, 0);
        walk(visitor, root, 1);
        visitor.tail(root, 0);
    }

    static void walk(NodeVisitor visitor, HtmlNode node, int depth) {
        for (HtmlNode child : new java.util.ArrayList<>(node.children)) {
            visitor.head(child, depth);
            walk(visitor, child, depth + 1);
            visitor.tail(child, depth);
        }
    }

    /** url resolved against base, as a page resolves its links; one that cannot be stays as it is. */
    public static String joinUrl(String base, String url) {
        try {
            return new java.net.URL(new java.net.URL(base), url).toString();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }

    /**
     * The HTML of every element that a rule reaches. The rule's steps are separated by "&&"; each
     * step selects under every element of the step before.
     */
    public static List<String> parseList(String html, String rule) {
        List<ElementNode> current = new ArrayList<>();
        current.add(HtmlParser.parse(html));
        for (String step : rule.split("&&")) {
            List<ElementNode> next = new ArrayList<>();
            for (ElementNode element : current) {
                next.addAll(element.select(step));
            }
            current = next;
        }
        List<String> items = new ArrayList<>();
        for (ElementNode element : current) {
            items.add(element.outerHtml());
        }
        return items;
    }

    /**
     * What the last step of a rule names, of the first element that the other steps reach: "Text"
     * its text, "Html" its inner HTML, else that attribute. Nothing reached gives "".
     */
    public static String parseText(String html, String rule) {
        String[] steps = rule.split("&&");
        ElementNode element = HtmlParser.parse(html);
        for (int i = 0; i < steps.length - 1; i++) {
            ElementList found = element.select(steps[i]);
            if (found.isEmpty()) {
                return "";
            }
            element = found.get(0);
        }
        String name = steps[steps.length - 1].trim();
        if (name.equals("Text")) {
            StringBuilder text = new StringBuilder();
            traverse(new TaggedDelegate(text, 0), element);
            return text.toString().replaceAll("\\s+", " ").trim();
        }
        if (name.equals("Html")) {
            StringBuilder inner = new StringBuilder();
            for (HtmlNode child : element.children) {
                inner.append(child.outerHtml());
            }
            return inner.toString();
        }
        return element.attributes.get(name);
    }

    public static boolean isEmpty(java.util.Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A screen of the large size class or above (tablets, TVs). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Sets a danmaku's text and, where it has line breaks ("/n" in site data), its lines. */
    public static void fillText(Danmaku danmaku, CharSequence text) {
        danmaku.text = text;
        String value = String.valueOf(text);
        danmaku.lines = value.contains("/n") || value.contains("\n") ? value.split("/n|\n") : null;
    }
}
