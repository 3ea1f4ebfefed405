/*
 * Reads text assets, and finds or decodes the painting file for an image in the app's private
 * files directory.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Reads the asset at path as UTF-8 text.
     */
    public static String getJson(Context context, String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = context.getAssets().open(path)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Errors are only logged, so a missing asset returns whatever bytes were read instead
            // of throwing.
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The file where the painting of this image is kept on the device.
     */
    public static File getlocalFile(String imageId, Context context) {
        // imageId "42" gives paint_42.png in the files directory; the file may not exist yet.
        return new File(context.getFilesDir(), "paint_" + imageId + ".png");
    }

    public static Bitmap getlocalBitmap(String imageId, Context context) {
        // decodeFile returns null when the file is absent or not a readable image.
        return BitmapFactory.decodeFile(getlocalFile(imageId, context).getAbsolutePath());
    }
}
