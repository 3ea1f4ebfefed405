/*
 * Binds the activity's four view fields from a view tree that defaults to the window's decor view,
 * using ButterKnife's required-view lookup. unbind sets those fields back to null and may run only
 * once per binding.
 */
package com.callelin.app6.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.callelin.app6.vendor.Flow.FlowTagLayout;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    // When no source view is given, the lookup runs on the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all four ids with matching view types.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mMobileFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.category_flow_layout, "field 'mMobileFlowTagLayout'", FlowTagLayout.class);
    target.mBtnSelected = Utils.findRequiredViewAsType(source, R.id.bt_selected, "field 'mBtnSelected'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryActivity target = this.target;
    // Because target is set to null on the first call, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mMobileFlowTagLayout = null;
    target.mBtnSelected = null;
    target.toolbar = null;
  }
}
