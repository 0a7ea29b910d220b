package com.lorretec;

import java.util.ArrayList;

/**
 * The filter rows of the filter dialog that closed last, with what was chosen in them.
 */
public final class FilterCache {
    public static ArrayList<?> filters;

    private FilterCache() {
    }

    public static void save(ArrayList<?> list) {
        filters = list;
    }
}
