/*
 * Lets the user pick categories from a tag flow layout and save them, and confirm is enabled only
 * once five or more tags are checked. processLogic first reads the saved ids stored under
 * "categorysKey", then asks the presenter for the category list and shows the progress bar.
 * updateCategoryModels turns those saved ids into list positions so the adapter can show them as
 * checked. On confirm, the checked positions are turned back into ids, saved again under the same
 * key, announced with an ImageEvent, and the activity closes. The adapter is created in initWidget
 * and must exist before updateCategoryModels runs.
 */
package com.callelin.app6.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.TagAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.common.ImageEvent;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.presenter.CategoryModelsPresenter;
import com.callelin.app6.presenter.contract.CategoryModelsContract;
import com.callelin.app6.utils.SPUtil;
import com.callelin.app6.vendor.Flow.FlowTagLayout;
import com.callelin.app6.vendor.Flow.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCategoryActivity extends BaseMVPActivity<CategoryModelsContract.Presenter> implements CategoryModelsContract.View {

    /**
     * Assigned by SelectCategoryActivity_ViewBinding from the content layout, and set back to null
     * by its unbind.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.category_flow_layout)
    FlowTagLayout mMobileFlowTagLayout;
    @BindView(R.id.bt_selected)
    Button mBtnSelected;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in initCategoryTag, and its items are replaced in updateCategoryModels; the confirm
     * handler reads checked items back by position.
     */
    private TagAdapter<CategoryModel> mCategoryTagAdapter;
    /**
     * Category ids, not positions. This is null until processLogic reads the saved list, and it is
     * cleared and rebuilt when the user confirms.
     */
    List<Integer> selectedCategorys;
    @Override
    protected int getContentId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        setSupportActionBar(toolbar);
        // The title text is hidden, so the toolbar shows the menu inflated in onCreateOptionsMenu.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initCategoryTag();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 工具栏右上角按钮监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.iv_close:

                // Closing this way saves nothing, so the stored categories stay as they were.
                finish();

                break;
        }

        return super.onOptionsItemSelected(item);

    }

    private void initCategoryTag() {
        mCategoryTagAdapter = new TagAdapter<>(this);
        // 多选模式
        mMobileFlowTagLayout.setTagCheckedMode(2);
        mMobileFlowTagLayout.setAdapter(mCategoryTagAdapter);
        // The listener receives the checked positions. With four checked the button is gray and
        // disabled, and a fifth turns it gradient and enabled. A null list counts as nothing
        // checked.
        mMobileFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() >= 5) {
                    setButtonStatus(mBtnSelected, true);
                } else {
                    setButtonStatus(mBtnSelected, false);
                }
            }
        });
    }

    /**
     * The background and the enabled state are always changed together, so the look matches
     * whether the button can be clicked.
     */
    private void setButtonStatus(Button button, boolean enable) {
        if (enable) {
            button.setBackgroundResource(R.drawable.background_gradient);
        } else {
            button.setBackgroundResource(R.drawable.background_gradient_gray);
        }
        button.setEnabled(enable);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBtnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SparseBooleanArray checkedStatus = mMobileFlowTagLayout.getmCheckedTagArray();
               // If the array has no entries, the click does nothing and the activity stays open.
               if(checkedStatus.size() > 0)
                {
                    // Clearing first means the saved list holds only the current picks, not those
                    // picks added onto the ones loaded in processLogic.
                    selectedCategorys.clear();
                    for (int i = 0; i < checkedStatus.size(); i++) {
                        // Absent keys read as unchecked. Index i is used as an adapter position,
                        // so item i supplies the id.
                        if (checkedStatus.get(i, false)) {

                           CategoryModel selectedCategory = (CategoryModel) mCategoryTagAdapter.getItem(i);
                            selectedCategorys.add( selectedCategory.getCategoryId());
                        }

                     }
                   // This overwrites the whole stored list under the same key that processLogic
                   // reads.
                   SPUtil.putlistInt( SelectCategoryActivity.this,"categorysKey",selectedCategorys)  ;
                 //通知刷新数据
                   ImageEvent event = new ImageEvent();
                    event.setMsg("setCategorys");
                   // Every ImageEvent subscriber on the default bus receives this, and only the
                   // message string "setCategorys" tells it apart from other ImageEvents.
                   EventBus.getDefault().post(event);

                  finish();
                }


            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

    }
    @Override
    protected void processLogic() {
        super.processLogic();
        // The saved ids are read before the load starts so that updateCategoryModels can mark them
        // as checked.
        selectedCategorys = SPUtil.getListInt( SelectCategoryActivity.this,"categorysKey");
        if(selectedCategorys==null)
            selectedCategorys = new ArrayList<>();
        mPresenter.loadCategoryModels();

        // The progress bar stays visible until updateCategoryModels or showError hides it.
        progress.setVisibility(View.VISIBLE);

    }

    @Override
    protected CategoryModelsContract.Presenter bindPresenter() {
        return new CategoryModelsPresenter();
    }

    @Override
    public void updateCategoryModels(List<CategoryModel> categoryModels) {
        progress.setVisibility(View.GONE);
        // Example: saved ids [3, 7] and loaded ids [7, 2, 3] give positions [0, 2], in list order.
        // Saved ids that are not in the list are dropped, and a saved id repeated twice adds its
        // position twice.
        List<Integer> selectedCategoryPositions = null;
        if(selectedCategorys!=null)
        {
            selectedCategoryPositions = new ArrayList<>();
            for (int i = 0; i < categoryModels.size(); i++) {
                CategoryModel categoryModel = categoryModels.get(i);
                for (Integer item:selectedCategorys
                ) {
                    // Comparing with intValue compares numbers rather than Integer object
                    // identity.
                    if(item.intValue()==categoryModel.getCategoryId().intValue()) {
                        selectedCategoryPositions.add(i);
                    }

                }

            }
        }
        // This replaces the adapter's items and passes the positions to show as checked.
        mCategoryTagAdapter.clearAndAddAll(categoryModels , selectedCategoryPositions);


    }

    @Override
    public void showError() {
        progress.setVisibility(View.GONE);
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void complete() {

    }

}
