/*
 * The presenter is asked for the mine items with a Context, and the view gets them back as a list
 * of MineItem.
 */
package com.callelin.app6.presenter.contract;

import android.content.Context;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.MineItem;

import java.util.List;

public interface MineContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getMineItems(Context context);
    }

    interface View extends BaseContract.BaseView {
        void updateMineItem(List<MineItem> mineItemList);
    }
}
