package com.github.tvbox.osc.bean;

/**
 * A home tab in the tab order editor: its name, its place and whether that was changed.
 */
public class HomeTabBean {
    public String name;
    public Integer tabIndex;
    public boolean isModify;

    public HomeTabBean(String name, Integer tabIndex) {
        this.name = name;
        this.tabIndex = tabIndex;
    }
}
