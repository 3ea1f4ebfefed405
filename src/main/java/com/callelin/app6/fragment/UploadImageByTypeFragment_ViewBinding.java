/*
 * Binds UploadImageByTypeFragment's TabLayout and ViewPager fields to views looked up by id in the
 * inflated layout, and nulls them again on unbind. The lookup fails with a message naming the
 * field if a view is missing or has another type.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.google.android.material.tabs.TabLayout;

public class UploadImageByTypeFragment_ViewBinding implements Unbinder {
  private UploadImageByTypeFragment target;

  @UiThread
  public UploadImageByTypeFragment_ViewBinding(UploadImageByTypeFragment target, View source) {
    this.target = target;

    target.tabs_uploadimage_type = Utils.findRequiredViewAsType(source, R.id.tabs_uploadimage_type, "field 'tabs_uploadimage_type'", TabLayout.class);
    target.pager_uploadimage_type = Utils.findRequiredViewAsType(source, R.id.view_pager_uploadimage_type, "field 'pager_uploadimage_type'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageByTypeFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs_uploadimage_type = null;
    target.pager_uploadimage_type = null;
  }
}
