/*
 * Requests one page of messages from the user request service. The raw Result goes to the view on
 * the main thread, or showError is called if the request fails.
 */
package com.callelin.app6.presenter;

import com.callelin.app6.base.RxPresenter;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.presenter.contract.MsgContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MsgPresenter extends RxPresenter<MsgContract.View> implements MsgContract.Presenter {
    @Override
    public void getMessages(int pageIndex, int pageSize) {
        // pageIndex comes before pageSize here, the reverse of the paged call in the category
        // presenter.
        RequestManagerUser.getInstance().getRequestService().getMessages(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<MessageInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<MessageInfo>> listResult) {
                        // The whole Result is handed over, so the view reads the list from it
                        // itself.
                        getView().updateMessages(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
