/*
 * Connects a nearest-color row holder to its two image views and later releases them. The
 * constructor looks up both views in the row by id, failing if one is missing or has another type;
 * unbind clears them once and throws if it is called again after the holder was already released.
 */
package com.callelin.app6.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;

public class AdapterNearestColor$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterNearestColor.MyViewHolder target;

  @UiThread
  public AdapterNearestColor$MyViewHolder_ViewBinding(AdapterNearestColor.MyViewHolder target,
      View source) {
    this.target = target;

    target.img_color = Utils.findRequiredViewAsType(source, R.id.img_color, "field 'img_color'", ImageView.class);
    target.img_selected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'img_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNearestColor.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_color = null;
    target.img_selected = null;
  }
}
