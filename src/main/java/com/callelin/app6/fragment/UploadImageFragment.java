/*
 * Shows the current user's uploaded images in a two-column pull-to-refresh grid, ten per page.
 * processLogic, pull-to-refresh, load-more and a user-info event each ask the presenter for a
 * page, and the presenter answers through updateUploadImages or showError. The fields
 * rightPageIndex and pageCount are shared by the listeners and these callbacks. They decide
 * whether a reply replaces or extends the grid and when load-more stops. The fragment receives
 * EventBus events from initData until onDetach.
 */
package com.callelin.app6.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.activity.UploadImageActivity;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.model.BundleData;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.model.UserInfoAndUploadImage;
import com.callelin.app6.presenter.UploadImagePresenter;
import com.callelin.app6.presenter.contract.UploadImageContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadImageFragment extends BaseMVPFragment<UploadImageContract.Presenter>
        implements
        UploadImageContract.View
        , Sub_cat_Adapter_UploadImage.ClickInterface {

    @BindView(R.id.rc_upload_image)
    LRecyclerView rightLRecyclerView;

    private Sub_cat_Adapter_UploadImage subcatAdapter;



    /**
     * Page most recently requested, starting at 1; listeners change it before each request, and
     * the callbacks read it to tell which page arrived.
     */
    int rightPageIndex = 1;
    /**
     * Page total from the last reply, 0 until a reply arrives.
     */
    int pageCount = 0;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    int REQUEST_COUNT = 10;


    public UploadImageFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // The uid is read from LoginManager on every request rather than kept, so each load
        // follows whichever user is current.
        int uid = LoginManager.getInstance(getContext()).getCurUid();

        mPresenter.loadUploadImages(uid,rightPageIndex,REQUEST_COUNT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(Bundle bundle){
        super.initWidget(bundle);

        initRecyclerView();
    }

    private void initRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);


        ArrayList<UploadImage> items = new ArrayList<UploadImage>();

        rightLRecyclerView.setLayoutManager(gridLayoutManager);
        subcatAdapter = new Sub_cat_Adapter_UploadImage(getContext(), items, R.layout.subcat_item_inspiration);
        // The grid starts empty, and the list and the item-click listener both work through this
        // wrapping adapter, not subcatAdapter directly.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);
        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPageIndex = 1;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadImages(uid,rightPageIndex,REQUEST_COUNT);
            }
        });

        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so updateUploadImages sees a page above 1 and
                // appends; showError steps it back if the request fails.
                rightPageIndex++;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadImages(uid,rightPageIndex,REQUEST_COUNT);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {

                BundleData<UploadImage> bundleData = new BundleData();
                // The whole loaded list goes along with the tapped position, so the opened screen
                // can page through every image loaded so far.
                bundleData.setListData(subcatAdapter.getItem_data());
                Intent intent = new Intent(getContext(), UploadImageActivity.class);
                intent.putExtra("bundleData", bundleData);
                intent.putExtra("index", position);
                intent.putExtra("pageindex", rightPageIndex);
                // Computed from the last reply: with pageCount 3, page 2 gives false and page 3
                // gives true.
                intent.putExtra("loadMore", pageCount <= rightPageIndex);

                getContext().startActivity(intent);
            }
        });

    }


    /**
     * Any Result<UserInfo> posted on the bus reloads page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result<UserInfo> userInfo){
        refreshView();
    }

    private void refreshView(){
        rightPageIndex = 1;
        // Clears the end-of-list state updateUploadImages may have set, so load-more works again
        // after the reload.
        rightLRecyclerView.setNoMore(false);
        int uid = LoginManager.getInstance(getContext()).getCurUid();

        mPresenter.loadUploadImages(uid,rightPageIndex,REQUEST_COUNT);

    }

    @Override
    public void updateUploadImages(Result<List<UploadImage>> result) {

        List<UploadImage> uploadImageList = result.getData();
        // Page 1 (first load, refresh or reload) replaces the grid; later pages append to it.
        if(rightPageIndex > 1) {
            subcatAdapter.addItem_data(uploadImageList);
        }else {
            subcatAdapter.setItem_data(uploadImageList);
        }
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);

        pageCount = result.getPageCount();
        // Example: pageCount 3 after loading page 3 gives 3 <= 3 and turns load-more off; a
        // pageCount of 0 turns it off already on page 1.
        if(result.getPageCount() <= rightPageIndex){
            rightLRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(rightLRecyclerView, rightPageIndex, REQUEST_COUNT);
    }

    @Override
    public void complete() {

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_upload_image;
    }

    public void onButtonPressed(Uri uri) {

    }
    /**
     * Multiplies by screen density and adds 0.5 before the cast to round: at density 2.75, 8 dp
     * gives 22.5, cast to 22.
     */
    public int dpToPx(final Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the register in initData, so the bus stops delivering events to this fragment
        // once it is detached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected UploadImageContract.Presenter bindPresenter() {
        return new UploadImagePresenter();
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
    public void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> result) {

    }

    @Override
    public void recItemClick(UploadImage uploadImage) {

    }

    @Override
    public void recItemLongClick(UploadImage uploadImage) {

    }
}
