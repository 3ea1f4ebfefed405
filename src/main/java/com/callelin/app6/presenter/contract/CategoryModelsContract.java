/*
 * Pairs a presenter that loads category models with a view that receives them as a list, each
 * typed against the other.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.CategoryModel;

import java.util.List;

public interface CategoryModelsContract {

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Returns nothing; on the View side, updateCategoryModels is the method that accepts a
         * list of CategoryModel.
         */
        void loadCategoryModels();
    }

    interface View extends BaseContract.BaseView {
        void updateCategoryModels(List<CategoryModel> items);
    }
}
