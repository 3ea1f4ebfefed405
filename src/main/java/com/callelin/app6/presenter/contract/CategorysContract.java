/*
 * Pairs a presenter that loads category-and-image groups, either all of them or by an id list, and
 * one category's images, with a view that has one update method per result shape.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.Result;

import java.util.List;

public interface CategorysContract {
    interface Presenter extends BaseContract.BasePresenter<CategorysContract.View> {

        void loadCategoryAndImages();

        void loadCategoryAndImagesByIds(List<Integer> ids);

        /**
         * Its view counterpart, updateImageModelByCategoryId, takes a Result wrapper instead of a
         * bare list.
         */
        void loadImageModelByCategoryId(Integer categoryId, Integer rn, Integer p);

    }

    interface View extends BaseContract.BaseView {

        void updateCategoryAndImages(List<CategoryAndImagesItemModel> items);

        void updateImageModelByCategoryId(Result<List<ImagesModel>> items);

    }
}
