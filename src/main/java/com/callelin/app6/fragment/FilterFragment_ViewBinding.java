/*
 * Looks up rc_filter in the given root view and stores it in the fragment's list field. unbind
 * nulls it, and a second unbind throws because the first one cleared target.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  @UiThread
  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    this.target = target;

    // Fails if the view is absent or is not a RecyclerView.
    target.rc_filter = Utils.findRequiredViewAsType(source, R.id.rc_filter, "field 'rc_filter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_filter = null;
  }
}
