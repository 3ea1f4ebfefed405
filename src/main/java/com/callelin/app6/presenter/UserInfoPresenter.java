/*
 * Loads one page of user records from the fans query for a given user id. The whole Result goes to
 * the view on the main thread, or showError is called on failure.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.contract.UserInfoContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    @Override
    public void loadFans(Integer id, Integer pageIndex, Integer pageSize) {
        // Arguments are passed in the order id, pageIndex, pageSize, matching the other
        // user-service calls.
        RequestManagerUser.getInstance().getRequestService().getUserInfoForFansByUser(id, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UserInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UserInfo>> listResult) {
                        // The Result wrapper is passed whole, so the view unwraps the list itself,
                        // and showError gets no details of a failure.
                        getView().updateUserInfos(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
