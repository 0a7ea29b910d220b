package com.lorretec;

/**
 * The base of the models that multi-type lists show.
 */
public class BaseItemModel {
}
