/*
 * Lists user entries returned by loadUserInfoRankingListByUser for the logged-in user, 10 per
 * page, and opens OtherUserInfoActivity with the tapped entry's uid. Each request reads the
 * current uid from LoginManager at call time. rightPageIndex is the paging state shared by the
 * refresh and load-more listeners, showError and updateUserInfosAndUploadImages. The last of these
 * uses it to choose between replacing and appending the list and to detect the last page.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage;
import com.callelin.app6.adapter.UploadUserInfoAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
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

import java.util.List;
import java.util.Objects;

public class MyAttentionActivity extends BaseMVPActivity<UploadImageContract.Presenter> implements UploadImageContract.View {
    @BindView(R.id.rc_attention)
    LRecyclerView rightLRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private Sub_cat_Adapter_UploadImage subcatAdapter;
    /**
     * Adapter that holds the rows. Its getDataList is indexed directly by click positions from the
     * wrapper.
     */
    private UploadUserInfoAdapter mUploadUserInfoAdapter = null;
    LinearLayoutManager linearlayoutmanager;
    List<UserInfoAndUploadImage> itemsData;
    int curIndex;
    int REQUEST_COUNT = 10;
    /**
     * Set from the page count of each result.
     */
    int pageCount = 0;
    private int rightPageIndex = 1;
    boolean loadMore = false;
    @Override
    protected int getContentId() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initData(Bundle data){
        super.initData(data);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        initRecyclerViewUserInfo();
    }

    private void initRecyclerViewUserInfo()
    {
        mUploadUserInfoAdapter = new UploadUserInfoAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mUploadUserInfoAdapter);

        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        rightLRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPageIndex = 1;
                // The uid is looked up fresh for every request, not cached.
                int uid = LoginManager.getInstance(MyAttentionActivity.this).getCurUid();
                mPresenter.loadUserInfoRankingListByUser(uid, rightPageIndex, REQUEST_COUNT);
            }
        });
        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the result is appended. showError undoes the step
                // if the request fails.
                rightPageIndex ++;
                int uid = LoginManager.getInstance(MyAttentionActivity.this).getCurUid();
                mPresenter.loadUserInfoRankingListByUser(uid,rightPageIndex,REQUEST_COUNT);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserInfoAndUploadImage userInfo = mUploadUserInfoAdapter.getDataList().get(position);
                Intent intent = new Intent(MyAttentionActivity.this, OtherUserInfoActivity.class);
                // Only the uid of the nested user info is passed on, under the extra key
                // "otherUid".
                intent.putExtra("otherUid", userInfo.getUserInfo().getUid());
                startActivity(intent);
            }
        });
    }
    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void processLogic() {
        super.processLogic();
        int uid = LoginManager.getInstance(this).getCurUid();
        // Initial load of page 1, since rightPageIndex starts at 1.
        mPresenter.loadUserInfoRankingListByUser(uid,rightPageIndex, REQUEST_COUNT);
    }

    @Override
    protected UploadImageContract.Presenter bindPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(rightLRecyclerView, rightPageIndex, REQUEST_COUNT);
    }

    /**
     * This screen only requests loadUserInfoRankingListByUser; a plain upload-image result is
     * given no handling here.
     */
    @Override
    public void updateUploadImages(Result<List<UploadImage>> datas) {

    }

    @Override
    public void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> datas) {
        List<UserInfoAndUploadImage> userInfoUploadImages = datas.getData();
        if (rightPageIndex > 1) {
            mUploadUserInfoAdapter.addAll(userInfoUploadImages);
        }
        else{
            // Page 1 clears before adding, so a refresh replaces the old rows instead of adding to
            // them.
            mUploadUserInfoAdapter.clear();
            mUploadUserInfoAdapter.addAll(userInfoUploadImages);
        }
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);
        pageCount = datas.getPageCount();
        // Example: with a page count of 2, loading page 2 turns load-more off because 2 <= 2. A
        // page count of 0 turns it off after the first page.
        if(datas.getPageCount() <= rightPageIndex) {
            rightLRecyclerView.setNoMore(true);
        }
    }
}
