package com.lorretec;

/** State field of SourceConfigHolder; it declares nothing of its own. */
public class ConfigState {
}
