package com.github.tvbox.osc.bean;

import java.util.List;

/**
 * The hot-search answer: groups of entries, each naming its keyword in
 * action.actionArgs.search_keyword.strVal.
 */
public class Search_data {
    public List<Group> vecGroupData;

    public static class Group {
        public List<Group_data> group_data;
    }

    public static class Group_data {
        public Action action;
    }

    public static class Action {
        public ActionArgs actionArgs;
    }

    public static class ActionArgs {
        public Value search_keyword;
    }

    public static class Value {
        public String strVal;
    }
}
