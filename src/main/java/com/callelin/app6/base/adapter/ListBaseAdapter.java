/*
 * Generic list adapter: subclasses supply a layout id and a bind method, and this class creates
 * SuperViewHolders, owns the item list and refreshes the whole view after every change.
 */
package com.callelin.app6.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    /**
     * Owned by the adapter. setDataList and addAll copy the given items in, so later changes to
     * the caller's collection are not seen.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Every mutator below calls notifyDataSetChanged, a full rebind, rather than notifying
        // item ranges.
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAlltoFirst(List<T> list) {
        // Inserts the list at index 0 and keeps its order. For example, adding [c,d] before [a,b]
        // gives [c,d,a,b].
        mDataList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first element equal to item. If none matches, the list is unchanged,
        // but the view is still refreshed.
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
