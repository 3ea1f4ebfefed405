/*
 * Loads the other-items list synchronously from SimpleModelImpl and passes it directly to the
 * view.
 */
package com.callelin.app6.presenter;

import android.content.Context;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.SimpleModelImpl;
import com.callelin.app6.presenter.contract.OtherContract;

public class OtherPresenter extends RxPresenter<OtherContract.View> implements OtherContract.Presenter {
    @Override
    public void getOtherItems(Context context) {
        // Needs an attached view, since getView's result is used without a check.
        getView().updateOtherItem(new SimpleModelImpl().loadOtheritem(context));
    }
}
