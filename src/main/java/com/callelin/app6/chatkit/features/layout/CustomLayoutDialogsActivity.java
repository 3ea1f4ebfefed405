/*
 * Shows the logged-in user's conversation list. The layout and toolbar come from BaseActivity's
 * hooks, and initWidget creates the adapter empty. Each onResume asks LoginManager for the user's
 * friends and fills the adapter when the reply carries data. A row binds a FriendModel's partner
 * name, last content, date and avatar. A tap starts the message screen with the partner's uid and
 * name as extras.
 */
package com.callelin.app6.chatkit.features.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.FriendModel;
import com.callelin.app6.model.Result;
import com.callelin.app6.utils.CallBackFriends;
import com.callelin.app6.utils.LoginManager;

import java.util.List;

/**
 * The signed-in user's conversations (partner, last message, date); a tap opens the conversation.
 */
public class CustomLayoutDialogsActivity extends BaseActivity {
    /**
     * Created in initWidget, which BaseActivity runs from onCreate before onResume, so the fetch
     * callback always finds it.
     */
    DialogsAdapter mDialogsAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_custom_layout_dialogs;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.private_message);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just finishes this screen; no parent activity is started.
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        RecyclerView recyclerView = findViewById(R.id.rv_dialogs);
        mDialogsAdapter = new DialogsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mDialogsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a conversation just written shows its last message.
        LoginManager loginManager = LoginManager.getInstance(this);
        loginManager.getFriends(loginManager.getCurUid(), new CallBackFriends() {
            @Override
            public void updateFriends(Result<List<FriendModel>> items) {
                // A reply without data leaves the current list as it is rather than clearing it.
                if (items.getData() != null) {
                    mDialogsAdapter.setDataList(items.getData());
                }
            }
        });
    }

    static class DialogsAdapter extends ListBaseAdapter<FriendModel> {

        DialogsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_custom_dialog;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final FriendModel friend = mDataList.get(position);
            TextView tvName = holder.getView(R.id.tv_dialog_name);
            TextView tvLastMessage = holder.getView(R.id.tv_dialog_last_message);
            TextView tvDate = holder.getView(R.id.tv_dialog_date);
            ImageView ivAvatar = holder.getView(R.id.iv_dialog_avatar);
            tvName.setText(friend.getFriend_user_name());
            tvLastMessage.setText(friend.getContent());
            tvDate.setText(friend.getCreate_date());
            // The avatar URL is the avatar base URL with the friend's avatar name appended
            // directly, without a separator. The launcher icon shows while it loads.
            Glide.with(mContext)
                    .load(Constant.BASE_URL_USER_AVATAR + friend.getFriend_avatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(ivAvatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CustomLayoutMessagesActivity.class);
                    // These keys match the "uid" and "name" extras the message screen reads in
                    // initData and initToolbar.
                    intent.putExtra("uid", friend.getFriend_uid());
                    intent.putExtra("name", friend.getFriend_user_name());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
