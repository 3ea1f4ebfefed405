package com.callelin.app6.model;

import android.content.Context;

import com.callelin.app6.R;
import com.callelin.app6.model.contract.SimpleModel;
import com.callelin.app6.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SimpleModelImpl implements SimpleModel {
    @Override
    public List<MineItem> loadMineitem(Context context) {
        return loadItemImp(context, context.getString(R.string.mineitem_json_path));
    }

    @Override
    public List<MineItem> loadOtheritem(Context context) {
        return loadItemImp(context, context.getString(R.string.other_json_path));
    }

    /**
     * Reads the JSON file at the given path and parses it into a list of items.
     *
     * @param context
     * @param path
     * @return
     */
    public List<MineItem> loadItemImp(Context context, String path) {

        String json = FileUtils.getJson(context, path);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<MineItem>>() {
        }.getType());
    }

}
