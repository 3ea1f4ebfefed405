/*
 * Pairs a presenter whose item request takes an Android Context with a view that receives the
 * resulting list of MineItem entries.
 */
package com.callelin.app6.presenter.contract;

import android.content.Context;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.MineItem;

import java.util.List;

public interface OtherContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getOtherItems(Context context);
    }

    interface View extends BaseContract.BaseView {
        void updateOtherItem(List<MineItem> mineItemList);
    }
}
