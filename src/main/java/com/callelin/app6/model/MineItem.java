/*
 * One mine-list item with key, name and icon text.
 */
package com.callelin.app6.model;

public class MineItem {
    private String key;
    private String name;
    private String icon;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
