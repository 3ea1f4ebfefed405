/*
 * Plain holder for one texture entry, which Gson fills from the texture or filter JSON lists.
 */
package com.callelin.app6.colorManager;

public class TextureInfo {

    public int index;
    public String name;
    public String path;
    public String small;
}
