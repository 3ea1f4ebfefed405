/*
 * Shows a paged list of messages fetched through the presenter, 10 per page, and opens
 * MessageDetailActivity when a row is tapped. Pull-to-refresh resets rightPageIndex to 1 and
 * load-more raises it. updateMessages then replaces the list for page 1 or appends for later
 * pages, and turns load-more off once the reported page count is reached. A toolbar menu item
 * offers to clear the locally stored messages. The activity is on the event bus from initData
 * until onDestroy, so an ImageEvent redraws the list.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.R;
import com.callelin.app6.adapter.MessageDataAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.common.ImageEvent;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.presenter.MsgPresenter;
import com.callelin.app6.presenter.contract.MsgContract;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.OfflineData;
import com.callelin.app6.utils.OfflineDataModel;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagesActivity extends BaseMVPActivity<MsgContract.Presenter>implements MsgContract.View{
    @BindView(R.id.rc_message_list)
    LRecyclerView rightLRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_id)
    TextView textViewTitle;

    /**
     * Wrapper the LRecyclerView is given as its adapter. Click positions it reports are used
     * directly as indices into msgDataAdapter's data list.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MessageDataAdapter msgDataAdapter;
    MenuItem menuItemClear;

    int curIndex;
    /**
     * Page size sent with every getMessages call and also passed to refreshComplete.
     */
    int REQUEST_COUNT = 10;

    /**
     * 1-based number of the last requested page. Refresh sets it to 1, load-more increments it,
     * and showError steps it back on failure. updateMessages reads it to choose between replacing
     * and appending, so it must still hold the requested page when the result arrives.
     */
    private int rightPageIndex = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(Bundle data){
        super.initData(data);
        // Pairs with the unregister in onDestroy; without this registration onMessageEvent is
        // never called.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        initRecyclerView();
    }
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();

        setSupportActionBar(mToolbar);
        // setSupportActionBar on the line above is what gives the activity an action bar.
        // requireNonNull makes a missing one fail here rather than on the following lines.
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

        // First load asks for page 1, since rightPageIndex starts at 1.
        mPresenter.getMessages(rightPageIndex,REQUEST_COUNT);
    }
    @Override
    protected MsgContract.Presenter bindPresenter() {
        return new MsgPresenter();
    }
    private void initRecyclerView()
    {
        msgDataAdapter = new MessageDataAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(msgDataAdapter);
        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        rightLRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes updateMessages replace the list instead of
                // appending to it.
                rightPageIndex = 1;
                mPresenter.getMessages(rightPageIndex,REQUEST_COUNT);
            }
        });
        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the call, so a response for page 2 arrives while the index is
                // 2 and is appended.
                rightPageIndex ++;
                mPresenter.getMessages(rightPageIndex,REQUEST_COUNT);
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole MessageInfo is put into the Intent as an extra, so it has to be a type
                // an Intent can carry.
                MessageInfo messageInfo = msgDataAdapter.getDataList().get(position);
                Intent intent = new Intent(MessagesActivity.this, MessageDetailActivity.class);
                intent.putExtra("messageInfo",messageInfo);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.images_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Looks up the clear item in the menu inflated in onCreateOptionsMenu and recolours it
        // each time the menu is prepared.
        menuItemClear = menu.findItem(R.id.iv_clear);
        SpannableString s = new SpannableString(menuItemClear.getTitle());
        // The span runs from 0 to s.length(), so the whole title is drawn white.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0,s.length(), 0);
        menuItemClear.setTitle(s);
        menuItemClear.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The clear item only opens a confirmation sheet. The item is still passed on to the
        // superclass afterwards.
        if(item.getItemId() == R.id.iv_clear) {
            clearAll();
        }

        return super.onOptionsItemSelected(item);
    }
    private void clearAll() {
        // The handler ignores which sheet item was picked. It deletes the data stored under
        // "notificationKey" and then empties the on-screen list; rightPageIndex is left as it is.
        new UIActionSheetDialog.ListIOSBuilder(MessagesActivity.this)
                .addItems(R.array.arrays_items_delete_action)
                .setItemsTextColorResource(R.color.colorActionSheetItemText)
                .setTitle(null)
                .setCancel(R.string.cancel)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View view, int position) {
                        OfflineDataModel.clearData(MessagesActivity.this,"notificationKey");
                        msgDataAdapter.getDataList().clear();
                        msgDataAdapter.notifyDataSetChanged();
                    }
                }).create().setDimAmount(0.6f).setAlpha(1f).show();
    }
    /**
     * Runs on the main thread because it touches the adapter. It only redraws and does not reload
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent event) {
         msgDataAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means the bus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Shows the same delete sheet for a single image. On any pick it removes the stored entry
     * keyed by the image id string and removes that object from the adapter's list.
     */
    public void recItemLongClick(ImagesModel imagesModel)
    {
        new UIActionSheetDialog.ListIOSBuilder(MessagesActivity.this)
                .addItems(R.array.arrays_items_delete_action)
                .setItemsTextColorResource(R.color.colorActionSheetItemText)
                .setTitle(null)
                .setCancel(R.string.cancel)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View view, int position) {
                        // getImageId() must be non-null here, or toString throws inside the click
                        // handler.
                        OfflineData.removeData(imagesModel.getImageId().toString(),MessagesActivity.this);
                        msgDataAdapter.getDataList().remove(imagesModel);
                        msgDataAdapter.notifyDataSetChanged();
                    }
                }).create().setDimAmount(0.6f).setAlpha(1f).show();
    }
    /**
     * Left empty; the work on success is done in updateMessages.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // A failed request ends the pull or load-more and steps back the page it did not get.
        rightPageIndex = CommonUtil.loadFailed(rightLRecyclerView, rightPageIndex, REQUEST_COUNT);
    }
    @Override
    public void updateMessages(Result<List<MessageInfo>> datas) {
        List<MessageInfo> messageInfos = datas.getData();
        // Page 1 replaces the data list and any later page appends, which is how a refresh differs
        // from a load-more.
        if (rightPageIndex > 1) {
            msgDataAdapter.addAll(messageInfos);
        }
        else {
            msgDataAdapter.setDataList(messageInfos);
        }
        // Ends the running pull or load-more indicator, with the page size passed along.
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);
        // Example: with a page count of 3, after page 2 the check 3 <= 2 fails and loading
        // continues; after page 3, 3 <= 3 turns load-more off.
        if(datas.getPageCount() <= rightPageIndex) {
            rightLRecyclerView.setNoMore(true);
        }
    }
}
