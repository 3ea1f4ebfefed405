/*
 * Connects PaintActivity's view fields to the views in its layout, and disconnects them again. The
 * constructor looks up each view by id under a root view and assigns it to the matching field.
 * unbind sets the same fields to null and drops the reference to the activity. Both methods must
 * list the same fields so that no bound view is left behind after unbinding.
 */
package com.callelin.app6.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callelin.app6.R;
import com.callelin.app6.view.TouchImageView;
import com.google.android.material.tabs.TabLayout;

public class PaintActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind.
   */
  private PaintActivity target;

  @UiThread
  public PaintActivity_ViewBinding(PaintActivity target) {
    // With no root given, the search covers the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaintActivity_ViewBinding(PaintActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing under source or
    // the view has a different type.
    target.imageDraw = Utils.findRequiredViewAsType(source, R.id.image_draw, "field 'imageDraw'", TouchImageView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager_color = Utils.findRequiredViewAsType(source, R.id.pager_color, "field 'pager_color'", ViewPager.class);
    target.layout_dialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layout_dialog'", RelativeLayout.class);
    target.btn_brush = Utils.findRequiredViewAsType(source, R.id.btn_brush, "field 'btn_brush'", ImageView.class);
    // Field names and ids do not always match: btn_color_picker is bound to R.id.btn_colorpicker,
    // and pager_pick_color to R.id.view_pager_color_pick.
    target.btn_color_picker = Utils.findRequiredViewAsType(source, R.id.btn_colorpicker, "field 'btn_color_picker'", ImageView.class);
    target.layout_colorView = Utils.findRequiredViewAsType(source, R.id.layout_colorView, "field 'layout_colorView'", RelativeLayout.class);
    target.img_pick_color = Utils.findRequiredViewAsType(source, R.id.img_pick_color, "field 'img_pick_color'", ImageView.class);
    target.tabs_color_pick = Utils.findRequiredViewAsType(source, R.id.tabs_color_pick, "field 'tabs_color_pick'", TabLayout.class);
    target.pager_pick_color = Utils.findRequiredViewAsType(source, R.id.view_pager_color_pick, "field 'pager_pick_color'", ViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rc_nearest_color = Utils.findRequiredViewAsType(source, R.id.rc_nearest_color, "field 'rc_nearest_color'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaintActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees the binding as already
    // released.
    this.target = null;

    target.imageDraw = null;
    target.btn_close = null;
    target.toolbar = null;
    target.pager_color = null;
    target.layout_dialog = null;
    target.btn_brush = null;
    target.btn_color_picker = null;
    target.layout_colorView = null;
    target.img_pick_color = null;
    target.tabs_color_pick = null;
    target.pager_pick_color = null;
    target.progress = null;
    target.rc_nearest_color = null;
  }
}
