/*
 * setAdapter registers a data observer and calls reloadData. reloadData rebuilds every child from
 * the adapter, one per position in order, and resets mCheckedTagArray from OnInitSelectedPosition.
 * Any later adapter change repeats that rebuild, so checks made by taps are lost. Taps go to
 * onTagClick, which updates the array, the child's selected state and the listener together.
 * onMeasure and onLayout apply the same wrapping rule to margin-inclusive child sizes, so the
 * laid-out rows match the measured ones.
 */
package com.callelin.app6.vendor.Flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's views out in rows that wrap at the right edge. In mode 2 a tap toggles any
 * number of tags; the checked state is kept per position and shown through
 * the tag view's selected state.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * Only 2 lets taps toggle tags; the default 0 and any other value ignore taps.
     */
    private int mTagCheckMode;
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Keys run from 0 to count-1 and match child indices, because reloadData adds one child and
     * one entry for each adapter position.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * adapter must not be null, since the observer is registered on it.
     */
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataSetObserver);
        reloadData();
    }

    /**
     * One entry per tag position, true where the tag is checked.
     */
    public SparseBooleanArray getmCheckedTagArray() {
        // The live array is returned, so a caller's writes change the same state that taps toggle.
        return mCheckedTagArray;
    }

    private void reloadData() {
        removeAllViews();
        mCheckedTagArray.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so every reload asks the adapter for fresh views.
            View child = mAdapter.getView(i, null, this);
            boolean checked = mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            mCheckedTagArray.put(i, checked);
            child.setSelected(checked);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
        // An empty adapter gives no initial callback; otherwise the listener hears the initial
        // checks, which may be an empty list.
        if (mAdapter.getCount() > 0) {
            notifySelected();
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckMode != 2) {
            return;
        }
        boolean checked = !mCheckedTagArray.get(position);
        mCheckedTagArray.put(position, checked);
        getChildAt(position).setSelected(checked);
        notifySelected();
    }

    private void notifySelected() {
        if (mOnTagSelectListener == null) {
            return;
        }
        List<Integer> selectedList = new ArrayList<>();
        // Index i doubles as the key because keys are contiguous from 0; for example, {0:false,
        // 1:true, 2:true} yields [1, 2].
        for (int i = 0; i < mCheckedTagArray.size(); i++) {
            if (mCheckedTagArray.get(i)) {
                selectedList.add(i);
            }
        }
        mOnTagSelectListener.onItemSelect(this, selectedList);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than maxWidth on its own row instead of
            // first closing an empty row. Example: maxWidth 300 and three tags 120 wide give rows
            // of 240 and 120, and height becomes the sum of both row heights.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here.
        height += lineHeight;
        // resolveSize keeps the content size under AT_MOST up to the limit and takes the spec size
        // under EXACTLY.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same rule as in onMeasure: wrap only when the row already holds a child
            // and this one would pass the right padding.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(),
                    top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children must carry MarginLayoutParams because onMeasure and onLayout cast to that type;
        // checkLayoutParams makes addView convert other params through generateLayoutParams(p).
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
