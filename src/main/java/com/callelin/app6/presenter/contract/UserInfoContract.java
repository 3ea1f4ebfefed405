/*
 * Pairs a presenter whose loadFans takes a UID plus p and rn with a view that receives a list of
 * UserInfo wrapped in Result.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;

import java.util.List;

public interface UserInfoContract {

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Argument order is UID, p, then rn, matching loadUploadImages.
         */
        void loadFans(Integer UID, Integer p, Integer rn);
    }

    interface View extends BaseContract.BaseView {
        void updateUserInfos(Result<List<UserInfo>> data);
    }
}
