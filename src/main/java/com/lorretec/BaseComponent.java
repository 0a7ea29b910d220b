package com.lorretec;

/**
 * Base of the string functions' holder classes; it adds nothing.
 */
public class BaseComponent {
}
