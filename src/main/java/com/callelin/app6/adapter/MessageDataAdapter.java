/*
 * Binds each notice to a three-text row: title, creation date reformatted by TimeUtil, and
 * content. Views are looked up through the holder's cache.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.widget.TextView;

import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.utils.TimeUtil;

/**
 * Rows of public notices: title, date and the start of the text.
 */
public class MessageDataAdapter extends ListBaseAdapter<MessageInfo> {

    public MessageDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Rows are read straight from mDataList, so the list has to be filled through setDataList
        // or addAll for the view to be notified.
        MessageInfo item = mDataList.get(position);
        TextView tvTitle = holder.getView(R.id.tv_message_title);
        TextView tvTime = holder.getView(R.id.tv_message_time);
        TextView tvContent = holder.getView(R.id.tv_message_content);
        tvTitle.setText(item.getTitle());
        tvTime.setText(TimeUtil.timeFormat(item.getCreate_date()));
        tvContent.setText(item.getContent());
    }
}
