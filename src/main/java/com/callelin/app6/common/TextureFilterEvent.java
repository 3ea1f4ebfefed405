/*
 * Mutable event that carries a texture entry, a photo-editor filter and a type string, all set
 * together by the constructor. It also has an index that only its setter assigns and that stays 0
 * until then.
 */
package com.callelin.app6.common;

import com.callelin.app6.colorManager.TextureInfo;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public class TextureFilterEvent {

    private TextureInfo textureInfo;
    /**
     * Either the texture or the filter may arrive as null; the constructor does not check.
     */
    private PhotoFilter photoFilter;
    private String  type;
    private int index;

    public TextureInfo getTextureInfo() {
        return textureInfo;
    }

    public void setTextureInfo(TextureInfo textureInfo) {
        this.textureInfo = textureInfo;
    }

    public PhotoFilter getPhotoFilter() {
        return photoFilter;
    }

    public void setPhotoFilter(PhotoFilter photoFilter) {
        this.photoFilter = photoFilter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TextureFilterEvent(TextureInfo textureInfo, PhotoFilter photoFilter,String type) {
        this.textureInfo = textureInfo;
        this.photoFilter=photoFilter;
        this.type=type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
