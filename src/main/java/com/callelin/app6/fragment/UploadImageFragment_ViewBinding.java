/*
 * Binds the upload-image fragment's rightLRecyclerView from rc_upload_image and sets it back to
 * null on unbind.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class UploadImageFragment_ViewBinding implements Unbinder {
  private UploadImageFragment target;

  @UiThread
  public UploadImageFragment_ViewBinding(UploadImageFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this view or it is not an LRecyclerView.
    target.rightLRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_upload_image, "field 'rightLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightLRecyclerView = null;
  }
}
