package com.github.catvod.spider;

import java.util.List;

/** A type-3 plug-in for the tests whose site lists its videos but fails when asked for an episode's address. */
public class BrokenSpider extends DemoSpider {
    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        throw new IllegalStateException("site down");
    }
}
