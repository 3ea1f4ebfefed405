/*
 * Pairs a presenter that deletes an image or loads its inspiration, both by id, with a view that
 * has a method for each outcome.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.InspirationModel;

public interface PaintContract {
    interface Presenter extends BaseContract.BasePresenter<PaintContract.View> {

        void deleteImagesById(Integer id);

        void loadInspirationsById(Integer imageId);

    }

    interface View extends BaseContract.BaseView {

        /**
         * Carries no arguments, so the view is not told which id was deleted.
         */
        void updateDeleteImageById();

        void updateInspirationsById(InspirationModel inspiration);

    }
}
