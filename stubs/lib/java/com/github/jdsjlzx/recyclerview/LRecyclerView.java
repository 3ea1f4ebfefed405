// Stand-in for the LRecyclerView library's (com.github.jdsjlzx) LRecyclerView, written from the app's
// callers: a RecyclerView where a pull down at the top refreshes and reaching the end loads more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Unlike the library's LRecyclerView, which draws a refresh header while it is pulled and a
 * loading footer at the end of the list, this stub adds no views of its own: a pull or reaching
 * the end only sets flags and calls the listeners.
 */
public class LRecyclerView extends RecyclerView {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mNoMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mCheckEndAfterLayout;
    private float mDownY;
    private boolean mDownAtTop;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) checkLoadMore();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Stops load-more until the next refresh (or setNoMore(false)). */
    public void setNoMore(boolean noMore) {
        // The library also switches its footer to a no-more message here, while this stub only
        // blocks further load-more calls.
        mNoMore = noMore;
    }

    /** Ends a refresh or a load-more; pageSize is accepted as callers pass it and not needed here. */
    public void refreshComplete(int pageSize) {
        mRefreshing = false;
        mLoadingMore = false;
    }

    /** Starts a refresh as a pull down at the top does. */
    private void refresh() {
        if (!mPullRefreshEnabled || mRefreshing || mRefreshListener == null) return;
        mRefreshing = true;
        mNoMore = false;
        mRefreshListener.onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownAtTop = !canScrollVertically(-1);
        } else if (action == MotionEvent.ACTION_UP && mDownAtTop && !canScrollVertically(-1)
                && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        Adapter<?> adapter = getAdapter();
        if (adapter != null && position >= adapter.getItemCount() - 1) mCheckEndAfterLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCheckEndAfterLayout) {
            mCheckEndAfterLayout = false;
            post(this::checkLoadMore);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (getAdapter() instanceof LRecyclerViewAdapter) ((LRecyclerViewAdapter) getAdapter()).spanHeaders(this);
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mNoMore || mRefreshing || mLoadingMore || mLoadMoreListener == null) return;
        Adapter<?> adapter = getAdapter();
        LayoutManager layout = getLayoutManager();
        if (adapter == null || layout == null || adapter.getItemCount() == 0) return;
        int last;
        if (layout instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        } else {
            last = getChildCount() == 0 ? -1 : getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }
        if (last >= adapter.getItemCount() - 1) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
