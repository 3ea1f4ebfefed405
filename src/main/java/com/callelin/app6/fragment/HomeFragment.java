/*
 * Shows the home screen: a header with a banner above a list of categories and their images.
 * processLogic asks the presenter for the banner and the category list. The presenter answers
 * through updateBanner and updateCategoryAndImages, which fill the banner and the list adapter.
 * initWidget assigns mHomeTopBanner and mLRecyclerViewAdapter, and initClick and the later updates
 * use both. An ImageEvent on EventBus either reloads the categories (message "setCategorys") or
 * only redraws the current rows.
 */
package com.callelin.app6.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.adapter.CategoryImageAdapter;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.common.ImageEvent;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.BannerModel;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.presenter.FragmentHomePresenter;
import com.callelin.app6.presenter.contract.FragmentHomeContract;
import com.callelin.app6.utils.SPUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMVPFragment<FragmentHomeContract.Presenter>
        implements BGABanner.Adapter<ImageView, String>,
        FragmentHomeContract.View, CategoryImageAdapter.ClickInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View headView;
    @BindView(R.id.home_recycler_view)
    LRecyclerView mRecyclerView;
    /**
     * Set by updateBanner and read by the banner click delegate, which indexes its banner list by
     * the tapped position.
     */
    BannerModel mBannerModel;
    private BGABanner mHomeTopBanner;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CategoryImageAdapter mCategoryImageAdapter = null;

    @Override
    protected void initClick() {
        super.initClick();
        // The banner item at position comes from the same list, in the same order, that
        // initTopBanner turned into URLs, so the tapped position picks the matching CategoryModel.
        mHomeTopBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

                Intent intentImages = new Intent(getContext(), ImagesActivity.class);
                intentImages.putExtra("categorymodel",mBannerModel.banner.get(position));
                getContext().startActivity(intentImages);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPresenter.loadBanner();
        loadCategoryAndImages();

    }

    /**
     * With no saved list (null) the default load runs. For example, a saved list of four ids goes
     * to loadCategoryAndImagesByIds, while a list of exactly three still uses the default load.
     */
    private void loadCategoryAndImages() {
        // Use the saved category selection only when more than three categories were chosen
        List<Integer> categoryIds = SPUtil.getListInt(getActivity(),"categorysKey");
        if(categoryIds == null || categoryIds.size() <=3){
            mPresenter.loadCategoryAndImages();
        }else{
            mPresenter.loadCategoryAndImagesByIds(categoryIds);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration lets onMessageEvent receive ImageEvent posts. onDetach unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The header is inflated with no parent because LRecyclerViewAdapter.addHeaderView places
        // it in the list.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view, null);
        mHomeTopBanner = headView.findViewById( R.id.home_top_banner );
        // This must come before addHeaderView, since it is what creates mLRecyclerViewAdapter.
        initLRecylerView();
        mLRecyclerViewAdapter.addHeaderView(headView);


    }


    void initTopBanner(BGABanner banner,BannerModel bannerModel){
        // Autoplay is on only when there are at least two entries, so a single banner image stays
        // still.
        banner.setAutoPlayAble(bannerModel.banner.size() > 1);
        // Passing this makes fillBannerItem the callback that draws each page.
        banner.setAdapter(this);
        List<String> urls = new ArrayList<>(bannerModel.banner.size());
        List<String> titles = new ArrayList<>(bannerModel.banner.size());
        for (CategoryModel categoryModel : bannerModel.banner) {
            // The URL joins the base and the image name with a slash, e.g. image "a.jpg" becomes
            // BASE_IMAGE_URL + "/a.jpg".
            urls.add(Constant.BASE_IMAGE_URL+"/"+categoryModel.getImage());
            titles.add(categoryModel.getName());
        }

        // urls and titles are parallel lists, so index i of each describes the same banner page.
        banner.setData(urls, titles);
    }


    private void initLRecylerView() {
        mCategoryImageAdapter = new CategoryImageAdapter(getActivity());
        // The category adapter is wrapped so the list can carry the header view.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCategoryImageAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pull-to-refresh and load-more are both off. The list changes only through presenter
        // updates and EventBus events.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // model is one of the URL strings given to setData, and Glide loads it into that page's
        // ImageView.
        Glide.with(itemView.getContext())
                .load(model)

                .into(itemView);
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FragmentHomeContract.Presenter bindPresenter() {
        return new FragmentHomePresenter();
    }

    @Override
    public void updateBanner(BannerModel bannerModel){
        mBannerModel = bannerModel;
        initTopBanner(mHomeTopBanner,bannerModel);
    }

    @Override
    public void buttonClick(CategoryModel categoryModel) {

    }

    @Override
    public void updateCategoryAndImages(List<CategoryAndImagesItemModel> cs) {
        mCategoryImageAdapter.setDataList(cs);

    }

    @Override
    public void showError() {
        Toast.makeText(mRecyclerView.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void complete() {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Events arrive on the main thread, so the adapter and presenter are called from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent imageEvent) {
        if(imageEvent.getMsg() != null && imageEvent.getMsg().equals("setCategorys")){
            loadCategoryAndImages();
        }else{
            // A null message or any other text only redraws the rows already held by the adapter.
            mCategoryImageAdapter.notifyDataSetChanged();
        }
    }
}
