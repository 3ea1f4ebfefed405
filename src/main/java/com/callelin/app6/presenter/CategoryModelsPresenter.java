/*
 * Fetches the category list for the device's language and hands it to the attached view. The
 * request runs on an IO thread and its result is delivered on the Android main thread, so the
 * view's update and error methods are called from the UI thread.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManager;
import com.callelin.app6.presenter.contract.CategoryModelsContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class CategoryModelsPresenter extends RxPresenter<CategoryModelsContract.View> implements CategoryModelsContract.Presenter {
    @Override
    public void loadCategoryModels() {
        // getLanguage gives only the language part of the default locale, so a device set to
        // English (United States) sends "en".
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        RequestManager.getInstance().getRequestService().getCategoryModels(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CategoryModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<List<CategoryModel>> categoryModels) {
                        // Only the data payload is passed on; the Result wrapper is dropped here.
                        getView().updateCategoryModels(categoryModels.getData());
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
