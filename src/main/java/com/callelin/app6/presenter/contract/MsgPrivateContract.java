/*
 * Declares the same methods as MsgContract, getMessages and updateMessages with identical
 * signatures, but as its own separate presenter and view types.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.model.Result;

import java.util.List;

public interface MsgPrivateContract {
    interface Presenter extends BaseContract.BasePresenter<MsgPrivateContract.View> {

        void getMessages(int page, int rn);

    }

    interface View extends BaseContract.BaseView {

        void updateMessages(Result<List<MessageInfo>> result);

    }
}
