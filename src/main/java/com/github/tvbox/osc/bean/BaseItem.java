package com.github.tvbox.osc.bean;

/**
 * The base of the beans that a list reorders by drag (ItemDragCallback).
 */
public class BaseItem {
}
