/*
 * Pairs a presenter that fetches messages for a given page and rn with a view that receives them
 * as a list wrapped in Result.
 */
package com.callelin.app6.presenter.contract;

import com.callelin.app6.base.BaseContract;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.model.Result;

import java.util.List;

public interface MsgContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getMessages(int page, int rn);
    }

    interface View extends BaseContract.BaseView {
        void updateMessages(Result<List<MessageInfo>> result);
    }
}
