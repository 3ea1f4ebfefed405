/*
 * Lazily creates one process-wide holder for two lists that Gson parses from JSON files named by
 * string resources: the texture list and the photo-filter list. The constructor fills both, so
 * every instance that getInstance returns already carries both lists. Later calls reuse them
 * without reading the files again.
 */
package com.callelin.app6.colorManager;

import android.content.Context;

import com.callelin.app6.R;
import com.callelin.app6.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ModelGetTextures {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile ModelGetTextures mModelGetTexturesInstance;

    private List<TextureInfo> modelTextureInfoList=null;
    private List<TextureInfo> filterTextureInfoList=null;

    public List<TextureInfo> getModelTextureInfoList() {
        return modelTextureInfoList;
    }

    private ModelGetTextures(Context context) {
        getAllDataFromJson(context);
        getAllFilterDataFromJson(context);
    }

    public List<TextureInfo> getFilterTextureInfoList() {
        return filterTextureInfoList;
    }

    /**
     * Only the first call's context is used to read the files.
     */
    public static ModelGetTextures getInstance(Context context) {
        if (mModelGetTexturesInstance == null) {
            synchronized (ModelGetTextures.class) {
                if (mModelGetTexturesInstance == null) {
                    mModelGetTexturesInstance = new ModelGetTextures(context);
                }
            }
        }
        return mModelGetTexturesInstance;
    }

    private List<TextureInfo> getAllDataFromJson(Context context) {

        String json = FileUtils.getJson(context, context.getString(R.string.texture_filter_path));

        // The TypeToken subclass keeps the generic element type, so Gson builds TextureInfo
        // objects rather than untyped maps.
        Type listType = new TypeToken<List<TextureInfo>>(){}.getType();
        modelTextureInfoList=new Gson().fromJson(json, listType);
        return modelTextureInfoList;

    }
    private List<TextureInfo> getAllFilterDataFromJson(Context context) {

        String json = FileUtils.getJson(context, context.getString(R.string.photo_filter_path));

        Type listType = new TypeToken<List<TextureInfo>>(){}.getType();
        filterTextureInfoList=new Gson().fromJson(json, listType);
        return filterTextureInfoList;

    }

}
