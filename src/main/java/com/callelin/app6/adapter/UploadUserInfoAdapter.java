/*
 * Binds each row of a user list to that user's avatar, name, follower count and follow button,
 * plus a horizontal strip of the images the user uploaded. A tap on the follow button goes through
 * LoginManager.addAttention. Its callback flips the follow flag and follower count held in the
 * row's own model object, then redraws the button and count. A later rebind of the row therefore
 * shows the updated state.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfoAndUploadImage;
import com.callelin.app6.utils.CallBackSimple;
import com.callelin.app6.utils.LoginManager;

import java.util.List;

public class UploadUserInfoAdapter extends ListBaseAdapter<UserInfoAndUploadImage> {

    private Context mContext;
    /**
     * Reassigned on every bind, so it holds only the image adapter of the row bound last.
     */
    private Sub_cat_Adapter_Upload_UserInfo subcatAdapter;

    public UploadUserInfoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_upload_item;//设置布局
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Returns before get(position) when the backing list is empty.
        if (mDataList.size() == 0) {
            return;
        }
        UserInfoAndUploadImage item = mDataList.get(position);
        ImageView ivUserIcon = holder.getView(R.id.iv_user_icon);
        Button btnNickname = holder.getView(R.id.btn_nickname);
        TextView tv_fans_number = holder.getView(R.id.tv_fans_number);
        Button btn_attention = holder.getView(R.id.btn_attention);
        RecyclerView rcUserUploadImage = holder.getView(R.id.rc_user_upload_image);

        // The avatar field is appended to a fixed base URL to form the image address.
        String iconUrl = Constant.BASE_URL_USER_AVATAR + item.getUserInfo().getAvatar();
        Glide.with(mContext).load(iconUrl).into(ivUserIcon);
        btnNickname.setText(item.getUserInfo().getUser_name());
        tv_fans_number.setText(item.getUserInfo().getFans() + "");
        setBtnAttentionText(btn_attention, item.getUserInfo().isBe_followed());

        initRecyclerView(rcUserUploadImage, item.getUploadImage());

        // 设置点击事件
        btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance(mContext).addAttention(mContext, item.getUserInfo().getUid(), new CallBackSimple() {
                    @Override
                    public void updateSimple(Result result) {
                        // Runs on any completed callback regardless of what the Result holds. The
                        // flag is flipped first because the count update below reads it: not
                        // followed with 10 fans becomes followed with 11, and a second tap returns
                        // to 10.
                        item.getUserInfo().setBe_followed(!item.getUserInfo().isBe_followed());
                        setBtnAttentionText(btn_attention, item.getUserInfo().isBe_followed());
                        item.getUserInfo().setFans(item.getUserInfo().isBe_followed()?item.getUserInfo().getFans()+1:item.getUserInfo().getFans()-1);
                        tv_fans_number.setText(item.getUserInfo().getFans()+"");
                    }
                });
            }
        });
    }
    private void setBtnAttentionText(Button button, boolean flag){
        String attention = mContext.getString(R.string.attention);
        button.setText(flag?mContext.getString(R.string.already_attention):attention);
    }
    /**
     * Installs a new horizontal layout manager and a new adapter on every bind, so a recycled row
     * never keeps the previous user's images.
     */
    private void initRecyclerView(RecyclerView recyclerView,List<UploadImage> uploadImageArrayList){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        subcatAdapter = new Sub_cat_Adapter_Upload_UserInfo(mContext, uploadImageArrayList, R.layout.subcat_item_user_upload_image);
        recyclerView.setAdapter(subcatAdapter);
    }

    @Override
    public void onViewRecycled(SuperViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
