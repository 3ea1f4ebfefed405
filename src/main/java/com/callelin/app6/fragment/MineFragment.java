/*
 * Builds the profile screen: a toolbar whose menu item reads login or logout, a header with the
 * user's avatar, name, signature and counts, a list of entries, and an optional ad banner.
 * initWidget builds the list and its header, sets up the toolbar and starts the ad load.
 * processLogic asks the presenter for the entries, which come back through updateMineItem, and
 * starts auto-login. Each Result<UserInfo> posted on EventBus makes refreshView rewrite the header
 * and the menu title from LoginManager's current state. Entry taps are dispatched by each
 * MineItem's key, and several entries send a logged-out user to LoginActivity instead.
 */
package com.callelin.app6.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callelin.app6.R;
import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.activity.MessagesActivity;
import com.callelin.app6.activity.MyAttentionActivity;
import com.callelin.app6.activity.MyFansActivity;
import com.callelin.app6.activity.MyUploadImagesActivity;
import com.callelin.app6.activity.SelectCategoryActivity;
import com.callelin.app6.activity.WebViewActivity;
import com.callelin.app6.activity.ui.login.EditUserActivity;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.adapter.MineDataAdapter;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.chatkit.features.layout.CustomLayoutDialogsActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.MineItem;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.presenter.MinePresenter;
import com.callelin.app6.presenter.contract.MineContract;
import com.callelin.app6.utils.AdUtils;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.CommonUtil;
import com.callelin.app6.utils.LoginManager;
import com.callelin.app6.utils.SPUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.miui.zeus.mimo.sdk.BannerAd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMVPFragment<MineContract.Presenter> 
        implements MineContract.View{
    private static final String TAG = "MineFragment";
    /**
     * These header views and the ones below are looked up by initLRecylerView in the separately
     * inflated header, not bound by ButterKnife.
     */
    ImageView imvAvatar;
    TextView tvKidNickname;
    TextView tvKidAge;
    @BindView(R.id.containerBanner)
    ViewGroup mContainer;
    BannerAd mBannerAd;
    /**
     * This stays null until onCreateOptionsMenu runs, which is why refreshView checks it before
     * setting the title.
     */
    MenuItem menuItemRightButton;

    private View headView;
    private ViewGroup container;
    Button btnEdit;
    TextView tvFansNumber;
    TextView tvAttentionNumber;
    TextView tvUploadImageNumber;

    @BindView(R.id.mine_recycler_view)
    LRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private MineDataAdapter mMineDataAdapter = null;

    /**
     * The launcher icon serves as Glide's placeholder while an avatar loads, and as the avatar
     * itself when nobody is logged in.
     */
    private Drawable place_holder;

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.mine_menu, menu);

        menuItemRightButton = menu.findItem(R.id.iv_login_logout);
        // The title starts as the login text and switches to logout text only when a user is
        // logged in.
        String logoutString = this.getContext().getString(R.string.login);
        if(LoginManager.getInstance(this.getContext()).isLogin()){
            logoutString = this.getContext().getString(R.string.logout);
        }
        SpannableString spanString = new SpannableString(logoutString);
        // The colour span covers the whole string, from 0 to its length.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorPrimary)), 0,spanString.length(), 0);
        menuItemRightButton.setTitle(spanString);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The login/logout item is consumed here by returning true; any other id falls through to
        // super.
        switch (item.getItemId()) {
            case R.id.iv_login_logout:
                onClickRightButton();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One menu item toggles: logged out opens LoginActivity, logged in calls logout.
     */
    void onClickRightButton() {
        if (!LoginManager.getInstance(this.getContext()).isLogin()) {
            Intent intent = new Intent(this.getContext(), LoginActivity.class);
            this.getContext().startActivity(intent);
        } else {
            LoginManager.getInstance(this.getContext()).logout();
        }
    }

    @Override
    public void updateMineItem(List<MineItem> mineItems){
        mMineDataAdapter.setDataList(mineItems);
        // The wrapper is notified because it is the adapter attached to the RecyclerView, and it
        // also holds the header.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected MineContract.Presenter bindPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        place_holder = getResources().getDrawable( R.mipmap.ic_launcher );
        initLRecylerView();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The support action bar is the toolbar with its title hidden. setHasOptionsMenu makes the
        // fragment receive onCreateOptionsMenu, so the login/logout item appears there.
        setHasOptionsMenu(true);
        mToolbar.setTitle("");
        // Starts the ad load. The banner is shown later, from the load listener.
        fetchAd();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A logged-in user goes to EditUserActivity, anyone else to LoginActivity. When logged out
        // the button text is empty.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance(MineFragment.this.getContext()).isLogin()) {
                    Intent intent = new Intent(MineFragment.this.getContext(), EditUserActivity.class);
                    MineFragment.this.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(MineFragment.this.getContext(), LoginActivity.class);
                    MineFragment.this.getContext().startActivity(intent);
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into the MineDataAdapter list.
                MineItem mineItem = mMineDataAdapter.getDataList().get(position);
                // The keys come from the MineItem list supplied by the presenter. An unknown key
                // does nothing.
                switch (mineItem.getKey()) {
                    case "category":
                        updateCategorys();
                        break;
                    case "production":
                        loadMineProcution();
                        break;
                    case "uploadImage":
                        loadMineUpload();
                        break;
                    case "myAttention":
                        gotomyAttention();
                        break;
                    case "myFans":
                        gotomyFans();
                        break;
                    case "privateMessage":
                        gotomyFriend();
                        break;
                    case "message":
                        gotoMyMessage();
                        break;
                    case "evaluate":
                        gotoRate();
                        break;
                    case "feedback":
                        sendEmail();
                        break;
                    case "about":
                        gotoAbout();
                        break;
                    default:
                        break;
                }
            }
        } );
    }

    private void updateCategorys() {
        SPUtil.getListInt(getContext(), "categorysKey");

        // Opens the category picker.
        startActivity(new Intent(getContext(), SelectCategoryActivity.class));

    }

    private void gotoMyMessage(){
        Intent intentMessage = new Intent(getContext(), MessagesActivity.class);
        getActivity().startActivity(intentMessage);
    }

    private void gotomyAttention(){


        // The fans and private-message entries below use the same check: logged in opens the
        // target screen, otherwise LoginActivity.
        if (LoginManager.getInstance(getContext()).isLogin()) {
            Intent intent = new Intent(getContext(), MyAttentionActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }

    }

    private void gotomyFriend(){

        if (LoginManager.getInstance(getContext()).isLogin()) {
            Intent intent = new Intent(getContext(), CustomLayoutDialogsActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
    }

    private void gotomyFans(){


        if (LoginManager.getInstance(getContext()).isLogin()) {
            Intent intent = new Intent(getContext(), MyFansActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }

    }

    private void gotoAbout(){
        // WebViewActivity gets the page title and URL as extras.
        Intent in = new Intent(getContext(), WebViewActivity.class);
        in.putExtra("title", getString(R.string.about));
        in.putExtra("url", Constant.ABOUT_URL);
        getActivity().startActivity(in);
    }

    private void gotoEvaluate(){
    }

    private void gotoRate() {
        Uri uri = Uri.parse("market://details?id=" + this.getContext().getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles market: URIs, the ActivityNotFoundException is caught and
        // the tap does nothing.
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void loadMineUpload() {
        Intent intentImages = new Intent(this.getContext(), MyUploadImagesActivity.class);
        getActivity().startActivity(intentImages);
    }

    private void loadMineProcution() {
        Intent intentImages = new Intent(this.getContext(), ImagesActivity.class);
        CategoryModel categoryModel = new CategoryModel();
        // Uses MY_PRODUCTION instead of a real category id. ImagesActivity receives it under the same
        // "categorymodel" extra that banner clicks use.
        categoryModel.setCategoryId(ImagesActivity.MY_PRODUCTION);
        // The name is the localized "my production" string shown with this entry.
        categoryModel.setName(getString(R.string.my_production));
        intentImages.putExtra("categorymodel", categoryModel);
        getActivity().startActivity(intentImages);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The presenter answers through updateMineItem, which fills the entry list.
        mPresenter.getMineItems(getContext());
        // The header does not refresh here directly. refreshView runs when a Result<UserInfo>
        // event arrives.
        LoginManager.getInstance(this.getContext()).autoLogin();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result<UserInfo> result) {
        this.refreshView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts from logged-out defaults: login title, placeholder name and comment strings, "0" for
     * each count and empty edit text. It then overwrites them from the stored UserInfo when logged
     * in, e.g. 12 attentions become the text "12" through "" + value.
     */
    private void refreshView(){
        String logoutString = this.getContext().getString(R.string.login);
        String kidNickname = this.getContext().getString(R.string.nickname);
        String kidAge = this.getContext().getString(R.string.user_comment);
        String fans="0";
        String attention="0";
        String uploadNumber="0";
        String bt_edit_str="";
        if (LoginManager.getInstance(this.getContext()).isLogin()) {
            UserInfo userInfo = LoginManager.getInstance(this.getContext()).getUserInfo();
            bt_edit_str = this.getContext().getString(R.string.edit_Profile);
            logoutString = this.getContext().getString(R.string.logout);
            kidNickname = userInfo.getUser_name();
            kidAge = userInfo.getSignature();
            attention = "" + userInfo.getAttentions();
            fans = "" + userInfo.getFans();
            uploadNumber = "" + userInfo.getUpload_image_number();

        }

        tvKidNickname.setText(kidNickname);
        tvKidAge.setText(kidAge);
        btnEdit.setText(bt_edit_str);

        tvAttentionNumber.setText(attention);
        tvFansNumber.setText(fans);
        tvUploadImageNumber.setText(uploadNumber);

        SpannableString spanString = new SpannableString(logoutString);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorPrimary)), 0,spanString.length(), 0);
        // The menu may not be built yet. In that case onCreateOptionsMenu sets the title later
        // from the same login check.
        if (menuItemRightButton != null) {
            menuItemRightButton.setTitle(spanString);
        }
        if (LoginManager.getInstance(this.getContext()).isLogin()) {

            // The avatar value is appended directly to BASE_URL_USER_AVATAR, with no separator
            // added.
            String avatarUrl = Constant.BASE_URL_USER_AVATAR + LoginManager
                    .getInstance(this.getContext()).getUserInfo().getAvatar();
            // The application context is used for the request. Both memory and disk caching are
            // off, so every refresh fetches the avatar from the network again.
            Glide.with(getContext().getApplicationContext())
                    .load(avatarUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(place_holder)
                    .into(imvAvatar);
        } else {

            // When logged out, the placeholder drawable is converted to a bitmap and shown as the
            // avatar.
            Bitmap bitmap = CommonUtil.DrawableToBitmap(place_holder);
            imvAvatar.setImageBitmap(bitmap);

        }
    }

    private void initLRecylerView() {
        // The header is inflated without a parent and attached at the end through addHeaderView.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_header_view, null );
        container = headView.findViewById(R.id.container);
        btnEdit = headView.findViewById( R.id.btn_eidt_mine );
        tvKidNickname = headView.findViewById( R.id.tv_kid_nickname );

        tvKidAge = headView.findViewById( R.id.tv_kid_age );
        imvAvatar = headView.findViewById( R.id.iv_mine_icon );
        tvFansNumber = headView.findViewById( R.id.tv_fans_number );
        tvAttentionNumber = headView.findViewById( R.id.tv_attention_number );
        tvUploadImageNumber = headView.findViewById( R.id.tv_uploadimage_number );
        // Sets the edit button's first text before any login event arrives: empty when logged out.
        String bt_edit_str = "";
        if (LoginManager.getInstance(this.getContext()).isLogin()) {
            bt_edit_str = this.getContext().getString(R.string.edit_Profile);
        }
        btnEdit.setText(bt_edit_str);

        mMineDataAdapter = new MineDataAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMineDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh: when logged in, fetch the current user's info by uid, store it, redraw
        // the header and end the refresh. When logged out, only end the refresh.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LoginManager.getInstance(MineFragment.this.getContext()).isLogin()) {
                    LoginManager.getInstance(MineFragment.this.getContext()).
                        getUserInfoByUid(LoginManager.getInstance(MineFragment.this.getContext()).getCurUid(), new CallBackLogin() {
                            @Override
                            public void updateUserInfo(Result<UserInfo> userInfo) {
                                // With null data the previously stored UserInfo stays, and the
                                // header is still redrawn from it.
                                if (userInfo.getData() != null) {
                                    LoginManager.getInstance(MineFragment.this.getContext()).setUserInfo(userInfo.getData());
                                }
                                // The fragment may have left its activity while the request ran.
                                if (MineFragment.this.getContext() == null) {
                                    // Returning here also skips refreshComplete, because the
                                    // fragment is no longer attached.
                                    return;
                                }
                                MineFragment.this.refreshView();
                                mRecyclerView.refreshComplete(1);
                            }
                        });
                } else {
                    mRecyclerView.refreshComplete(1);
                }
            }

        });
        // Only pull-to-refresh is enabled; load-more stays off.
        mRecyclerView.setLoadMoreEnabled(false);

        this.mLRecyclerViewAdapter.addHeaderView(headView);

    }

    /**
     * The banner spans the full screen width, with height equal to width divided by 6.4 and
     * rounded. For example, 1080 pixels wide gives 168.75, rounded to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * ACTION_SEND with type message/rfc822 targets mail apps. Recipient, subject and body come
     * from string resources, and the stream extra is an empty list. The chooser lets the user pick
     * the app.
     */
    public void sendEmail(){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.feedbackEmail)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedbackTitle));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedbackBody));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,new ArrayList<Parcelable>());
        startActivity(Intent.createChooser(intent, "选择email程序."));
    }

    /**
     * Any exception thrown while showing the ad in mContainer is caught and only logged.
     */
    private void showAd() {
        try {
            mBannerAd.showAd(mContainer, mBannerInteractionListener);
        } catch (Exception e) {
            Log.d(TAG, "onAdShow");
        }
    }

    /**
     * Returns at once when AdUtils reports the banner is switched off. Otherwise an earlier
     * BannerAd is destroyed before a new one is created and loaded.
     */
    private void fetchAd() {
        if(!AdUtils.getInstance(getContext()).isbIsShowBanner()){
            return;
        }
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd(getContext());
        mBannerAd.loadAd("a582ec741d73ac571aad9e6b230fd5c9", mBannerLoadListener);
    }

    /**
     * A successful load shows the ad straight away. A failure is only logged, with its code and
     * message.
     */
    private BannerAd.BannerLoadListener mBannerLoadListener = new BannerAd.BannerLoadListener() {
        @Override
        public void onBannerAdLoadSuccess() {
            showAd();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "errorCode " + errorCode + " errorMsg " + errorMsg);
        }
    };

    /**
     * These callbacks only log. Clicks, dismissal and render results do not change the screen.
     */
    private BannerAd.BannerInteractionListener mBannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onRenderSuccess() {
            Log.d(TAG, "onRenderSuccess");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.e(TAG, "onRenderFail errorCode " + errorCode + " errorMsg " + errorMsg);
        }
    };

    /**
     * The ad is destroyed along with the fragment. When fetchAd returned early, mBannerAd is null,
     * and the exception from that call is caught along with any other.
     */
    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
            mBannerAd.destroy();
        }catch (Exception e){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
}
