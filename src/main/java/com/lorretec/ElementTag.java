package com.lorretec;

/**
 * The tag of an HTML element.
 */
public class ElementTag {
    public final String name;

    public ElementTag(String name) {
        this.name = name;
    }
}
