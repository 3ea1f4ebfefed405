/*
 * Keeps one selected row index, which is reset to the first row whenever a new list is set.
 * Binding paints each row's background from that index. A tap moves the index, rebinds all rows
 * and reports the row's model to the optional click interface.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.model.CategoryAndImagesItemModel;

import java.util.Collection;

/**
 * Category names of the Category tab's left pane; the shown category is marked selected and a tap
 * is passed to clickInterface.
 */
public class LeftAdapter extends ListBaseAdapter<CategoryAndImagesItemModel> {
    /**
     * Optional. When it is null, a tap still moves the highlight but reports nothing.
     */
    public ClickInterface clickInterface;
    private int selectedPosition = 0;

    public LeftAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.left_item;
    }

    @Override
    public void setDataList(Collection<CategoryAndImagesItemModel> list) {
        // Reset before the new data arrives, so the highlight starts on the first row instead of
        // keeping a position from the old list.
        selectedPosition = 0;
        super.setDataList(list);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CategoryAndImagesItemModel item = mDataList.get(position);
        TextView tvName = holder.getView(R.id.tv_left_name);
        tvName.setText(item.category.getName());
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.color.home_left_selected : R.color.home_left_normal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full rebind clears the old highlight as well as drawing the new one. The
                // click's captured position stays right because every row is rebound.
                notifyDataSetChanged();
                if (clickInterface != null) {
                    clickInterface.leftClick(item);
                }
            }
        });
    }

    public interface ClickInterface {
        void leftClick(CategoryAndImagesItemModel categoryAndImagesItemModel);
    }
}
