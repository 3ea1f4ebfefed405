/*
 * Stores simple values in one private preferences file, picking the typed editor or getter from
 * the runtime type of the value or default. Writes go through an inner helper that finds apply by
 * reflection once and falls back to commit. Lists are saved as Gson JSON strings: colour lists in
 * a separate file, integer lists in the shared one, and reading either back gives null when
 * nothing was stored.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callelin.app6.colorManager.NearestSetColor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SPUtil {
    public static final String FILE_NAME = "share_data_sp_util";

    /**
     * Dispatch is on the runtime type: put(ctx, k, 5L) uses putLong, while a Double is stored as
     * its toString text. A null object writes nothing, but the editor is still applied.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            if (object != null)
                editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's type picks the getter, so a key stored as another type makes SharedPreferences
     * throw ClassCastException; a null or unsupported default returns null without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads; null if apply cannot be found.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * Any reflection failure falls through to the synchronous commit, so the write still
         * happens.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    /**
     * Uses its own file and key, separate from FILE_NAME, and commits synchronously.
     */
    public static void putNearestSetColorList(Context mContext, List<NearestSetColor> nearestSetColorList) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences("NearestSetColor",
                        Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        editor.putString("nearestSetColorKey", gson.toJson(nearestSetColorList));
        editor.commit();
    }

    public static List<NearestSetColor> getNearestSetColorList(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("NearestSetColor",
                Context.MODE_PRIVATE);
        // With nothing saved this is null and Gson returns null for it, so callers get null rather
        // than an empty list.
        String nearestSetColorListString = preferences.getString("nearestSetColorKey", null);
        Gson gson = new Gson();
        Type type = new TypeToken<List<NearestSetColor>>() {
        }.getType();
        return gson.fromJson(nearestSetColorListString, type);
    }

    /**
     * Shares FILE_NAME with put and get, so clear removes these lists too.
     */
    public static void putlistInt(Context mContext,String key, List<Integer> intList) {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences(FILE_NAME,
                        Context.MODE_PRIVATE);
        Gson gson = new Gson();

        // 讲list转换成为string类型
        String strJson = gson.toJson(intList);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    public static List<Integer> getListInt(Context mContext,String key) {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences(FILE_NAME,
                        Context.MODE_PRIVATE);
        /**
         * 将json格式的string类型数据转换为list对象
         */
        Gson gson = new Gson();
        // A missing key gives null here and therefore a null list.
        String s = sharedPreferences.getString(key, null);
        return gson.fromJson(s, new TypeToken<List<Integer>>() {
        }.getType());
    }
}
