/*
 * Adds nothing to BaseItemModel; it only gives that model a distinct type.
 */
package com.lorretec;

public class PlaceholderModel extends BaseItemModel {
}
