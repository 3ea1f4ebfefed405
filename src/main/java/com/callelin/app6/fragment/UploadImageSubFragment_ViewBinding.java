/*
 * Binds UploadImageSubFragment's LRecyclerView field by id from the inflated view, failing with
 * the field name if the view is missing or of another type, and nulls it on unbind. Clearing
 * target first lets unbind run once; a second call throws IllegalStateException.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class UploadImageSubFragment_ViewBinding implements Unbinder {
  private UploadImageSubFragment target;

  @UiThread
  public UploadImageSubFragment_ViewBinding(UploadImageSubFragment target, View source) {
    this.target = target;

    target.rightLRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_upload_image, "field 'rightLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightLRecyclerView = null;
  }
}
