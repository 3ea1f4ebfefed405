/*
 * Loads category-and-image data for the category screen in three ways: all categories for the
 * device language, one category's images page by page, or a fixed first page for chosen category
 * ids sent as a JSON body. Each method starts its own request on an IO thread and switches to the
 * main thread for delivery. Results go to the view's update methods, and showError is called on
 * failure. No state is kept between calls, so they can run in any order.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManager;
import com.callelin.app6.presenter.contract.CategorysContract;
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

public class FragmentCategoryPresenter extends RxPresenter<CategorysContract.View> implements CategorysContract.Presenter {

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
                        // Unwraps the list with getData, unlike loadImageModelByCategoryId, which
                        // hands over the whole Result.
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
    public void loadImageModelByCategoryId(Integer categoryId, Integer pageSize, Integer pageIndex) {
        // The arguments go to the service in the order categoryId, pageSize, pageIndex and are
        // passed on without any checks here.
        RequestManager.getInstance().getRequestService().queryImageModelByCategoryId(categoryId, pageSize, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<ImagesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<ImagesModel>> listModels) {
                        // The whole Result, not just its data, goes to the view, which must unwrap
                        // it itself.
                        getView().updateImageModelByCategoryId(listModels);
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
        // Paging is fixed: this always asks for the first page of ten items, whatever the caller
        // wants.
        Integer pageSize = 10;
        Integer pageIndex = 1;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("language", lang);
        // The app id is hard-coded to 1, and the device id comes from CommonUtil on every call.
        paramsMap.put("appId", 1);
        paramsMap.put("categoryIds", categoryIds);
        paramsMap.put("deviceId", CommonUtil.getUniquePsuedoID());

        // The content type tells the receiver that the body is JSON encoded as UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // JSONObject turns the map into one JSON object, and the id list becomes a JSON array. For
        // example, ids 3 and 5 give "categoryIds":[3,5] next to "pageSize":10 and "pageIndex":1.
        // Key order follows the HashMap and has no meaning in JSON.
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(paramsMap).toString());

        RequestManager.getInstance().getRequestService().queryCategoryAndImagesByIds(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CategoryAndImagesItemModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<CategoryAndImagesItemModel>> categoryAndImages) {
                        // Results land in the same view method as loadCategoryAndImages, so the
                        // view cannot tell which request a list came from.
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
