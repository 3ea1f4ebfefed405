/*
 * Base for presenter-backed activities: initWidget locks portrait and hides the status bar, and
 * processLogic asks the subclass for its presenter through bindPresenter and attaches this
 * activity to it. onDestroy detaches the presenter and destroys any interstitial ad. Subclasses
 * may call fetchAd, which loads an interstitial ad only when AdUtils enables it and shows it as
 * soon as loading succeeds. They may also call check, which opens a privacy consent dialog until
 * the user accepts, with acceptance kept in SPUtil under a fixed key.
 */
package com.callelin.app6.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.callelin.app6.R;
import com.callelin.app6.activity.WebViewActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.utils.AdUtils;
import com.callelin.app6.utils.PrivacyDialog;
import com.callelin.app6.utils.SPUtil;
import com.miui.zeus.mimo.sdk.InterstitialAd;

public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BaseActivity {
    /**
     * Null until processLogic runs; onDestroy calls detachView on it, so processLogic must have
     * run before the activity is destroyed.
     */
    protected T mPresenter;

    @Override
    protected void initWidget() {
        super.initWidget();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//手机竖屏

        // Stable layout combined with fullscreen hides the status bar while keeping content layout
        // from shifting when it toggles.
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void processLogic() {
        attachView(bindPresenter());
    }

    private void attachView(T presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // An ad that fetchAd never created is still null here, and the catch absorbs the resulting
        // exception.
        try{
            mInterstitialAd.destroy();
        }catch (Exception e){

        }
        
    }

    protected abstract T bindPresenter();

    /**
     * ==========================广告================================
     * 插屏广告
     */
    private InterstitialAd mInterstitialAd = null;//声明插屏广告对象
    /**
     * Reuses one ad object across calls and creates it only on the first permitted fetch.
     */
    protected void fetchAd() {
        // 按配置判断是否展示插屏广告
        if (!AdUtils.getInstance(this).isbIsShowInterteristal()) {
            return;
        }

        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);//创建插屏广告对象
        }
        mInterstitialAd.loadAd("YOUR_INTERSTITIAL_AD_ID", new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                showAd();//请求广告成功之后，展示广告
            }

            @Override
            public void onAdLoadFailed(int i, String s) {

            }

        });
    }
    protected void showAd() {
        // Relies on fetchAd having created the ad; it is reached from the load-success callback.
        mInterstitialAd.show(mInterstitialAdInteractionListener);//展示广告
    }
    // 定义插屏广告交互接口
    private InterstitialAd.InterstitialAdInteractionListener mInterstitialAdInteractionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onRenderFail(int i, String s) {

        }
    };
    /**
     *结束处：插屏广告
     * =========================================================
     */

    /**
     * 隐私政策的使用
     */
    private String SP_PRIVACY = "sp_privacy";

    protected void check(Context context){
        // A missing key reads as false, so the dialog appears on first launch and on every check
        // until the user accepts.
        boolean bPrivacy = (Boolean) SPUtil.get(context,SP_PRIVACY,false);
        if(!bPrivacy){
            showPrivacy(context);
        }
    }
    protected void showPrivacy(final Context context){
        final PrivacyDialog dialog = new PrivacyDialog(context);
        TextView tvPTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String tipsContent = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);

        // Both keys must occur in the tips text, since indexOf gives -1 otherwise and setSpan
        // rejects a negative start.
        int key1Start = tipsContent.indexOf(key1);
        int key1End = key1Start + key1.length();
        int key2Start = tipsContent.indexOf(key2);
        int key2End = key2Start + key2.length();

        SpannableString spanableInfo = new SpannableString(tipsContent);

        // 设置高亮部分
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), key1Start,key1Start + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Exclusive-inclusive spans also cover text later inserted directly after a key.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), key2Start,key2Start + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置部分文字大小
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(18,true);
        // Size 18 with dip set to true, so the keys render at 18 density-independent pixels on any
        // screen density.
        AbsoluteSizeSpan textSize2 = new AbsoluteSizeSpan(18,true);
        spanableInfo.setSpan(textSize, key1Start,key1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(textSize2, key2Start,key2End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //给一个文字超链接，点击的效果
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);//跳转到自己定义的
                intent.putExtra("title",context.getString(R.string.service_agreement));
                intent.putExtra("url", Constant.SERVICE_AGREEMENT_URL);
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);    //true为显示超链接下划线，false为不显示
            }
        };
        // The first key opens the service agreement and the second the privacy policy, each in
        // WebViewActivity with a title and url extra.
        spanableInfo.setSpan(span,key1Start,key1Start + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //给一个文字超链接，点击的效果
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);//跳转到自己定义的
                intent.putExtra("title",context.getString(R.string.privacy_policy));
                intent.putExtra("url", Constant.PRIVACY_POLICY_URL);
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);    //true为显示超链接下划线，false为不显示
            }
        };
        spanableInfo.setSpan(span2,key2Start,key2Start + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight keeps the tapped link from flashing a background color.
        tvPTips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpans; without
        // it the links do nothing.
        tvPTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPTips.setText(spanableInfo);

        // 设置dialog宽度
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a dialog 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusing stores false and finishes this activity, so check shows the dialog
                // again next time.
                SPUtil.put(context,SP_PRIVACY,false);
                finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting stores true, after which check no longer shows the dialog.
                SPUtil.put(context,SP_PRIVACY,true);
                Toast.makeText(context,getString(R.string.confirmed),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
