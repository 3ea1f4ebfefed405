// Stand-in for the mimo ad SDK's (com.miui.zeus.mimo.sdk) BannerAd, not a rebuild of the ad service:
// loading succeeds at once and showAd() adds a plain grey box marked "Ad" to the container.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {
    private final Context mContext;
    private TextView mAdView;

    public BannerAd(Context context) {
        mContext = context;
    }

    /**
     * The adId is ignored and loading never fails here, unlike the SDK, which requests an ad for
     * that id over the network and can report onAdLoadFailed.
     */
    public void loadAd(String adId, final BannerLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container, final BannerInteractionListener listener) {
        mAdView = new TextView(mContext);
        mAdView.setText("Ad");
        mAdView.setGravity(Gravity.CENTER);
        mAdView.setBackgroundColor(Color.LTGRAY);
        mAdView.setOnClickListener(v -> listener.onAdClick());
        container.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * mContext.getResources().getDisplayMetrics().density)));
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        mAdView = null;
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
