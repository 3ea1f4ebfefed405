/*
 * Keeps the signed-in user for the whole app and wraps the account, follow, image, comment,
 * private-message and friend requests. One instance is built lazily from the application context.
 * Its in-memory UserInfo decides isLogin, while the saved email, password and push token live in a
 * private preferences file accessed through getDataString and setDataString. Each request method
 * builds a body or parameters, runs the call on a background scheduler and handles the reply on
 * the main thread; all but the image upload hand it to an optional callback, and login, updateUser
 * and logout also post to the default EventBus. login saves credentials that autoLogin later
 * replays, and logout erases them.
 */
package com.callelin.app6.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.R;
import com.callelin.app6.activity.PaintActivity;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.FriendModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.PrivateMessageInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.SimplePresenter;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * userInfo and mContext are per-instance state that every caller shares through the singleton;
 * request callbacks update userInfo on the main thread.
 */
public class LoginManager {
    /**
     * Name of the private preferences file holding the saved email, password and push token; the
     * three keys below index into it.
     */
    public final String LOGIN_PREF = "login_pref";
    public final String USERNAME_KEY = "USERNAME_KEY";
    public final String PASSWORD_KEY = "PASSWORD_KEY";
    public final String PUSHTOKEN_KEY = "PUSHTOKEN_KEY";

    /**
     * Created lazily by getInstance and never reset, so every caller sees the same userInfo.
     */
    private static LoginManager instance;
    /**
     * null means logged out; isLogin, getCurUid, login, Logout and logout all read or write this
     * field.
     */
    private UserInfo userInfo = null;
    /**
     * Application context captured at first creation; the one-argument preference helpers and the
     * local file lookup in uploadImageImp use it.
     */
    private Context mContext = null;

    private LoginManager(Context context) {
        //init
        mContext = context;
        init();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Login state is held only in memory, so after a process restart this is false until login or
     * autoLogin succeeds.
     */
    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * Only the first call's context matters, and only its application context is kept, so the
     * singleton holds no Activity.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void init() {

    }

    //提供系统读写接口
    public String getDataString(String key) {
        return getDataString(key, mContext);
    }

    public void setDataString(String key, String value) {
        setDataString(key, value, mContext);
    }

    /**
     * Returns an empty string, not null, for a missing key, which is what autoLogin and AddToken
     * test with isEmpty.
     */
    public String getDataString(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public void setDataString(String key, String value, Context context) {
        SharedPreferences pref =
                context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but the in-memory preferences see the new value at
        // once, so an immediate getDataString returns it.
        editor.apply();
    }


    /**
     * Clears only the in-memory user; unlike logout it keeps the saved email and password and
     * posts no event, so autoLogin can still sign back in.
     */
    public void Logout() {
        setUserInfo(null);
    }


    /**
     * Follows other_uid as the current user; when logged out it opens LoginActivity instead, so
     * context must be able to start activities.
     */
    public void addAttention(Context context, int other_uid, CallBackSimple callBackSimple) {
        if (isLogin()) {
            int uid = getInstance(context).getUserInfo().getUid();

            Observable<Result> observable = RequestManagerUser.getInstance()
                    .getRequestService()
                    .addAttention(uid, other_uid);


            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result attention) {
                            // 加入关注成功

                            if (callBackSimple != null) {
                                // The cached attention count grows by the result's page count, and
                                // only when a callback was passed; without one the local count
                                // stays as it was.
                                LoginManager.getInstance(context).getUserInfo().setAttentions(LoginManager.getInstance(context).getUserInfo().getAttentions() + attention.getPageCount());
                                callBackSimple.updateSimple(attention);
                            }
                        }

                        // Failures are dropped: neither the callback nor the cached count is
                        // touched.
                        @Override
                        public void onError(Throwable e) {
                            // 加入关注失败
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }


    //用户操作
    public void updateUser(UserInfo userInfo, Context context, CallBackLogin callBackLogin) {
        //转换成json 并访问服务器
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // The whole user map is sent as the JSON body, and the uid also goes into the request
        // itself.
        JSONObject jsonObject = new JSONObject(userInfo.toMap());
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Observable<UserInfo> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .uploadUserInfo(body, userInfo.getUid());

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo updatedUserInfo) {
                        Result result = new Result();

                        // The cache is set to the object passed in, not to the server reply; only
                        // the password is taken from the reply below.
                        LoginManager.getInstance(context).setUserInfo(userInfo);

                        if (callBackLogin != null) {
                            result.setData(userInfo);
                            callBackLogin.updateUserInfo(result);
                        }

                        // Posted even without a callback so EventBus subscribers refresh; it
                        // carries the user only when a callback was given, since setData sits
                        // inside that null check.
                        EventBus.getDefault().post(result);

                        // The reply's password is saved so a later autoLogin uses the current one.
                        String password = updatedUserInfo.getPassword();

                        //保存现在的密码
                        setDataString(PASSWORD_KEY, password);
                    }

                    // Errors are ignored, leaving the cache, preferences and callback untouched.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches any user by uid without changing the cached user; the callback sees the server
     * Result, or on failure an empty one with code 400.
     */
    public void getUserInfoByUid(int uid, CallBackLogin callBackLogin) {
        Observable<Result<UserInfo>> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .getUserInfo(uid);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserInfo> result) {
                        if (callBackLogin != null) {
                            callBackLogin.updateUserInfo(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Result<UserInfo> resultError = new Result<>();
                        resultError.setResultCode(400);
                        if (callBackLogin != null) {
                            callBackLogin.updateUserInfo(resultError);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //登录服务器通过email和password
    public void login(String email, String password, CallBackLogin callBackLogin) {
        // Credentials go in a JSON body with the keys email and password.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Observable<Result<UserInfo>> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .login(body);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserInfo> result) {

                        // Set before the null check, so a reply without data leaves the manager
                        // logged out even if a user was cached before.
                        setUserInfo(result.getData());

                        // The callback runs for success and failure replies alike and must check
                        // getData itself.
                        if (callBackLogin != null) {
                            callBackLogin.updateUserInfo(result);
                        }

                        // 结果里没有用户数据就是登录失败
                        if (result.getData() == null) {
                            return;
                        }

                        // The saved values come from the reply, not from the arguments, so
                        // autoLogin replays what the server returned.
                        String email = result.getData().getEmail();
                        String password = result.getData().getPassword();

                        //保存现在登录的用户名和密码
                        setDataString(USERNAME_KEY, email);
                        setDataString(PASSWORD_KEY, password);

                        // An empty token makes AddToken resend the previously saved push token
                        // under the new uid, if one exists.
                        AddToken("");

                        //发送事件去更换head
                        EventBus.getDefault().post(result);
                    }

                    // Network or parse errors yield an empty Result with code 400; the cached user
                    // and saved credentials stay unchanged.
                    @Override
                    public void onError(Throwable e) {
                        Result<UserInfo> resultError = new Result<>();
                        resultError.setResultCode(400);
                        if (callBackLogin != null) {
                            callBackLogin.updateUserInfo(resultError);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Replays saved credentials with no callback, so the outcome shows only through isLogin and
     * the EventBus post; after logout both keys hold empty strings and no request is made.
     */
    public void autoLogin() {
        //进行自动登录
        String email = getDataString(USERNAME_KEY);
        String password = getDataString(PASSWORD_KEY);
        if (!email.isEmpty() && !password.isEmpty()) {
            login(email, password, null);
        }
    }

    /**
     * Empty strings rather than removed keys, which getDataString and autoLogin treat the same
     * way.
     */
    public void logout() {
        setDataString(USERNAME_KEY, "");
        setDataString(PASSWORD_KEY, "");

        setUserInfo(null);

        //发送事件去更换head
        Result result = new Result();
        // An empty Result tells subscribers the user is gone, matching the post made after login.
        EventBus.getDefault().post(result);
    }

    //图片操作
    public void uploadImage(ImagesModel imagesModel, final Context context) {
        // When offline data exists for this image id a menu is offered; without it the image goes
        // straight to painting.
        if (OfflineData.getImagesModel(imagesModel.getImageId().toString(), context) != null) {
            UIActionSheetDialog.ListIOSBuilder builder = new UIActionSheetDialog.ListIOSBuilder(context)
                    .addItems(R.array.arrays_items_image)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            // Position 0 opens painting, 1 uploads when logged in or otherwise
                            // opens login, 2 opens the share sheet; any other position does
                            // nothing.
                            if (position == 0) {
                                //绘画
                                Intent intent = new Intent(context, PaintActivity.class);
                                intent.putExtra("imagemodel", imagesModel);
                                context.startActivity(intent);
                            } else if (position == 1) {
                                //上传
                                if (LoginManager.getInstance(context).isLogin()){
                                    //如果已经登录直接上传
                                    uploadImageImp(imagesModel, context);
                                }else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            } else if (position == 2) {
                                //分享
                                share(imagesModel, context);
                            }
                        }
                    });
            builder.create().setDimAmount(0.6f)
                    .setAlpha(1.0f)
                    .show();
        } else {
            Intent intent = new Intent(context, PaintActivity.class);
            intent.putExtra("imagemodel", imagesModel);
            context.startActivity(intent);
        }
    }

    /**
     * Preconditions: the user is logged in, since getUserInfo is dereferenced, and context is an
     * AppCompatActivity, since the result dialogs cast it.
     */
    public void uploadImageImp(ImagesModel imagesModel, Context context){
        File file = FileUtils.getlocalFile(imagesModel.getImageId().toString(), mContext);
        int uid = LoginManager.getInstance(context).getUserInfo().getUid();
        int imgId = imagesModel.getImageId();

        MediaType MEDIA_TYPE_OCTET_STREAM
                = MediaType.parse("application/octet-stream");


        //构造body
        RequestBody body = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, file);
        Observable<Result> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .uploadImage(body, imgId, uid);
        // Runs on a fresh thread rather than the io pool; the reply content is not read, so any
        // onNext counts as success.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        TipDialog.show((AppCompatActivity) context, context.getString(R.string.upload_succee), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TipDialog.show((AppCompatActivity) context, context.getString(R.string.upload_defeated), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns 0 when logged out, which AddToken then sends as the uid.
     */
    public int getCurUid(){
        int uid = 0;
        if (isLogin()){
            uid = getUserInfo().getUid();
        }
        return uid;
    }

    /**
     * Failures are dropped without calling the callback.
     */
    public void  upToImage(int upload_imageid, int uid, CallBackUpToImage callBackUpToImage){

        Observable<Result<UploadImage>> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .uptoUploadImage(uid,upload_imageid);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UploadImage>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UploadImage> result) {
                        if (callBackUpToImage != null){
                            callBackUpToImage.upToImage(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //评论操作
    public void addComment(String title,String content,int uid,int up_img_id,int parentid,int other_uid, CallBackComment callBackComment) {
        // Keys differ from parameter names: other_uid is sent as otheruid and up_img_id as
        // upload_image_id.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", title);
        params.put("content", content);
        params.put("uid", uid);
        params.put("otheruid", other_uid);
        params.put("upload_image_id", up_img_id);
        params.put("parentid", parentid);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Observable<Result<CommentInfo>> observable = RequestManagerUser
                .getInstance()
                .getRequestService()
                .addComment(body);


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<CommentInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<CommentInfo> result) {
                        if (callBackComment != null) {
                            callBackComment.updateComment(result);
                        }
                    }

                    // Unlike the message and friend calls, failures here never reach the callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The Result is passed through unchanged; on failure the callback is never called.
     */
    public void deleteComment(int commentId, CallBackCommon callBackCommon) {
        Observable<Result> observable = RequestManagerUser
                .getInstance()
                .getRequestService()
                .deleteComment(commentId);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (callBackCommon != null) {
                            callBackCommon.updateCommon(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as deleteComment, for an uploaded image id.
     */
    public void deleteUploadImage(int uploadImageId, CallBackCommon callBackCommon) {
        Observable<Result> observable = RequestManagerUser
                .getInstance()
                .getRequestService()
                .deleteUploadImage(uploadImageId);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (callBackCommon != null) {
                            callBackCommon.updateCommon(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a two-item grid sheet; the tapped position picks the share scene.
     */
    private void share(ImagesModel imagesModel, Context context) {
        UIActionSheetDialog.GridBuilder builder = new UIActionSheetDialog.GridBuilder(context)
                .addItem(context.getString(R.string.share_weixin), R.mipmap.ic_more_operation_share_friend)
                .addItem(context.getString(R.string.share_friend), R.mipmap.ic_more_operation_share_moment)
                .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                .setTitle(context.getString(R.string.select_share_platform))
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                    }
                })
                .setNumColumns(4)
                .setItemsTextSize(12F)
                .setItemsImageWidth(SizeUtil.dp2px(60))
                .setItemsImageHeight(SizeUtil.dp2px(60))
                .setItemsClickBackgroundEnable(false)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View itemView, int position) {
                        // Position 0 gives scene 0 and position 1 gives scene 1; any other
                        // position keeps the default 0.
                        int scene = 0;
                        if (position == 0) {
                            scene = 0;
                        } else if (position == 1) {
                            scene = 1;
                        }
                        Bitmap bmp = FileUtils.getlocalBitmap(imagesModel.getImageId().toString(), context);
                        // copy with true yields a mutable bitmap and leaves the decoded original
                        // untouched.
                        Bitmap drawableBmp = bmp.copy(bmp.getConfig(), true);
                        WechatService.getInstance(context).shareWechatImage(drawableBmp, scene);
                    }
                });
        builder.create().setDimAmount(0.6f).show();
    }

    //整个app默认存一个token
    public void AddToken(String token){
        // Example: AddToken("") after an earlier AddToken(t) resends t; with nothing saved it
        // returns before any request.
        if (token.isEmpty()){
            //默认用之前存的token
            token = getDataString(PUSHTOKEN_KEY);
        }
        if (token.isEmpty()){
            //没有token就不调用token接口
            return;
        }
        // Saving first lets later empty calls, such as the one after login, reuse this token.
        setDataString(PUSHTOKEN_KEY, token);

        // Sent with uid 0 when logged out, per getCurUid.
        int curUid = getCurUid();
        new SimplePresenter().addToken(curUid, token, "huawei");
    }

    //私信操作
    public void addPrivateMessage(String content, int from_user_uid, int to_user_uid, CallBackPrivateMessage callBackPrivateMessage) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("from_user_uid", from_user_uid);
        params.put("to_user_uid",to_user_uid);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Observable<Result<PrivateMessageInfo>> observable = RequestManagerUser
                .getInstance()
                .getRequestService()
                .addPrivateMessage(body);


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<PrivateMessageInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<PrivateMessageInfo> result) {
                        if (callBackPrivateMessage != null) {
                            callBackPrivateMessage.updatePrivateMessage(result);
                        }
                    }

                    // Failures produce an empty Result with code 400, so the caller always hears
                    // back.
                    @Override
                    public void onError(Throwable e) {
                        Result<PrivateMessageInfo> resultError = new Result<>();
                        resultError.setResultCode(400);
                        if (callBackPrivateMessage != null) {
                            callBackPrivateMessage.updatePrivateMessage(resultError);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Paging values are passed straight through; the callback gets the server Result or an empty
     * one with code 400.
     */
    public void getPrivateMessages(int to_uid, int from_uid, int currentPage, int pageSize, CallBackPrivateMessages callBackPrivateMessages){
        Observable<Result<List<PrivateMessageInfo>>> observable = RequestManagerUser
                .getInstance()
                .getRequestService()
                .getPrivateMessages(to_uid, from_uid, currentPage, pageSize);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PrivateMessageInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<PrivateMessageInfo>> result) {
                        if (callBackPrivateMessages != null){
                            callBackPrivateMessages.updatePrivateMessages(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Result<List<PrivateMessageInfo>> resultError = new Result<>();
                        resultError.setResultCode(400);
                        if (callBackPrivateMessages != null) {
                            callBackPrivateMessages.updatePrivateMessages(resultError);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //朋友操作
    public void getFriends(int userUid, CallBackFriends callBackFriends){
        // The callback gets the friend list Result, or on failure an empty Result with code 400.
        Observable<Result<List<FriendModel>>> observable = RequestManagerUser.getInstance()
                .getRequestService()
                .getFriendInfo(userUid);


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<FriendModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<FriendModel>> result) {
                        // 获取朋友成功
                        if (callBackFriends != null){
                            callBackFriends.updateFriends(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 获取朋友失败
                        Result<List<FriendModel>> resultError = new Result<>();
                        resultError.setResultCode(400);
                        if (callBackFriends != null) {
                            callBackFriends.updateFriends(resultError);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
