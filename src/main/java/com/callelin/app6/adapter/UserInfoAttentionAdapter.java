/*
 * Binds rows of followed users, showing avatar, name, follower count and a follow button whose
 * label reflects the be_followed flag. Tapping the button sends the user's uid to
 * LoginManager.addAttention. The callback toggles the flag and adjusts the follower count on the
 * UserInfo itself, then updates that row's button and count views.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.utils.CallBackSimple;
import com.callelin.app6.utils.LoginManager;

/**
 * 关注用户列表的适配器
 */
public class UserInfoAttentionAdapter extends ListBaseAdapter<UserInfo> {

    private Context mContext;
    private Sub_cat_Adapter_Upload_UserInfo subcatAdapter;

    public UserInfoAttentionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_attention_item;//设置布局
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Guards get(position) against an empty backing list.
        if (mDataList.size() == 0) {
            return;
        }
        UserInfo item = mDataList.get(position);
        ImageView ivUserIcon = holder.getView(R.id.iv_user_icon);
        Button btnNickname = holder.getView(R.id.btn_nickname);
        TextView tv_fans_number = holder.getView(R.id.tv_fans_number);
        Button btn_attention = holder.getView(R.id.btn_attention);

        // The avatar path from the model is appended to a fixed base URL.
        String iconUrl = Constant.BASE_URL_USER_AVATAR + item.getAvatar();
        Glide.with(mContext).load(iconUrl).into(ivUserIcon);
        btnNickname.setText(item.getUser_name());
        tv_fans_number.setText(item.getFans() + "");
        setBtnAttentionText(btn_attention, item.isBe_followed());

        // 设置点击事件
        btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance(mContext).addAttention(mContext, item.getUid(), new CallBackSimple() {
                    @Override
                    public void updateSimple(Result result) {
                        // The count below is adjusted after the flag flips, so a user at 5 fans
                        // who becomes followed shows 6, and unfollowing shows 5 again.
                        item.setBe_followed(!item.isBe_followed());
                        setBtnAttentionText(btn_attention, item.isBe_followed());
                        item.setFans(item.isBe_followed()?item.getFans()+1:item.getFans()-1);
                        tv_fans_number.setText(item.getFans()+"");
                    }
                });
            }
        });
    }
    /**
     * Shows the already-following string when flag is true, and the plain follow string otherwise.
     */
    private void setBtnAttentionText(Button button, boolean flag){
        String attention = mContext.getString(R.string.attention);
        button.setText(flag?mContext.getString(R.string.already_attention):attention);
    }

    @Override
    public void onViewRecycled(SuperViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
