/*
 * Empty presenter and view contracts for the colour-picker screen, adding nothing to the base
 * ones.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;

public interface PickColorContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {

    }
}
