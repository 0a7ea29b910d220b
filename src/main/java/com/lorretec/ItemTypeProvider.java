/*
 * Lets an item report an int type code through getItemType.
 */
package com.lorretec;

public interface ItemTypeProvider {

    /**
     * 获取项类型
     */
    int getItemType();
}
