/*
 * Shows one category's images from the presenter as a paged grid, or the locally stored paintings
 * when the category id equals MY_PRODUCTION. Every step from initToolbar through loadImages reads
 * mCategoryModel, so initData must have filled it first. rightPageIndex is shared state. The
 * refresh and load-more listeners set it, loadImages sends it, updateImageModelByCategoryId uses
 * it to choose between replacing and appending, and showError steps it back when a request fails.
 * Tapping an item hands it to LoginManager.uploadImage. In local mode, a long press or the menu's
 * clear item deletes entries through OfflineData and the adapter's list together.
 */
package com.callelin.app6.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.R;
import com.callelin.app6.adapter.Sub_cat_Adapter_New;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.presenter.FragmentCategoryPresenter;
import com.callelin.app6.presenter.contract.CategorysContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.callelin.app6.utils.OfflineData;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one category ("categorymodel") in a paged two-column grid. Category id -1 shows
 * the paintings saved on this device instead, which a long press deletes and the clear item empties.
 */
public class ImagesActivity extends BaseMVPActivity<CategorysContract.Presenter> implements CategorysContract.View {
    /**
     * A category id equal to this switches the screen to local data; isMyProduction makes the
     * comparison.
     */
    public static final int MY_PRODUCTION = -1;

    Toolbar mToolbar;
    LRecyclerView mRecyclerView;
    private CategoryModel mCategoryModel;
    private Sub_cat_Adapter_New subcatAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The 1-based page the next server request asks for.
     */
    private int rightPageIndex = 1;
    /**
     * Page size sent with every request and also passed to refreshComplete.
     */
    int REQUEST_COUNT = 10;

    @Override
    protected int getContentId() {
        return R.layout.activity_images;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Must not be null, because the toolbar title and every isMyProduction check dereference
        // it.
        mCategoryModel = (CategoryModel) getIntent().getSerializableExtra("categorymodel");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(mCategoryModel.getName());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRecyclerView = findViewById(R.id.rc_images);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The grid starts empty and is filled by loadImages or updateImageModelByCategoryId.
        subcatAdapter = new Sub_cat_Adapter_New(this, new ArrayList<ImagesModel>(), R.layout.subcat_item_inspiration);
        subcatAdapter.setShowLocal(isMyProduction());
        // Wrapping the grid adapter lets LRecyclerView add refresh and load-more; initClick sets
        // the click listeners on this wrapper, not on subcatAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes updateImageModelByCategoryId replace the list instead
                // of appending to it.
                rightPageIndex = 1;
                loadImages();
            }
        });
        if (isMyProduction()) {
            // Local paintings are read in one piece, so there are no further pages to load.
            mRecyclerView.setLoadMoreEnabled(false);
        } else {
            mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // For example, with pages 1 and 2 shown, reaching the end asks for page 3; if
                    // that fails, showError steps the index back.
                    rightPageIndex += 1;
                    loadImages();
                }
            });
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the adapter's own list.
                ImagesModel item = subcatAdapter.getItem_data().get(position);
                LoginManager.getInstance(ImagesActivity.this).uploadImage(item, ImagesActivity.this);
            }
        });
        if (isMyProduction()) {
            mLRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    // Only local mode gets this listener, so server images can't be deleted by a
                    // long press.
                    recItemLongClick(subcatAdapter.getItem_data().get(position));
                }
            });
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadImages();
    }

    @Override
    protected CategorysContract.Presenter bindPresenter() {
        return new FragmentCategoryPresenter();
    }

    private boolean isMyProduction() {
        return mCategoryModel.getCategoryId() == MY_PRODUCTION;
    }

    private void loadImages() {
        if (isMyProduction()) {
            // Reads the whole stored list on each load and replaces what is shown, so
            // rightPageIndex plays no part here.
            subcatAdapter.setItem_data(OfflineData.getImagesModels(this));
            // Ends the pull-to-refresh indicator, as a server page would.
            mRecyclerView.refreshComplete(REQUEST_COUNT);
        } else {
            // Page size before page index, as the service takes them.
            mPresenter.loadImageModelByCategoryId(mCategoryModel.getCategoryId(), REQUEST_COUNT, rightPageIndex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holding the clear item is inflated only in local mode, so clearAll can't be
        // reached for server categories.
        if (isMyProduction()) {
            getMenuInflater().inflate(R.menu.images_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_clear) {
            clearAll();
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearAll() {
        // The stored data is removed only after the user picks an entry in the sheet.
        showDeleteSheet(new UIActionSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(BasisDialog dialog, View view, int position) {
                // Removes each stored painting by its image id first, then empties the shown list
                // in place and redraws the grid.
                for (ImagesModel imagesModel : subcatAdapter.getItem_data()) {
                    OfflineData.removeData(imagesModel.getImageId().toString(), ImagesActivity.this);
                }
                subcatAdapter.getItem_data().clear();
                subcatAdapter.notifyDataSetChanged();
            }
        });
    }

    private void recItemLongClick(ImagesModel imagesModel) {
        showDeleteSheet(new UIActionSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(BasisDialog dialog, View view, int position) {
                OfflineData.removeData(imagesModel.getImageId().toString(), ImagesActivity.this);
                // Drops this exact object from the shown list after removing its stored copy, so
                // the grid and storage stay in step.
                subcatAdapter.getItem_data().remove(imagesModel);
                subcatAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showDeleteSheet(UIActionSheetDialog.OnItemClickListener listener) {
        // Both delete paths share this sheet. Their listeners ignore the position they receive, so
        // any entry of the delete array confirms.
        new UIActionSheetDialog.ListIOSBuilder(ImagesActivity.this)
                .addItems(R.array.arrays_items_delete_action)
                .setItemsTextColorResource(R.color.colorActionSheetItemText)
                .setTitle(null)
                .setCancel(R.string.cancel)
                .setOnItemClickListener(listener).create().setDimAmount(0.6f).setAlpha(1f).show();
    }

    @Override
    public void updateCategoryAndImages(List<CategoryAndImagesItemModel> items) {
    }

    @Override
    public void updateImageModelByCategoryId(Result<List<ImagesModel>> listResult) {
        // Any page after the first appends to the list; page 1 replaces it. For example, with
        // rightPageIndex 3 the third batch of up to ten is added after the twenty already shown.
        if (rightPageIndex > 1) {
            subcatAdapter.addItem_data(listResult.getData());
        } else {
            subcatAdapter.setItem_data(listResult.getData());
        }
        mRecyclerView.refreshComplete(REQUEST_COUNT);
        // The server's page count ends load-more. For example, pageCount 3 with rightPageIndex 3
        // sets no-more; pageCount 0 sets it at once.
        if (listResult.getPageCount() <= rightPageIndex) {
            mRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(mRecyclerView, rightPageIndex, REQUEST_COUNT);
    }

    @Override
    public void complete() {
    }
}
