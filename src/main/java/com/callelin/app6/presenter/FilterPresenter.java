/*
 * Presenter for the filter screen with no behaviour beyond what RxPresenter gives.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.presenter.contract.FilterContract;

public class FilterPresenter extends RxPresenter<FilterContract.View> implements FilterContract.Presenter {
}
