/*
 * Loads the mine list synchronously from SimpleModelImpl and hands it straight to the view.
 */
package com.callelin.app6.presenter;

import android.content.Context;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.SimpleModelImpl;
import com.callelin.app6.presenter.contract.MineContract;

public class MinePresenter extends RxPresenter<MineContract.View> implements MineContract.Presenter {
    @Override
    public void getMineItems(Context context) {
        // Needs an attached view, since getView's result is used without a check.
        getView().updateMineItem(new SimpleModelImpl().loadMineitem(context));
    }
}
