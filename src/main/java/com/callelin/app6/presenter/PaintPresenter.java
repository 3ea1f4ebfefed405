/*
 * Makes two server calls through the shared RequestManager service. Each runs on the IO scheduler
 * and delivers its answer on the main thread to the attached view. A delete reports completion
 * without reading the reply, a query passes the reply's payload on, and any failure goes to
 * showError.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.InspirationModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManager;
import com.callelin.app6.presenter.contract.PaintContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Tells the server that a picture starts over, and loads the finished example of a picture.
 */
public class PaintPresenter extends RxPresenter<PaintContract.View> implements PaintContract.Presenter {
    @Override
    public void deleteImagesById(Integer id) {
        // subscribeOn moves the request off the main thread; observeOn brings the callbacks back,
        // so the view may touch widgets.
        RequestManager.getInstance().getRequestService().deleteImagesById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        // Any reply counts as done; the result code is not read.
                        getView().updateDeleteImageById();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures both end here, and onNext is not called
                        // afterwards.
                        getView().showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loadInspirationsById(Integer imageId) {
        RequestManager.getInstance().getRequestService().queryInspirationsById(imageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<InspirationModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<InspirationModel> result) {
                        // getData may be null when the reply has no payload; the view gets it as
                        // is.
                        getView().updateInspirationsById(result.getData());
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
