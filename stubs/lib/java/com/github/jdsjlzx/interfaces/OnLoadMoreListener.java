// Stand-in for the LRecyclerView library's (com.github.jdsjlzx) OnLoadMoreListener, written from the app's callers.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
