/*
 * Feeds the home screen with a banner, the full category-and-image list for the device language,
 * and a first page for chosen category ids. Each method builds its request and runs it on an IO
 * thread. The unwrapped data then goes to the view on the main thread, and any failure ends in
 * showError. Both category methods send their results to the same updateCategoryAndImages call,
 * and no state is shared between requests.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.BannerModel;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManager;
import com.callelin.app6.presenter.contract.FragmentHomeContract;
import com.callelin.app6.utils.CommonUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FragmentHomePresenter extends RxPresenter<FragmentHomeContract.View> implements FragmentHomeContract.Presenter {
    @Override
    public void loadBanner() {
        // Banner content is requested in the device's language code, such as "fr" for a French
        // locale.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        RequestManager.getInstance().getRequestService().queryBanner(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BannerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<BannerModel> bannerModels) {
                        // The banner arrives as a single BannerModel, not a list, and only its
                        // data payload reaches the view.
                        getView().updateBanner(bannerModels.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed banner request and a failed category request both end in the
                        // same showError, so the view gets no hint of which part failed.
                        getView().showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadCategoryAndImages() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();

        RequestManager.getInstance().getRequestService().queryCategoryAndImages(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CategoryAndImagesItemModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<CategoryAndImagesItemModel>> categoryAndImages) {
                        getView().updateCategoryAndImages(categoryAndImages.getData());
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
    public void loadCategoryAndImagesByIds(List<Integer> categoryIds) {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Paging is fixed at page 1 with 10 items, so later pages cannot be fetched through this
        // method.
        Integer pageSize = 10;
        Integer pageIndex = 1;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("language", lang);
        // appId is always 1, and deviceId is read from CommonUtil each time the method runs.
        paramsMap.put("appId", 1);
        paramsMap.put("categoryIds", categoryIds);
        paramsMap.put("deviceId", CommonUtil.getUniquePsuedoID());

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The map becomes a JSON body such as
        // {"pageSize":10,"pageIndex":1,"language":"en","appId":1,"categoryIds":[2,7],...}. The id
        // list is written as a JSON array, and HashMap key order has no meaning.
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(paramsMap).toString());
        // The service receives only the prepared body, so the language travels inside it rather
        // than as a separate argument.
        RequestManager.getInstance().getRequestService().queryCategoryAndImagesByIds(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CategoryAndImagesItemModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<CategoryAndImagesItemModel>> categoryAndImages) {
                        getView().updateCategoryAndImages(categoryAndImages.getData());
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
