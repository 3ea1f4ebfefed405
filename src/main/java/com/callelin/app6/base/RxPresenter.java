package com.callelin.app6.base;

/**
 * Keeps the attached view. detachView leaves it in place, so a response that arrives after the
 * screen is gone still finds its view.
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {
    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
    }

    protected T getView() {
        return mView;
    }
}
