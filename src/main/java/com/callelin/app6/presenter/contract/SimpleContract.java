/*
 * Pairs a presenter that adds a token for a user id and platform string with a view that declares
 * no methods of its own.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;

public interface SimpleContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void addToken(int uid, String token, String platform);

    }

    interface View extends BaseContract.BaseView {

    }
}
