/*
 * Binds the toolbar, image list and title view of MyUploadImagesActivity's layout into its fields,
 * and clears them again on unbind.
 */
package com.callelin.app6.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyUploadImagesActivity_ViewBinding implements Unbinder {
  private MyUploadImagesActivity target;

  @UiThread
  public MyUploadImagesActivity_ViewBinding(MyUploadImagesActivity target) {
    // Without an explicit root, the whole window is searched from the decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadImagesActivity_ViewBinding(MyUploadImagesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type, naming the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rightLRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_images, "field 'rightLRecyclerView'", LRecyclerView.class);
    // The title comes from image_toolbar_title_id, not toolbar_title_id, so this layout needs that
    // id.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.image_toolbar_title_id, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadImagesActivity target = this.target;
    // Unbinding twice throws, which shows when a lifecycle calls it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rightLRecyclerView = null;
    target.textViewTitle = null;
  }
}
