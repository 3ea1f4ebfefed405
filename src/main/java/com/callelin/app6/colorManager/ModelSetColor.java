package com.callelin.app6.colorManager;

public class ModelSetColor {
    public String color;
    /**
     * Gson fills fields by reflection, so this package-private field is still set.
     */
    int index;
    public String path;
}
