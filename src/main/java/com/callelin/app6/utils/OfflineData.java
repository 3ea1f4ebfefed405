/*
 * Stores the list as one JSON string in private preferences. Each change reads the whole list,
 * edits it in memory and writes it all back. Records are matched by the text of their imageId, so
 * one id appears at most once after a save.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callelin.app6.model.ImagesModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of the paintings kept on the device (their pictures are FileUtils.getlocalFile),
 * newest first.
 */
public class OfflineData {
    private static final String FILE_NAME = "offline_data";
    private static final String KEY = "imagesModelKey";

    public static List<ImagesModel> getImagesModels(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // With nothing stored, getString gives null and Gson turns that into a null list.
        List<ImagesModel> list = new Gson().fromJson(sp.getString(KEY, null),
                new TypeToken<List<ImagesModel>>() {
                }.getType());
        // Callers therefore always get a list they may change.
        return list == null ? new ArrayList<ImagesModel>() : list;
    }

    public static ImagesModel getImagesModel(String imageId, Context context) {
        for (ImagesModel imagesModel : getImagesModels(context)) {
            // Ids are compared as text, so imageId 7 matches "7" but not "07".
            if (imagesModel.getImageId().toString().equals(imageId)) {
                return imagesModel;
            }
        }
        return null;
    }

    public static void saveImagesModel(ImagesModel imagesModel, Context context) {
        List<ImagesModel> list = getImagesModels(context);
        // Drops any earlier copy first, so the id is not listed twice.
        removeFromList(list, imagesModel.getImageId().toString());
        // Index 0 puts the latest save at the front.
        list.add(0, imagesModel);
        putImagesModels(list, context);
    }

    /**
     * Forgets the painting and deletes its local file.
     */
    public static void removeData(String imageId, Context context) {
        List<ImagesModel> list = getImagesModels(context);
        removeFromList(list, imageId);
        putImagesModels(list, context);
        // Runs after the list is written; delete's result is ignored, so a file that is already
        // gone does no harm.
        FileUtils.getlocalFile(imageId, context).delete();
    }

    private static void removeFromList(List<ImagesModel> list, String imageId) {
        // Walks backwards, so removing one entry does not shift those still to check; every match
        // is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getImageId().toString().equals(imageId)) {
                list.remove(i);
            }
        }
    }

    private static void putImagesModels(List<ImagesModel> list, Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(list)).commit();
    }
}
