/*
 * Binds the recycler view and toolbar of OtherUserInfoActivity's layout into its fields, and
 * releases both on unbind.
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

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
  private OtherUserInfoActivity target;

  @UiThread
  public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks other_recycler_view or it isn't an LRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserInfoActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
