/*
 * Shows one ranking tab of uploads, either images in a two-column grid or users in a one-column
 * list, chosen by the type string given to the constructor. The type picks an orderType sort key,
 * and both are saved in the fragment arguments and read back in initData. initWidget, processLogic
 * and refreshView then branch on the same test to pick the layout, adapter and presenter query.
 * Replies arrive through updateUploadImages for image tabs and updateUserInfosAndUploadImages for
 * user tabs, sharing rightPageIndex and pageCount with the listeners. Events from the bus are
 * received only between onStart and onStop.
 */
package com.callelin.app6.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.activity.OtherUserInfoActivity;
import com.callelin.app6.activity.UploadImageActivity;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage_User;
import com.callelin.app6.adapter.UploadUserInfoAdapter;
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

public class UploadImageSubFragment extends BaseMVPFragment<UploadImageContract.Presenter>
        implements
        UploadImageContract.View {

    /**
     * Type keys for the tabs: the first two give the user list, the last two give the image grid,
     * and the constructor maps each to a sort key.
     */
    public static final String UploadImageByUserForFans = "UploadImageByUser_fans";
    public static final String UploadImageByUserForUpload_image_number = "UploadImageByUser_upload_image_number";
    public static final String UploadImageByImageForCreateTime = "UploadImageByImageForCreateTime";
    public static final String UploadImageByImageForUp_number = "UploadImageByImageForUp_number";


    @BindView(R.id.rc_upload_image)
    LRecyclerView rightLRecyclerView;


    private Sub_cat_Adapter_UploadImage_User subcatAdapter;

    /**
     * The defaults apply when no type is given. An empty type shows a user list sorted by
     * up_number.
     */
    String type = "";
    String orderType = "up_number";


    /**
     * Page most recently requested; the listeners change it before a request, and both reply
     * callbacks read it to decide between replacing and appending.
     */
    int rightPageIndex = 1;
    /**
     * Page total from the last reply of either kind, 0 until one arrives.
     */
    int pageCount = 0;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private UploadUserInfoAdapter mUploadUserInfoAdapter = null;


    int REQUEST_COUNT = 10;


    public UploadImageSubFragment() {

    }

    /**
     * The switch only sets orderType; type is stored exactly as given and is what the later
     * branches test.
     */
    public UploadImageSubFragment(String type) {
        this.type = type;
        // Example: UploadImageByUserForFans gives orderType "fans"; an unknown string keeps
        // "up_number" and ends up as a user list.
        switch (type){
            case UploadImageByUserForFans:
                orderType = "fans";
                break;
            case UploadImageByUserForUpload_image_number:
                orderType = "upload_image_number";
                break;
            case UploadImageByImageForCreateTime:
                orderType = "create_date";
                break;
            case UploadImageByImageForUp_number:
                orderType = "up_number";
                break;
            default:
                break;

        }
        // Kept in a Bundle too, so a fragment the system recreates gets both back.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("orderType", orderType);
        setArguments(args);
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected UploadImageContract.Presenter bindPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After the no-argument constructor there are no arguments, so the field defaults stay;
        // otherwise the saved values replace them.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            orderType = getArguments().getString("orderType");
        }
    }

    @Override
    protected void initWidget(Bundle bundle){
        super.initWidget(bundle);

        // Only the two image types get the grid; every other type, the empty default included,
        // gets the user list. processLogic and refreshView use the same test, so replies always
        // reach the adapter built here.
        if(type.equals(UploadImageByImageForUp_number) || type.equals(UploadImageByImageForCreateTime)){
            initRecyclerView();
        }else {
            initRecyclerViewUserInfo();
        }

    }

    @Override
    protected void processLogic() {
        super.processLogic();

        int uid = LoginManager.getInstance(getContext()).getCurUid();

        if(type.equals(UploadImageByImageForUp_number) || type.equals(UploadImageByImageForCreateTime)){

            mPresenter.loadUploadImagesByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
        }else {

            mPresenter.loadUploadUserInfosByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
        }


    }


    private void initRecyclerViewUserInfo(){

        // User rows use an adapter with clear and addAll, unlike the item-data adapter of the
        // image grid.
        mUploadUserInfoAdapter = new UploadUserInfoAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mUploadUserInfoAdapter);
        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);


        rightLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPageIndex = 1;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadUserInfosByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
            }
        });

        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so updateUserInfosAndUploadImages appends; showError
                // steps it back on failure.
                rightPageIndex++;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadUserInfosByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the adapter's data list directly, and that row's
                // user id is what the opened profile screen receives.
                UserInfoAndUploadImage userInfo = mUploadUserInfoAdapter.getDataList().get(position);

                Intent intent = new Intent(getContext(), OtherUserInfoActivity.class);
                intent.putExtra("otherUid",userInfo.getUserInfo().getUid());
                getContext().startActivity(intent);
            }
        });
    }

    private void initRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);


        ArrayList<UploadImage> items = new ArrayList<UploadImage>();

        rightLRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid uses the upload-image item layout and starts empty until updateUploadImages
        // fills it.
        subcatAdapter = new Sub_cat_Adapter_UploadImage_User(getContext(), items, R.layout.subcat_item_upload_image);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(subcatAdapter);
        rightLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        rightLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                rightPageIndex = 1;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadImagesByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
            }
        });

        rightLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rightPageIndex++;
                int uid = LoginManager.getInstance(getContext()).getCurUid();

                mPresenter.loadUploadImagesByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                BundleData<UploadImage> bundleData = new BundleData();
                // The opened screen gets every image loaded so far, plus the tapped position and
                // the current page.
                bundleData.setListData(subcatAdapter.getItem_data());
                Intent intent = new Intent(getContext(), UploadImageActivity.class);
                intent.putExtra("bundleData", bundleData);
                intent.putExtra("index", position);
                intent.putExtra("pageindex", rightPageIndex);
                // Computed from the last reply: with pageCount 4, page 2 gives false and page 4
                // gives true.
                intent.putExtra("loadMore", pageCount <= rightPageIndex);

                getContext().startActivity(intent);
            }
        });

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result<UserInfo> userInfo){
        // A Result<UserInfo> posted while the fragment is started reloads page 1 on the main
        // thread.
        refreshView();
    }

    /**
     * Resets to page 1 and reloads through the same query as processLogic for this tab's type.
     */
    private void refreshView(){
        rightPageIndex = 1;
        int uid = LoginManager.getInstance(getContext()).getCurUid();

        if(type.equals(UploadImageByImageForUp_number) || type.equals(UploadImageByImageForCreateTime)){
            mPresenter.loadUploadImagesByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
        }else {
            mPresenter.loadUploadUserInfosByOrderType(uid,orderType,rightPageIndex,REQUEST_COUNT);
        }

    }

    @Override
    public void updateUploadImages(Result<List<UploadImage>> result) {

        List<UploadImage> uploadImageList = result.getData();
        // Page 1 replaces the images; later pages append to them.
        if(rightPageIndex > 1) {
            subcatAdapter.addItem_data(uploadImageList);
        }else {
            subcatAdapter.setItem_data(uploadImageList);
        }
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);

        pageCount = result.getPageCount();
        // Turns load-more off once the page just loaded is the last, e.g. pageCount 2 after
        // loading page 2.
        if(result.getPageCount() <= rightPageIndex){
            rightLRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void updateUserInfosAndUploadImages(Result<List<UserInfoAndUploadImage>> result) {
        List<UserInfoAndUploadImage> userInfoList = result.getData();
        // Page 1 clears the rows before adding, so a refresh or reload does not repeat users
        // already shown; later pages append.
        if(rightPageIndex > 1) {
            mUploadUserInfoAdapter.addAll(userInfoList);

        }else {
            mUploadUserInfoAdapter.clear();
            mUploadUserInfoAdapter.addAll(userInfoList);
        }
        // Ends the pull or load-more indicator, passing the same page size used for the request.
        rightLRecyclerView.refreshComplete(REQUEST_COUNT);

        pageCount = result.getPageCount();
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
        return R.layout.fragment_uploadimage_sub;
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so non-sticky events posted while stopped are not
        // delivered and the tab does not reload in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the register in onStart; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().unregister(this);
    }

}
