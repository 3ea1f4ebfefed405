/*
 * Declares a presenter and view pair that adds no methods beyond those inherited from the base
 * contract.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;

public interface EmptyContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {

    }
}
