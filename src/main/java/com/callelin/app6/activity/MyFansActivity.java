/*
 * Lists the logged-in user's fans, as returned by the presenter's loadFans, 20 per page, and opens
 * OtherUserInfoActivity with the tapped user's uid. Each request reads the uid from LoginManager
 * at call time. rightPageIndex is the paging state shared by the refresh and load-more listeners,
 * showError and updateUserInfos. A value of 1 means replace the list, anything larger means
 * append, and reaching the reported page count ends load-more.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.UserInfoAttentionAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.presenter.UserInfoPresenter;
import com.callelin.app6.presenter.contract.UserInfoContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;
import java.util.Objects;

public class MyFansActivity extends BaseMVPActivity<UserInfoContract.Presenter> implements UserInfoContract.View {
    @BindView(R.id.rc_attention)
    LRecyclerView rightLRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private UserInfoAttentionAdapter mUserInfoAttentionAdapter = null;
    LinearLayoutManager linearlayoutmanager;
    int curIndex;
    /**
     * Page size of 20, sent with each loadFans call and passed to refreshComplete.
     */
    int REQUEST_COUNT = 20;
    int pageCount = 0;
    private int rightPageIndex = 1;
    boolean loadMore = false;
    @Override
    protected int getContentId() {
        return R.layout.activity_my_fans;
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
        mUserInfoAttentionAdapter = new UserInfoAttentionAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mUserInfoAttentionAdapter);

        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        rightLRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 1 before the request so updateUserInfos replaces the list rather than
                // appending.
                rightPageIndex = 1;
                int uid = LoginManager.getInstance(MyFansActivity.this).getCurUid();
                mPresenter.loadFans(uid, rightPageIndex, REQUEST_COUNT);
            }
        });
        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the result is appended. On failure showError steps
                // it back.
                rightPageIndex ++;
                int uid = LoginManager.getInstance(MyFansActivity.this).getCurUid();
                mPresenter.loadFans(uid,rightPageIndex,REQUEST_COUNT);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes straight into the adapter's data list.
                UserInfo userInfo = mUserInfoAttentionAdapter.getDataList().get(position);
                Intent intent = new Intent(MyFansActivity.this, OtherUserInfoActivity.class);
                intent.putExtra("otherUid", userInfo.getUid());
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
        mPresenter.loadFans(uid,rightPageIndex, REQUEST_COUNT);
    }

    @Override
    protected UserInfoContract.Presenter bindPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(rightLRecyclerView, rightPageIndex, REQUEST_COUNT);
    }

    @Override
    public void updateUserInfos(Result<List<UserInfo>> datas) {
        List<UserInfo> fans = datas.getData();
        if (rightPageIndex > 1) {
            mUserInfoAttentionAdapter.addAll(fans);
        }
        else{
            // Clearing before adding on page 1 keeps a refresh from stacking the new rows on top
            // of the old ones.
            mUserInfoAttentionAdapter.clear();
            mUserInfoAttentionAdapter.addAll(fans);
        }
        // Ends the running refresh or load-more indicator.
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);
        pageCount = datas.getPageCount();
        // Example: with a page count of 3, pages 1 and 2 leave load-more on, and page 3 turns it
        // off since 3 <= 3.
        if(datas.getPageCount() <= rightPageIndex) {
            rightLRecyclerView.setNoMore(true);
        }
    }
}
