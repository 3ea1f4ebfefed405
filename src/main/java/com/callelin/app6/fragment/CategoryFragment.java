/*
 * Two-pane category browser: a left list of categories and a right two-column grid showing the
 * images of one category, both fed by a presenter. On start it asks the presenter for categories,
 * possibly limited to saved ids, and shows the first category's images. After that it pages the
 * grid ten items at a time through pull-to-refresh and load-more, using rightCategoryId and
 * rightPageIndex, which left clicks reset. Results come back through updateCategoryAndImages,
 * updateImageModelByCategoryId or showError. An EventBus ImageEvent can either reload everything
 * or just redraw the grid.
 */
package com.callelin.app6.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.LeftAdapter;
import com.callelin.app6.adapter.Sub_cat_Adapter_New;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.common.ImageEvent;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.presenter.FragmentCategoryPresenter;
import com.callelin.app6.presenter.contract.CategorysContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.callelin.app6.utils.SPUtil;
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

public class CategoryFragment extends BaseMVPFragment<CategorysContract.Presenter> implements
        CategorysContract.View, LeftAdapter.ClickInterface {

    @BindView(R.id.rv_sort_left)
    RecyclerView leftRecyclerView;
    LeftAdapter leftAdapter;

    @BindView(R.id.rv_sort_right)
    LRecyclerView rightLRecyclerView;
    private Sub_cat_Adapter_New subcatAdapter;
    /**
     * Holds -1 until the first category list or a left click supplies a real id.
     */
    private int rightCategoryId = -1;
    /**
     * 1-based page of the right grid; refresh and left clicks reset it to 1, and load-more raises
     * it before sending the request.
     */
    private int rightPageIndex = 1;
    /**
     * True while a load-more request is out, so that only its failure steps the page back.
     */
    boolean loadMore = false;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size sent with every image request and also passed to refreshComplete.
     */
    int REQUEST_COUNT = 10;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Override
    protected CategorysContract.Presenter bindPresenter() {
        return new FragmentCategoryPresenter();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadCategoryAndImages();

    }

    // Uses the saved category selection when more than three ids are stored
    private void loadCategoryAndImages() {
        List<Integer> categorysIds = SPUtil.getListInt(getActivity(), "categorysKey");

        if (categorysIds != null && categorysIds.size() > 3) {
            mPresenter.loadCategoryAndImagesByIds(categorysIds);
        } else {
            mPresenter.loadCategoryAndImages();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_category;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDetach; the two calls must stay paired, because
        // EventBus refuses a second registration of the same subscriber.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new LeftAdapter(getContext());
        leftAdapter.clickInterface = this;
        leftRecyclerView.setAdapter(leftAdapter);

        // Two images per row; the list starts empty and fills when the first category arrives.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        ArrayList<ImagesModel> list = new ArrayList<>();
        rightLRecyclerView.setLayoutManager(manager);
        subcatAdapter = new Sub_cat_Adapter_New(getContext(), list, R.layout.subcat_item_inspiration);
        // Item clicks and paging are wired through this wrapper rather than through subcatAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);

        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the current category; the result replaces the
                // grid because rightPageIndex is 1.
                rightPageIndex = 1;
                mPresenter.loadImageModelByCategoryId(rightCategoryId, REQUEST_COUNT, rightPageIndex);
            }

        });
        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so that updateImageModelByCategoryId
                // appends the result, and loadMore marks the request so that showError can step
                // back if it fails.
                rightPageIndex += 1;
                loadMore = true;
                mPresenter.loadImageModelByCategoryId(rightCategoryId, REQUEST_COUNT, rightPageIndex);
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes subcatAdapter's data directly, and the tapped image is
                // handed to LoginManager along with the context.
                ImagesModel item = subcatAdapter.getItem_data().get(position);
                LoginManager.getInstance(getContext()).uploadImage(item, getContext());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent event) {
        // The message "setCategorys" reloads both panes from scratch; any other message, or a null
        // one, only redraws the current grid.
        if (event.getMsg() != null && event.getMsg().equals("setCategorys")) loadCategoryAndImages();
        else subcatAdapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest: 8 dp at density 2.75 gives 22 + 0.5 =
     * 22.5, which is truncated to 22.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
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
    public void updateCategoryAndImages(List<CategoryAndImagesItemModel> datas) {
        leftAdapter.setDataList(datas);

        // An empty list leaves the right grid as it was. Otherwise the images that came with the
        // first category fill the grid, and paging restarts at page 1 with load-more enabled.
        if (datas.size() > 0) {
            subcatAdapter.setItem_data(datas.get(0).images);
            rightCategoryId = datas.get(0).category.getCategoryId();
            rightPageIndex = 1;
            rightLRecyclerView.setNoMore(false);
        }
    }

    @Override
    public void updateImageModelByCategoryId(Result<List<ImagesModel>> listResult) {
        List<ImagesModel> images = listResult.getData();
        loadMore = false;
        // Pages after the first are appended to the grid; page 1, whether from a refresh, the
        // first load or a reset, replaces it.
        if (rightPageIndex > 1)
            subcatAdapter.addItem_data(images);
        else
            subcatAdapter.setItem_data(images);
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);
        // Load-more stops once the current page reaches the server's page count, for example page
        // 3 of 3.
        if (listResult.getPageCount() <= rightPageIndex) {
            rightLRecyclerView.setNoMore(true);
        }

    }

    @Override
    public void leftClick(CategoryAndImagesItemModel categoryAndImagesItemModel) {
        // Pending image loads stop before the data is swapped. Then the new category's bundled
        // images replace the grid and paging restarts, so the next load-more asks for page 2 of
        // this category.
        subcatAdapter.stopImageLoading();
        subcatAdapter.setItem_data(categoryAndImagesItemModel.images);
        rightCategoryId = categoryAndImagesItemModel.category.getCategoryId();
        rightPageIndex = 1;
        rightLRecyclerView.setNoMore(false);
    }


    @Override
    public void showError() {
        // A failed request ends the pull or load-more; only a failed load-more steps its page back.
        int previousPage = CommonUtil.loadFailed(rightLRecyclerView, rightPageIndex, REQUEST_COUNT);
        if (loadMore) {
            rightPageIndex = previousPage;
        }
        loadMore = false;
    }

    @Override
    public void complete() {

    }

    public void onButtonPressed(Uri uri) {
    }
}
