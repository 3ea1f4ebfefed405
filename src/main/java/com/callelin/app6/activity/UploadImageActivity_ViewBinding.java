/*
 * Binds the `rc_images` LRecyclerView and the toolbar of an UploadImageActivity to its fields, and
 * clears them again in unbind. The one-argument constructor looks both views up under the window's
 * decor view. A binding can be unbound only once, because a second call finds target null and
 * throws.
 */
package com.callelin.app6.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class UploadImageActivity_ViewBinding implements Unbinder {
  private UploadImageActivity target;

  @UiThread
  public UploadImageActivity_ViewBinding(UploadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImageActivity_ViewBinding(UploadImageActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_images, "field 'lRecyclerView'", LRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mToolbar = null;
  }
}
