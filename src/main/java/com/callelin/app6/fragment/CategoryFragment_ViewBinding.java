/*
 * Binds the fragment's two list views by id and clears them again. The constructor looks up
 * rv_sort_left and rv_sort_right in the given root view and assigns them to the fragment's fields;
 * unbind nulls those fields, so the fragment holds no views afterwards.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_left, "field 'leftRecyclerView'", RecyclerView.class);
    target.rightLRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_right, "field 'rightLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerView = null;
    target.rightLRecyclerView = null;
  }
}
