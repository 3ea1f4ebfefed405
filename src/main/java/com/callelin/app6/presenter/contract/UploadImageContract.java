/*
 * Pairs a presenter offering five queries, each taking page and rn after the UID, with a view that
 * accepts either upload images or user-info-with-image entries, each as a list wrapped in Result.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfoAndUploadImage;

import java.util.List;

public interface UploadImageContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Integer parameters accept null. UID comes first in every method.
         */
        void loadUploadImagesByOrderType(Integer UID, String OrderType, Integer page, Integer rn);

        /**
         * Takes exactly the same parameters as the method above and differs from it only in name.
         */
        void loadUploadUserInfosByOrderType(Integer UID, String OrderType, Integer page, Integer rn);

        void loadUploadImages(Integer UID, Integer page, Integer rn);

        /**
         * Has the same signature as loadUploadImages; the two differ only in name.
         */
        void loadUploadImagesByUid(Integer UID, Integer page, Integer rn);

        void loadUserInfoRankingListByUser(Integer UID, Integer page, Integer rn);
    }

    interface View extends BaseContract.BaseView {

        void updateUploadImages(Result<List<UploadImage>> data);

        void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> data);

    }
}
