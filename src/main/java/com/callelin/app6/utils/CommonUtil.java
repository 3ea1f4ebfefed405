package com.callelin.app6.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CommonUtil {

    /**
     * A device id that stays the same across installs: a UUID made from the Build fields.
     */
    public static String getUniquePsuedoID() {
        String devIdShort = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(devIdShort.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Shows the picture at url in a dialog, a square four fifths of the screen wide; a tap on it
     * closes the dialog.
     */
    public static void showImageByUrlDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int side = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(side, side));
        Glide.with(context).load(url).into(imageView);
        dialog.show();
    }

    /**
     * Says that a load failed and ends the list's pull or load-more. Returns the page before
     * pageIndex, the page the list last got (page 1 stays 1).
     */
    public static int loadFailed(LRecyclerView list, int pageIndex, int pageSize) {
        Toast.makeText(list.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        list.refreshComplete(pageSize);
        return Math.max(1, pageIndex - 1);
    }

    public static Bitmap DrawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
