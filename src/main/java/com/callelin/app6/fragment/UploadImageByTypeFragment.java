/*
 * A page with a row of tabs over a ViewPager, whose pages come from
 * SectionsPagerUploadImageAdapter. Its presenter does no work, and the error and completion
 * callbacks are empty.
 */
package com.callelin.app6.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.SectionsPagerUploadImageAdapter;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.presenter.EmptyPresenter;
import com.callelin.app6.presenter.contract.EmptyContract;
import com.google.android.material.tabs.TabLayout;

/**
 * Ranking tab: one page per entry of upload_image_tab (works by time, by likes, users by fans,
 * by uploads).
 */
public class UploadImageByTypeFragment extends BaseMVPFragment<EmptyContract.Presenter> implements EmptyContract.View {

    @BindView(R.id.tabs_uploadimage_type)
    TabLayout tabs_uploadimage_type;
    @BindView(R.id.view_pager_uploadimage_type)
    ViewPager pager_uploadimage_type;

    @Override
    protected int getContentId() {
        return R.layout.fragment_uploadimage_type;
    }

    @Override
    protected EmptyContract.Presenter bindPresenter() {
        // The screen makes no server calls, so an empty presenter is enough for the base class.
        return new EmptyPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The child fragment manager nests the page fragments inside this fragment, so they follow
        // its lifecycle rather than the activity's.
        pager_uploadimage_type.setAdapter(new SectionsPagerUploadImageAdapter(getContext(), getChildFragmentManager()));
        // The tabs take their titles from the adapter's page titles, so this must run after
        // setAdapter.
        tabs_uploadimage_type.setupWithViewPager(pager_uploadimage_type);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }
}
