/*
 * Adds no methods of its own; it only ties the empty contract's view type to RxPresenter.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.presenter.contract.EmptyContract;

public class EmptyPresenter extends RxPresenter<EmptyContract.View> implements EmptyContract.Presenter {
}
