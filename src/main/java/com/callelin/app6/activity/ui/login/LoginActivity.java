/*
 * Login screen bound to a RegisterPresenter through BaseMVPActivity. Login calls LoginManager and
 * closes the screen when a user comes back. Register hands both fields to the presenter, which
 * answers through updateRegister. Forgot-password posts the e-mail as JSON directly to the request
 * service.
 */
package com.callelin.app6.activity.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.RegisterPresenter;
import com.callelin.app6.presenter.contract.RegisterContract;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.LoginManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E-mail and password: log in through LoginManager, register through RegisterPresenter, or ask
 * the server to send a password reset e-mail. Empty fields are refused before any request.
 */
public class LoginActivity extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View {
    EditText etEmail;
    EditText etPassword;

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected RegisterContract.Presenter bindPresenter() {
        // This presenter becomes mPresenter, which register calls.
        return new RegisterPresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The views are looked up here, next to the listeners that read them.
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
    }

    private String getEmail() {
        // The e-mail is trimmed; getPassword is not, so spaces in a password are kept.
        return etEmail.getText().toString().trim();
    }

    private String getPassword() {
        return etPassword.getText().toString();
    }

    private void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void login() {
        // A password of only spaces passes this check, because getPassword does not trim.
        if (getEmail().isEmpty() || getPassword().isEmpty()) {
            toast(R.string.login_empty);
            return;
        }
        LoginManager.getInstance(this).login(getEmail(), getPassword(), new CallBackLogin() {
            @Override
            public void updateUserInfo(Result<UserInfo> result) {
                // Null data means the login was refused, and the screen stays open.
                if (result.getData() != null) {
                    finish();
                } else {
                    toast(R.string.login_failed);
                }
            }
        });
    }

    private void register() {
        if (getEmail().isEmpty() || getPassword().isEmpty()) {
            toast(R.string.login_empty);
            return;
        }
        try {
            // Building the request can throw JSONException, which is reported as a failed
            // registration.
            mPresenter.register(getEmail(), getPassword());
        } catch (JSONException e) {
            toast(R.string.register_failed);
        }
    }

    @Override
    public void updateRegister(boolean success) {
        // Only a toast is shown; the screen stays open after a successful registration.
        toast(success ? R.string.register_succeeded : R.string.register_failed);
    }

    private void forgotPassword() {
        // Only the e-mail is needed for a reset.
        if (getEmail().isEmpty()) {
            toast(R.string.email_empty);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", getEmail());
        // The body is a JSON object with the single key "email".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        RequestManagerUser.getInstance().getRequestService().forgotPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        // Any answer counts as sent; its contents are not checked.
                        toast(R.string.forgot_password_sent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(R.string.forgot_password_failed);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Contract callbacks with nothing to do on this screen.
     */
    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
