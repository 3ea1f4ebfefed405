/*
 * Shows a horizontal strip of photo filters for one type. The type is given at construction, saved
 * in the argument Bundle and read back in initData. initWidget then builds a FilterViewAdapter for
 * that type, with this fragment as its FilterListener.
 */
package com.callelin.app6.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.FilterListener;
import com.callelin.app6.adapter.FilterViewAdapter;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.presenter.FilterPresenter;
import com.callelin.app6.presenter.contract.FilterContract;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public class FilterFragment extends BaseMVPFragment<FilterContract.Presenter> implements FilterContract.View, FilterListener{

    /**
     * Holds an empty string until it is set from the constructor or from the Bundle in initData.
     */
    private String type = "";
    @BindView(R.id.rc_filter)
    public RecyclerView rc_filter;

    public FilterFragment() {
    }

    /**
     * The type is kept in a Bundle too, so a fragment the system recreates gets it back.
     */
    public FilterFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected FilterContract.Presenter bindPresenter() {
        return new FilterPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Overwrites the field, so a recreated fragment, built through the no-argument
        // constructor, still gets the type it was first given.
        type = getArguments().getString("type");
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        LinearLayoutManager llm = new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rc_filter.setLayoutManager(llm);
        setAdapter();
    }

    private void setAdapter(){

        // The adapter receives the application context, this fragment as the listener for filter
        // picks, and the type read in initData.
        FilterViewAdapter filterViewAdapter = new FilterViewAdapter(getContext().getApplicationContext(),this,type);
        rc_filter.setAdapter(filterViewAdapter);
        filterViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
    }
}
