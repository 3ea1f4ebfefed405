/*
 * Empty presenter and view contracts for the filter screen, adding nothing to the base contracts.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;

public interface FilterContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {

    }
}
