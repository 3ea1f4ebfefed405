// Stand-in for the LRecyclerView library's (com.github.jdsjlzx) OnRefreshListener, written from the app's callers.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
