/*
 * Mutable record of a color entry with its type, color string, optional path and a selection flag.
 */
package com.callelin.app6.colorManager;

public class NearestSetColor {
    public String type;
    public String color;
    public String path;
    /**
     * Boxed Boolean that is false by default; only the four-argument constructor sets it, and that
     * constructor may set it to null.
     */
    public Boolean bIsSelected = false;

    /**
     * Leaves path null and the flag false.
     */
    public NearestSetColor(String type, String color) {
        this.type = type;
        this.color = color;
    }

    public NearestSetColor(String type, String color, String path) {
        this.type = type;
        this.color = color;
        this.path = path;
    }

    public NearestSetColor(String type, String color, String path, Boolean bIsSelected) {
        this.type = type;
        this.color = color;
        this.path = path;
        this.bIsSelected = bIsSelected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
