/*
 * Keeps one WeChat SDK client, which is created and registered with the app id on the first
 * getInstance call, and sends a bitmap through it as an image message with a square thumbnail.
 * getInstance uses double-checked locking on the volatile field, so concurrent first calls build a
 * single instance, and later calls ignore the context they pass. The SDK is given the application
 * context, not the caller's.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatService {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;

    private volatile static WechatService sInstance;
    private final IWXAPI api;

    private WechatService(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID);
        api.registerApp(APP_ID);
    }

    public static WechatService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WechatService.class) {
                if (sInstance == null) {
                    sInstance = new WechatService(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * scene 0 shares to a chat, 1 to Moments.
     */
    public void shareWechatImage(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is always 150 by 150, so a picture that is not square is stretched to fit.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
