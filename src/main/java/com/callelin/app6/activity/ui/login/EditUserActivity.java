/*
 * Profile editing for the signed-in user: a list of fields from EditUserAdapter, and an avatar. An
 * avatar change goes through several steps. The picker starts with ACTION_GET_CONTENT,
 * onActivityResult copies the chosen content into a cache file, and uploadAvatar sends it. The
 * user is then fetched again to learn the stored avatar name, which is saved into LoginManager's
 * user, shown, and posted on EventBus. onResume rebuilds the rows because field edits happen in
 * another activity.
 */
package com.callelin.app6.activity.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callelin.app6.R;
import com.callelin.app6.adapter.EditUserAdapter;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.LoginManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile editing: the avatar (tap to pick a picture, which is uploaded) above the rows of
 * EditUserAdapter.
 */
public class EditUserActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int REQUEST_AVATAR = 1;
    ImageView ivAvatar;
    EditUserAdapter mEditUserAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit_Profile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivAvatar = findViewById(R.id.iv_avatar);
        RecyclerView recyclerView = findViewById(R.id.rv_edit_user);
        // The adapter gets the current user here; onResume gives it the latest one.
        mEditUserAdapter = new EditUserAdapter(this, LoginManager.getInstance(this).getUserInfo());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mEditUserAdapter);
        showAvatar();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_AVATAR);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EditItemActivity saves into LoginManager's user; show it on return.
        mEditUserAdapter.refreshUserInfo(LoginManager.getInstance(this).getUserInfo());
    }

    private void showAvatar() {
        UserInfo userInfo = LoginManager.getInstance(this).getUserInfo();
        // With no user, the avatar view keeps whatever it shows.
        if (userInfo == null) {
            return;
        }
        // Memory and disk caches are off, so a new avatar stored under the same name is fetched
        // again instead of being served from cache.
        Glide.with(this)
                .load(Constant.BASE_URL_USER_AVATAR + userInfo.getAvatar())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_launcher)
                .into(ivAvatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and answers with no content URI.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The file name is fixed, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar_upload");
        // Try-with-resources closes both streams, even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.upload_defeated, Toast.LENGTH_SHORT).show();
            return;
        }
        uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        // Captured once, so the upload and the later refetch use the same user.
        final int uid = LoginManager.getInstance(this).getCurUid();
        // The file's raw bytes are sent as the body with the generic binary type.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestManagerUser.getInstance().getRequestService().uploadAvatar(body, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        // The upload's own result is not inspected; the user is fetched again to
                        // learn the avatar name the server stored.
                        LoginManager.getInstance(EditUserActivity.this).getUserInfoByUid(uid, new CallBackLogin() {
                            @Override
                            public void updateUserInfo(Result<UserInfo> result) {
                                // No data in the answer leaves the avatar as it was.
                                if (result.getData() == null) {
                                    return;
                                }
                                LoginManager.getInstance(EditUserActivity.this).getUserInfo().setAvatar(result.getData().getAvatar());
                                showAvatar();
                                // The Mine header redraws on this event.
                                EventBus.getDefault().post(result);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or server failure during upload shows the same error.
                        Toast.makeText(EditUserActivity.this, R.string.upload_defeated, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
