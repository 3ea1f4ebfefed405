/*
 * Lazily creates one process-wide holder for the color-pick data. The first getInstance call reads
 * the JSON whose path is stored in a string resource, parses it with Gson into a list, and keeps
 * that list for every later caller.
 */
package com.callelin.app6.colorManager;

import android.content.Context;

import com.callelin.app6.R;
import com.callelin.app6.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ModelGetColors {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile ModelGetColors mModelGetColorsInstance;
    private List<ModelColors> modelColorsList = null;

    public List<ModelColors> getModelColorsList() {
        return modelColorsList;
    }

    private ModelGetColors(Context context) {
        getAllColorDataFromJson(context);
    }

    /**
     * The context matters only on the first call; later calls return the cached instance and
     * ignore it.
     */
    public static ModelGetColors getInstance(Context context) {
        if (mModelGetColorsInstance == null) {
            synchronized (ModelGetColors.class) {
                if (mModelGetColorsInstance == null) {
                    mModelGetColorsInstance = new ModelGetColors(context);
                }
            }
        }
        return mModelGetColorsInstance;
    }

    private List<ModelColors> getAllColorDataFromJson(Context context) {

        String json = FileUtils.getJson(context, context.getString(R.string.color_pick_json_path));

        Type listType = new TypeToken<List<ModelColors>>() {
        }.getType();
        modelColorsList = new Gson().fromJson(json, listType);
        return modelColorsList;

    }
}
