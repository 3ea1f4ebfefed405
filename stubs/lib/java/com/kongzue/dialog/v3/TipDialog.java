// Stand-in for the DialogV3 library's (com.kongzue.dialog.v3) TipDialog, written from the app's callers:
// a small dialog with a mark for the type and the text that goes away by itself after 1.5 s.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog extends Dialog {
    private static final long SHOW_TIME = 1500;

    public enum TYPE {
        SUCCESS, ERROR
    }

    private TipDialog(AppCompatActivity activity, String text, TYPE type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = new TextView(activity);
        view.setText((type == TYPE.SUCCESS ? "\u2713 " : "\u2717 ") + text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xCC333333));
    }

    public static void show(AppCompatActivity activity, String text, TYPE type) {
        final TipDialog dialog = new TipDialog(activity, text, type);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, SHOW_TIME);
    }
}
