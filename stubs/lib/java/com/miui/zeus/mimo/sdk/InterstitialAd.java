// Stand-in for the mimo ad SDK's (com.miui.zeus.mimo.sdk) InterstitialAd, not a rebuild of the ad
// service: loading succeeds at once and show() opens a plain dialog box marked "Ad".
package com.miui.zeus.mimo.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final Context mContext;
    private Dialog mDialog;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    /**
     * The adId is ignored and onAdLoadFailed is never called here, unlike the SDK, which fetches
     * the ad for that id over the network and can fail.
     */
    public void loadAd(String adId, final InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess();
            }
        });
    }

    /**
     * This stub never reports onRenderFail, which the SDK can call.
     */
    public void show(final InterstitialAdInteractionListener listener) {
        float density = mContext.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(mContext);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onAdClick());
        root.addView(ad, new LinearLayout.LayoutParams((int) (240 * density), (int) (200 * density)));
        TextView close = new TextView(mContext);
        close.setText("Close");
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        close.setOnClickListener(v -> mDialog.dismiss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
        mDialog.show();
        listener.onAdShow();
    }

    public void destroy() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
