/*
 * Register flow: the presenter takes an email and password and may throw JSONException, and the
 * view gets back a single success flag.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;

import org.json.JSONException;

public interface RegisterContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void register(String email, String password) throws JSONException;
    }

    interface View extends BaseContract.BaseView {
        void updateRegister(boolean success);
    }
}
