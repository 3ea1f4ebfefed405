/*
 * Single color entry holding its value, an index and a path, Serializable alongside ModelColor.
 */
package com.callelin.app6.colorManager;

import java.io.Serializable;

public class ModelSetColor implements Serializable {
    public String color;
    int index;
    public String path;
}
