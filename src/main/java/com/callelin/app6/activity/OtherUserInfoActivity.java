/*
 * Shows another user's profile as a header, with name, signature and avatar, above a list of
 * action items. The uid arrives as the "otherUid" extra. refreshView fetches that user's info and
 * stores it in mUserInfo, which the avatar click and the send-message action read later. The
 * presenter supplies the item rows through updateOtherItem, and each item's key decides whether a
 * click opens that user's uploads or a chat screen. Pull-to-refresh and load-more are switched
 * off, so the list is filled only by updateOtherItem.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callelin.app6.R;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.adapter.MineDataAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.chatkit.features.layout.CustomLayoutMessagesActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.MineItem;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.presenter.OtherPresenter;
import com.callelin.app6.presenter.contract.OtherContract;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;
import java.util.Objects;

public class OtherUserInfoActivity extends BaseMVPActivity<OtherContract.Presenter> implements OtherContract.View{
    private static final String TAG = "OtherUserInfoActivity";
    /**
     * Shown in the avatar view while Glide loads the real image.
     */
    private Drawable place_holder;

    @BindView(R.id.other_recycler_view)
    LRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MineDataAdapter mMineDataAdapter = null;
    private View headView;
    private ViewGroup container;
    ImageView imvAvatar;
    TextView tvKidNickname;
    TextView tvKidAge;
    /**
     * Stays null until the user-info callback arrives, so every reader checks it for null first.
     */
    UserInfo mUserInfo=null;
    Integer otherUid;

    @Override
    protected int getContentId() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected OtherContract.Presenter bindPresenter() {
        return new OtherPresenter();
    }

    @Override
    public void updateOtherItem(List<MineItem> lists) {
        // Replaces the item rows; notifying the wrapping adapter redraws the header and the rows
        // together.
        mMineDataAdapter.setDataList(lists);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent =getIntent();
        // Defaults to 0 when the extra is missing, and that value is passed unchanged to the
        // user-info request and to the screens opened from here.
        otherUid =  intent.getIntExtra("otherUid",0);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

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
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // Loaded before refreshView because the Glide call in its callback uses this drawable as
        // the placeholder.
        place_holder = getResources().getDrawable(R.mipmap.ic_launcher);
        initLRecylerView();
        // Must run after initLRecylerView, because its callback writes into the header views that
        // method looks up.
        refreshView();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPresenter.getOtherItems(this);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Depends on initWidget having already created mLRecyclerViewAdapter; if the adapter were
        // still null, this call would fail.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String itemkey = mMineDataAdapter.getDataList().get(position).getKey();
                // Keys other than the two cases below are ignored.
                switch (itemkey)
                {
                    case "uploadImage":  // 别人的作品
                        loadOtherUpload();
                        break;

                    case "sendMessage": // 发消息
                        gotoSendMessage();
                        break;

                }
            }
        });
    }

    private void loadOtherUpload() {
        Intent intent = new Intent(OtherUserInfoActivity.this,MyUploadImagesActivity.class);
        // Passing the uid under "otherUid" makes the uploads screen show this user's images
        // instead of the logged-in user's.
        intent.putExtra("otherUid",otherUid);
        startActivity(intent);
    }

    private void gotoSendMessage(){
        //发一封信给TA
        if (LoginManager.getInstance(this).isLogin()) { //需要在登录状态下才能使用
            // 先进入了聊天界面，直接发消息
            Intent intent = new Intent(OtherUserInfoActivity.this, CustomLayoutMessagesActivity.class);
            // The chat screen receives the other user's uid, plus a display name taken from the
            // loaded info.
            intent.putExtra("uid", otherUid);
            // If the user info has not arrived yet, the chat opens with an empty name.
            String name = mUserInfo==null ? "":mUserInfo.getUser_name();
            intent.putExtra("name", name);
            startActivity(intent);
        } else {
            Intent intent = new Intent(OtherUserInfoActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void initLRecylerView(){
        // The header is inflated with no parent, so the layout parameters of its root element are
        // not applied.
        headView = LayoutInflater.from(OtherUserInfoActivity.this).inflate(R.layout.other_header_view, null);
        container = headView.findViewById(R.id.container);
        tvKidNickname = headView.findViewById(R.id.tv_kid_nickname);
        tvKidAge = headView.findViewById(R.id.tv_kid_age);
        imvAvatar = headView.findViewById(R.id.iv_mine_icon);
        imvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the avatar does nothing until the user info has loaded.
                if(mUserInfo!=null) {
                    String url = Constant.BASE_URL_USER_AVATAR + mUserInfo.getAvatar();
                    CommonUtil.showImageByUrlDialog(OtherUserInfoActivity.this,url);
                }
            }
        });
        mMineDataAdapter = new MineDataAdapter(OtherUserInfoActivity.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMineDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(OtherUserInfoActivity.this));
        //不允许刷新
        mRecyclerView.setPullRefreshEnabled(false);
        //不允许加载更多
        mRecyclerView.setLoadMoreEnabled(false);
        // The header is placed above the item rows in the same scrolling list.
        mLRecyclerViewAdapter.addHeaderView(headView);
    }

    private void refreshView(){
        //昵称、签名和头像
        LoginManager.getInstance(this).getUserInfoByUid(otherUid,new CallBackLogin() {
            @Override
            public void updateUserInfo(Result<UserInfo> result) {
                // The info is kept so that the avatar click and gotoSendMessage can use it later.
                mUserInfo = result.getData();
                tvKidNickname.setText(result.getData().getUser_name());
                tvKidAge.setText(result.getData().getSignature());
                String url = Constant.BASE_URL_USER_AVATAR + result.getData().getAvatar();
                // Skipping both the memory and the disk cache makes every visit download the
                // avatar again, so a changed avatar served at the same URL shows up at once.
                Glide.with(getApplicationContext())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(place_holder)
                        .into(imvAvatar);

            }
        });
    }
}
