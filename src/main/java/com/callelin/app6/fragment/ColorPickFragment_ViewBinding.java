/*
 * Looks up rc_pick_color in the given root view and stores it in the fragment's list field. unbind
 * nulls that field, and a second unbind throws because the first one cleared target.
 */
package com.callelin.app6.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;

public class ColorPickFragment_ViewBinding implements Unbinder {
  private ColorPickFragment target;

  @UiThread
  public ColorPickFragment_ViewBinding(ColorPickFragment target, View source) {
    this.target = target;

    // Fails if the view is absent or is not a RecyclerView.
    target.rc_color_pick = Utils.findRequiredViewAsType(source, R.id.rc_pick_color, "field 'rc_color_pick'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorPickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_color_pick = null;
  }
}
