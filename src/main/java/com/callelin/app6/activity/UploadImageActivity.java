/*
 * Shows a scrollable list of UploadImage items passed in through the intent, starting at the
 * passed index, and pages more items from the presenter for the logged-in user. rightPageIndex is
 * shared by every path. Pull-to-refresh and any Result event reset it to 1, load-more increments
 * it before requesting, and updateUploadImages replaces the items on page 1 and appends them
 * otherwise. The activity registers on EventBus in initData and unregisters in onDestroy.
 */
package com.callelin.app6.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage_List;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.model.BundleData;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.model.UserInfoAndUploadImage;
import com.callelin.app6.presenter.UploadImagePresenter;
import com.callelin.app6.presenter.contract.UploadImageContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadImageActivity extends BaseMVPActivity<UploadImageContract.Presenter> implements UploadImageContract.View {


    @BindView(R.id.rc_images)
    LRecyclerView lRecyclerView;
    /**
     * This comes from the intent's BundleData and is what the adapter shows before any request
     * completes.
     */
    List<UploadImage> itemsData;
    Sub_cat_Adapter_UploadImage_List subcatAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The page size, sent with every request and also passed to refreshComplete and
     * CommonUtil.loadFailed.
     */
    int REQUEST_COUNT = 10;
    /**
     * The 1-based page of the last request. If "pageindex" was 2, the first load-more asks for
     * page 3.
     */
    private int rightPageIndex = 1;
    /**
     * This value is passed unchanged to setNoMore, so true turns off loading more from the start.
     */
    boolean loadMore = false;
    int curIndex;
    LinearLayoutManager linearlayoutmanager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected UploadImageContract.Presenter bindPresenter() {
        return new UploadImagePresenter();
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Registering makes onMessageEvent receive posts, and the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The launching intent must carry a BundleData under "bundleData".
        BundleData bundleData = (BundleData) getIntent().getSerializableExtra("bundleData");
        itemsData = bundleData.getListData();
        curIndex= getIntent().getIntExtra("index",0);

        rightPageIndex = getIntent().getIntExtra("pageindex",1);
        loadMore = getIntent().getBooleanExtra("loadMore", false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initRecyclerView();
    }

    //定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( Result<UserInfo> result) {
        // EventBus delivers by runtime class, so any posted Result, whatever its type argument,
        // triggers a reload of page 1.
        refreshView();

    }
    //重新刷新页面
    private void refreshView(){
        // Page 1 makes updateUploadImages replace the list instead of appending.
        rightPageIndex = 1;
        int UserId = LoginManager.getInstance(this).getCurUid();

        mPresenter.loadUploadImages(UserId,rightPageIndex,REQUEST_COUNT);




    }
    @Override
  protected void onDestroy() {
        super.onDestroy();
      EventBus.getDefault().unregister(this);

    }
    private void initRecyclerView() {
        linearlayoutmanager = new LinearLayoutManager(this);
        // The scroll target is the index passed in "index".
        linearlayoutmanager.scrollToPosition(curIndex);
        lRecyclerView.setLayoutManager(linearlayoutmanager);
        // The adapter starts with the items from the intent, so the scroll position set above
        // refers to them.
        subcatAdapter = new Sub_cat_Adapter_UploadImage_List(this, itemsData,R.layout.subcat_item_upload_image_detail);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPageIndex = 1;
                int UserId = LoginManager.getInstance(UploadImageActivity.this).getCurUid();

                mPresenter.loadUploadImages(UserId,rightPageIndex,REQUEST_COUNT);


            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. showError then adjusts it through
                // CommonUtil.loadFailed if the request fails.
                rightPageIndex++;
                int UserId = LoginManager.getInstance( UploadImageActivity.this).getCurUid();
                mPresenter.loadUploadImages(UserId,rightPageIndex,REQUEST_COUNT);



            }
        });
        // This sets the starting state of the load-more footer from the intent flag.
        lRecyclerView.setNoMore(loadMore);

    }

    @Override
    protected void initClick() {
        super.initClick();

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolbar);
        // 显示返回按键
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        // Tapping the back arrow closes the activity, the same as the system back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(lRecyclerView, rightPageIndex, REQUEST_COUNT);
    }

    @Override
    public void updateUploadImages(Result<List<UploadImage>> result) {
        List<UploadImage> uploadImages =  result.getData();

        // With rightPageIndex at 3 the new items are appended, and at 1 they replace what is
        // shown, including the intent's items.
        if (rightPageIndex > 1) {
            subcatAdapter.addItem_data(uploadImages);
        } else {
            subcatAdapter.setItem_data(uploadImages);
        }

        // This ends the refresh or load-more indicator for a page of REQUEST_COUNT items.
        lRecyclerView.refreshComplete(REQUEST_COUNT);
        // With a page count of 3 and rightPageIndex at 3, loading more stops, and so it does for
        // any later page.
        if (result.getPageCount() <= rightPageIndex) {
            lRecyclerView.setNoMore(true);
        }


    }

    @Override
    public void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> result) {

    }

    @Override
    public void complete() {

    }



}
