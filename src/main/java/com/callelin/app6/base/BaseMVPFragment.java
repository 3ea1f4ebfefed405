/*
 * Fragment base that pairs a layout with a presenter. The view is inflated and ButterKnife-bound
 * in onCreateView, onViewCreated runs the hooks, and onDestroy detaches whichever presenter was
 * last created.
 */
package com.callelin.app6.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Builds its view from getContentId and runs initData (once per attach), initWidget, initClick and
 * processLogic, which attaches the presenter.
 */
public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends Fragment {
    protected T mPresenter;
    /**
     * Reset on every attach, so initData runs once per attach even when the view is rebuilt, for
     * example after the back stack.
     */
    private boolean mDataInitialized;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mDataInitialized = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        // Binding before the view is returned lets the hooks in onViewCreated use the bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mDataInitialized) {
            mDataInitialized = true;
            initData(savedInstanceState);
        }
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    protected abstract T bindPresenter();

    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    @SuppressWarnings("unchecked")
    protected void processLogic() {
        // A new presenter is created and attached each time the view is created. Subclasses that
        // override this must call super, or mPresenter stays null.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, in which case there is nothing to detach.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
