/*
 * Pairs a presenter that loads category-and-image groups, either all of them or by an id list,
 * plus a banner, with a view that receives the groups as a list and the banner as one model.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.BannerModel;
import com.callelin.app6.model.CategoryAndImagesItemModel;

import java.util.List;

public interface FragmentHomeContract {
    interface Presenter extends BaseContract.BasePresenter<View> {

        void loadCategoryAndImages();

        void loadCategoryAndImagesByIds(List<Integer> ids);

        void loadBanner();
    }

    interface View extends BaseContract.BaseView {

        void updateCategoryAndImages(List<CategoryAndImagesItemModel> items);

        void updateBanner(BannerModel bannerModel);
    }
}
