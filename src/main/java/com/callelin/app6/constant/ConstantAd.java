/*
 * Ad identifiers kept as string constants: one application ID, followed by a slot ID for each ad
 * format (splash, interstitial, banner, native, native express, video, reward video and content).
 */
package com.callelin.app6.constant;

public class ConstantAd {

    //主应用ID
    public static final String APPID="YOUR_APP_ID";

    //开屏广告位ID
    public static final String SplashPosID="YOUR_SPLASH_POS_ID";

    public static final String InterteristalPosID="YOUR_INTERSTITIAL_POS_ID";

    public static final String BannerPosID="YOUR_BANNER_POS_ID";

    public static final String NativePosID="";

    public static final String NativeExpressPosID="YOUR_NATIVE_EXPRESS_POS_ID";

    /**
     * Native express slot for ads that may contain video, kept separate from NativeExpressPosID.
     */
    public static final String NativeExpressSupportVideoPosID="YOUR_NATIVE_EXPRESS_VIDEO_POS_ID";

    public static final String NativeVideoPosID="YOUR_NATIVE_VIDEO_POS_ID";

    public static final String RewardVideoADPosIDUnsupportH="YOUR_REWARD_VIDEO_POS_ID_UNSUPPORT_H";

    public static final String RewardVideoADPosIDSupportH="YOUR_REWARD_VIDEO_POS_ID_SUPPORT_H";

    public static final String ContentADPosID="YOUR_CONTENT_AD_POS_ID";

}
