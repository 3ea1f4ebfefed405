/*
 * Shows a two-column, paged grid of one user's uploaded images and lets the viewer open or delete
 * them. The uid comes from the "otherUid" extra, or from the logged-in user when that extra is
 * absent. Requests go through the presenter, which answers in updateUploadImages or showError. The
 * refresh and load-more listeners, the request and the reply all share rightPageIndex, and the
 * reply reads it to decide whether to replace the list or append to it. An EventBus subscription
 * opened in initData and closed in onDestroy redraws the grid whenever an ImageEvent is posted.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.R;
import com.callelin.app6.adapter.Sub_Adapter_my_uploadImage_List;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.common.ImageEvent;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfoAndUploadImage;
import com.callelin.app6.presenter.UploadImagePresenter;
import com.callelin.app6.presenter.contract.UploadImageContract;
import com.callelin.app6.utils.CallBackCommon;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUploadImagesActivity extends BaseMVPActivity<UploadImageContract.Presenter> implements UploadImageContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rc_images)
    LRecyclerView rightLRecyclerView;
    @BindView(R.id.image_toolbar_title_id)
    TextView textViewTitle;
    /**
     * Page size sent with every request and passed to the list each time a load finishes.
     */
    int REQUEST_COUNT = 10;
    private Sub_Adapter_my_uploadImage_List subcatAdapter;
    /**
     * One-based number of the page most recently requested; pull-to-refresh resets it to 1 and
     * load-more advances it.
     */
    private int rightPageIndex = 1;
    int curUid = 0;
    boolean loadMore = false;
    private CategoryModel mCategoryModel = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    int curIndex;

    @Override
    protected int getContentId() {
        return R.layout.activity_my_uploadimage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra reads as 0, which makes the code below fall back to the logged-in user's
        // uid.
        curUid = getIntent().getIntExtra("otherUid", 0);
        if (curUid == 0) {
            curUid = LoginManager.getInstance(this).getCurUid();
        }
        // This registration pairs with the unregister in onDestroy; without it onMessageEvent
        // would never be delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initRecyclerView();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void initToolbar() {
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
        loadMyUploadImages();
    }

    private void loadMyUploadImages() {
        // With a uid of 0 no request is made, so neither updateUploadImages nor showError runs for
        // this load.
        if (curUid != 0) {
            mPresenter.loadUploadImagesByUid(curUid, rightPageIndex, REQUEST_COUNT);
        }
    }

    /**
     * Delivery runs on the main thread, so the adapter can be told to redraw directly. The event's
     * contents are not read, so any ImageEvent redraws the whole grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent event) {
        subcatAdapter.notifyDataSetChanged();
    }

    @Override
    protected UploadImageContract.Presenter bindPresenter() {
        return new UploadImagePresenter();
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
    public void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> result) {

    }


    private void initRecyclerView() {
        // The second argument sets two images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        List<UploadImage> mlist = new ArrayList<>();
        rightLRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; its data arrives only through setItem_data or
        // addItem_data in updateUploadImages.
        subcatAdapter = new Sub_Adapter_my_uploadImage_List(this, mlist, R.layout.subcat_item_my_uploadimage_detail);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);
        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next reply replace the list instead of appending
                // to it.
                rightPageIndex = 1;
                loadMyUploadImages();
            }
        });
        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request so that updateUploadImages sees a
                // value above 1 and appends.
                rightPageIndex++;
                loadMyUploadImages();
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UploadImage uploadImage = subcatAdapter.getItem_data().get(position);
                Intent intent = new Intent(MyUploadImagesActivity.this, UploadImageDetailActivity.class);
                intent.putExtra("uploadImage", uploadImage);
                MyUploadImagesActivity.this.startActivity(intent);
            }
        });
        mLRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                UploadImage uploadImage = subcatAdapter.getItem_data().get(position);
                // A long press opens an action sheet whose items come from the delete-action array
                // resource.
                UIActionSheetDialog dialog = new UIActionSheetDialog.ListIOSBuilder(MyUploadImagesActivity.this)
                        .addItems(R.array.arrays_items_delete_action)
                        .setItemsTextColorResource(R.color.colorActionSheetItemText)
                        .setTitle(null)
                        .setCancel(R.string.cancel)
                        .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onClick(BasisDialog dialog, View itemView, int position) {
                                // The sheet's own position argument is not checked, so tapping any
                                // sheet item sends the delete for the long-pressed image. The
                                // callback then removes that image from the adapter.
                                LoginManager.getInstance(MyUploadImagesActivity.this).deleteUploadImage(uploadImage.getId(), new CallBackCommon() {
                                    @Override
                                    public void updateCommon(Result result) {
                                        subcatAdapter.deleteItem_data(uploadImage);
                                    }
                                });
                            }
                        })
                        .create();
                dialog.setDimAmount(.6f);
                dialog.setAlpha(1f);
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void recItemLongClick(final UploadImage uploadImage) {
        UIActionSheetDialog dialog = new UIActionSheetDialog.ListIOSBuilder(MyUploadImagesActivity.this)
                .addItems(R.array.arrays_items_delete_action)
                .setItemsTextColorResource(R.color.colorActionSheetItemText)
                .setTitle(null)
                .setCancel(R.string.cancel)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View itemView, int position) {
                    }
                })
                .create();

        dialog.setDimAmount(.6f);
        dialog.setAlpha(1f);
        dialog.show();
    }

    @Override
    public void updateUploadImages(Result<List<UploadImage>> result) {
        List<UploadImage> lists = result.getData();

        // Page 1 replaces the grid contents and later pages append to it. For example, after a
        // refresh rightPageIndex is 1 and setItem_data runs; after two load-mores it is 3 and
        // addItem_data runs.
        if (rightPageIndex > 1) {
            subcatAdapter.addItem_data(lists);
        } else {
            subcatAdapter.setItem_data(lists);
        }
        // Ends the pull or load-more indicator for the page that just arrived.
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);
        // Load-more is switched off once the current page reaches the server's page count. With
        // pageCount 3 this happens when page 3 arrives; with a pageCount of 0 or 1 it happens at
        // once on page 1.
        if (result.getPageCount() <= rightPageIndex) {
            rightLRecyclerView.setNoMore(true);
        }
    }
}
