/*
 * Feeds a list of tags, each either a plain String or a CategoryModel, to an Adapter-based
 * container as one inflated text view per entry. It also answers OnInitSelectedPosition queries
 * from a separately supplied list of selected positions. The data list is replaced or extended
 * only through the add methods, each of which ends in notifyDataSetChanged.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callelin.app6.R;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.vendor.Flow.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Positions reported as initially selected; null means no position is selected.
     */
    private List<Integer> selectedList = null;

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text comes from a String directly or from a CategoryModel's name; any other element type
        // leaves the layout's own text in place.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        T data = mDataList.get(position);
        if (data instanceof String) {
            tvTag.setText((String) data);
        } else if(data instanceof CategoryModel) {
            tvTag.setText(((CategoryModel) data).getName());
        }
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Keeps whatever selection list an earlier call supplied.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    public void clearAndAddAll(List<T> datas, List<Integer> selectedList) {
        mDataList.clear();
        // Assigned before onlyAddAll so the refresh triggered there already sees the new
        // selections.
        this.selectedList = selectedList;
        onlyAddAll(datas);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return selectedList != null && selectedList.contains(position);
    }
}
