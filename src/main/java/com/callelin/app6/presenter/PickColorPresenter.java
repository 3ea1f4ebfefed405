/*
 * Presenter for the colour-picker screen with no behaviour beyond RxPresenter's.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.presenter.contract.PickColorContract;

public class PickColorPresenter extends RxPresenter<PickColorContract.View> implements PickColorContract.Presenter {
}
