/*
 * Registers an account by sending the email and password as a JSON body through the user request
 * service. The outcome reaches the view on the main thread as a single yes-or-no flag.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.contract.RegisterContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    public void register(String email, String password) throws JSONException {
        // Both values are placed in the JSON as given, with no trimming or checking here.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("password", password);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // JSONObject turns the two entries into one JSON object, which is sent with a UTF-8 JSON
        // content type.
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(paramsMap).toString());

        RequestManagerUser.getInstance().getRequestService().register(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<UserInfo> userInfoResult) {
                        // Only a response that carries the new user counts as success.
                        getView().updateRegister(userInfoResult.getData() != null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error or an unparsable response reports false, just like a
                        // response without user data, so the view sees one flag for both cases.
                        getView().updateRegister(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
