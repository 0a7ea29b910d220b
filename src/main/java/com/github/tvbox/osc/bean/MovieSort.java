package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The categories of a site, each with the filters it offers.
 */
public class MovieSort {
    public List<SortData> sortList = new ArrayList<>();

    public static class SortData {
        public String id;
        public String name;
        public ArrayList<SortFilter> filters = new ArrayList<>();
        /** The chosen value of each filter key. */
        public HashMap<String, String> filterSelect;

        public SortData(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /** The filters are about to show: they get a place for what is chosen. */
        public void showHasFilters() {
            if (filterSelect == null) {
                filterSelect = new HashMap<>();
            }
        }
    }

    public static class SortFilter {
        public String key;
        public String name;
        /** Shown name to value, in the site's order. */
        public LinkedHashMap<String, String> values = new LinkedHashMap<>();
    }
}
