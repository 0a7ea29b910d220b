package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of danmaku: kind 4 keeps them in the order they are added, other kinds by time.
 */
public class DanmakuList implements DanmakuCollection {
    public final List<Danmaku> items = new ArrayList<>();
    public final int sortType;

    /** Equal items are kept apart either way; mergeDuplicates is not supported. */
    public DanmakuList(int sortType, boolean mergeDuplicates) {
        this.sortType = sortType;
    }

    public void addItem(Danmaku danmaku) {
        items.add(sortType == 4 ? items.size() : indexAfter(danmaku.time), danmaku);
    }

    /** The items with from < time <= to, in a list of kind 4. */
    public DanmakuList subList(long from, long to) {
        DanmakuList out = new DanmakuList(4, false);
        out.items.addAll(items.subList(indexAfter(from), indexAfter(to)));
        return out;
    }

    /** The first index whose time is above t (the list is in time order). */
    private int indexAfter(long t) {
        int lo = 0, hi = items.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (items.get(mid).time <= t) lo = mid + 1; else hi = mid;
        }
        return lo;
    }

    public void clear() {
        items.clear();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void forEach(Consumer consumer) {
        for (Danmaku danmaku : items) {
            if (consumer.visit(danmaku) != 0) {
                return;
            }
        }
    }
}
