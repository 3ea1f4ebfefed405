/*
 * Runs one private conversation between the logged-in user and the partner passed in the intent.
 * initData fixes both uids before initWidget builds the adapter with the user's own uid, so each
 * bubble can tell which side it belongs to. processLogic then loads the first page of up to 100
 * messages, reverses it into reading order and scrolls to the end. Sending trims the text, refuses
 * empty input, and appends the message the server returns without reloading.
 */
package com.callelin.app6.chatkit.features.layout;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.chatkit.utils.AppUtils;
import com.callelin.app6.model.PrivateMessageInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.utils.CallBackPrivateMessage;
import com.callelin.app6.utils.CallBackPrivateMessages;
import com.callelin.app6.utils.LoginManager;

import java.util.Collections;
import java.util.List;

/**
 * The conversation with the user of the "uid" extra, titled with "name": own messages on the
 * right, the partner's on the left, and a text box to send a new one.
 */
public class CustomLayoutMessagesActivity extends BaseActivity {
    /**
     * Only page 1 is requested, so a longer conversation shows just its newest 100 messages.
     */
    private static final int PAGE_SIZE = 100;
    int otherUid;
    int myUid;
    RecyclerView mRecyclerView;
    EditText etMessage;
    MessagesAdapter mMessagesAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_custom_layout_messages;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Defaults to 0 when the extra is missing, and the server is then asked for a conversation
        // with uid 0.
        otherUid = getIntent().getIntExtra("uid", 0);
        // Read once here and handed to the adapter, so a login change while the screen is open is
        // not picked up.
        myUid = LoginManager.getInstance(this).getCurUid();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        etMessage = findViewById(R.id.et_message);
        mRecyclerView = findViewById(R.id.rv_messages);
        mMessagesAdapter = new MessagesAdapter(this, myUid);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMessagesAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void processLogic() {
        // The fetch runs after initWidget, so mMessagesAdapter exists when the reply arrives.
        super.processLogic();
        LoginManager.getInstance(this).getPrivateMessages(myUid, otherUid, 1, PAGE_SIZE, new CallBackPrivateMessages() {
            @Override
            public void updatePrivateMessages(Result<List<PrivateMessageInfo>> items) {
                if (items.getData() != null) {
                    // The server lists newest first; the conversation reads oldest first.
                    Collections.reverse(items.getData());
                    mMessagesAdapter.setDataList(items.getData());
                    scrollToLast();
                }
            }
        });
    }

    private void send() {
        // Trimming first means input made only of spaces counts as empty.
        String content = etMessage.getText().toString().trim();
        if (content.isEmpty()) {
            AppUtils.showToast(this, R.string.message_empty, false);
            return;
        }
        LoginManager.getInstance(this).addPrivateMessage(content, myUid, otherUid, new CallBackPrivateMessage() {
            @Override
            public void updatePrivateMessage(Result<PrivateMessageInfo> item) {
                if (item.getData() != null) {
                    // Cleared only when the reply carries the saved message; otherwise the typed
                    // text stays in the box.
                    etMessage.setText("");
                    // Appended at the end, which matches the oldest-first order, instead of
                    // reloading the conversation.
                    mMessagesAdapter.addAll(Collections.singletonList(item.getData()));
                    scrollToLast();
                }
            }
        });
    }

    private void scrollToLast() {
        // Guards the empty list, where the last index would be -1.
        if (mMessagesAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mMessagesAdapter.getItemCount() - 1);
        }
    }

    static class MessagesAdapter extends ListBaseAdapter<PrivateMessageInfo> {
        final int myUid;

        MessagesAdapter(Context context, int myUid) {
            super(context);
            this.myUid = myUid;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_custom_message;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            PrivateMessageInfo message = mDataList.get(position);
            // Example: with myUid 7, a message from uid 7 aligns to the end, and one from uid 12
            // aligns to the start in the other color.
            boolean own = message.getFrom_user_uid() == myUid;
            TextView tvContent = holder.getView(R.id.tv_message_content);
            TextView tvDate = holder.getView(R.id.tv_message_date);
            tvContent.setText(message.getContent());
            // Background and gravity are both set on every bind, so a recycled row never keeps the
            // other side's look.
            tvContent.setBackgroundResource(own ? R.color.message_own : R.color.message_other);
            tvDate.setText(message.getCreate_date());
            ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
        }
    }
}
