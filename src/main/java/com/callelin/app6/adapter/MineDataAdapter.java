/*
 * Binds each menu entry to a single-text row showing its name. It sets no click handling itself.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.widget.TextView;

import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.model.MineItem;

/**
 * One row per menu entry, showing its name.
 */
public class MineDataAdapter extends ListBaseAdapter<MineItem> {

    public MineDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tv_mine_item_name);
        // The layout must contain tv_mine_item_name, or getView returns null and setText fails.
        tvName.setText(mDataList.get(position).getName());
    }
}
