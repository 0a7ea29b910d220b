/*
 * Concrete subclass of BaseComponent that adds nothing and inherits all of its behaviour
 * unchanged.
 */
package com.lorretec;

public class DefaultComponent extends BaseComponent {}
