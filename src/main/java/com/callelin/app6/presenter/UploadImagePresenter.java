/*
 * Loads lists of uploaded images, and of users with their uploads, from the user request service.
 * Each of the five methods starts an independent request on an IO thread and switches to the main
 * thread. There it hands the whole Result to the view, or calls showError when the request fails.
 * Image lists go to updateUploadImages and user lists to updateUserInfosAndUploadImages, so
 * several loads feed the same view method. Nothing is stored between calls.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfoAndUploadImage;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.contract.UploadImageContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UploadImagePresenter extends RxPresenter<UploadImageContract.View> implements UploadImageContract.Presenter {
    @Override
    public void loadUploadImages(Integer id, Integer pageIndex, Integer pageSize) {
        // Arguments are passed in the order id, pageIndex, pageSize, unlike the category
        // presenters, which put pageSize first.
        RequestManagerUser.getInstance().getRequestService().getUploadImage(id, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UploadImage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UploadImage>> listResult) {
                        // The full Result is passed, so the view reads the list from it. This view
                        // method also receives results from the order-type and uid loads.
                        getView().updateUploadImages(listResult);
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

    @Override
    public void loadUploadImagesByOrderType(Integer id, String orderType, Integer pageIndex, Integer pageSize) {
        // orderType is passed through unchanged as a string, and nothing here checks which values
        // are accepted.
        RequestManagerUser.getInstance().getRequestService().getUploadImageByOrderType(id, orderType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UploadImage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UploadImage>> listResult) {
                        getView().updateUploadImages(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in any of these loads ends in the same showError, and the
                        // Throwable is not passed on.
                        getView().showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadUploadImagesByUid(Integer uid, Integer pageIndex, Integer pageSize) {
        // Passes uid first, then pageIndex and pageSize, in the same order as the other loads
        // here.
        RequestManagerUser.getInstance().getRequestService().getUploadImageByUid(uid, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UploadImage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UploadImage>> listResult) {
                        getView().updateUploadImages(listResult);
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

    @Override
    public void loadUploadUserInfosByOrderType(Integer id, String orderType, Integer pageIndex, Integer pageSize) {
        // The service call behind this method is getUserInfoRankingList, and its result is a list
        // of users paired with upload data rather than images.
        RequestManagerUser.getInstance().getRequestService().getUserInfoRankingList(id, orderType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UserInfoAndUploadImage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UserInfoAndUploadImage>> listResult) {
                        // Results go to updateUserInfosAndUploadImages, the view method this load
                        // shares with loadUserInfoRankingListByUser.
                        getView().updateUserInfosAndUploadImages(listResult);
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

    @Override
    public void loadUserInfoRankingListByUser(Integer id, Integer pageIndex, Integer pageSize) {
        // Only id and paging are sent here, with no order type, unlike
        // loadUploadUserInfosByOrderType.
        RequestManagerUser.getInstance().getRequestService().getUserInfoRankingListByUser(id, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<UserInfoAndUploadImage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UserInfoAndUploadImage>> listResult) {
                        // The view cannot tell which of the two user-list loads produced this
                        // Result, since both call the same method.
                        getView().updateUserInfosAndUploadImages(listResult);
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
