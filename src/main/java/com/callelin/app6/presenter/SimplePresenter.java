/*
 * Registers a uid, token and platform with the user service by posting them as a JSON body.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.contract.SimpleContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Used without a view: the answer is not passed on.
 */
public class SimplePresenter extends RxPresenter<SimpleContract.View> implements SimpleContract.Presenter {
    @Override
    public void addToken(int uid, String token, String platform) {
        // These keys are the JSON field names the server receives; uid goes in as a number and the
        // others as strings.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("platform", platform);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // For uid 5 the body looks like {"uid":5,"token":"t","platform":"p"}; the key order is not
        // fixed, because the map is a HashMap.
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(paramsMap).toString());

        // Goes through RequestManagerUser's service rather than RequestManager's.
        RequestManagerUser.getInstance().getRequestService().addToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Replies and errors are both dropped, so the caller gets no sign of whether
                    // the token was stored.
                    @Override
                    public void onNext(Result result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
