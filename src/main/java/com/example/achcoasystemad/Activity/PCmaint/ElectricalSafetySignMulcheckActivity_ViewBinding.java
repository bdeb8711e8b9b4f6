/*
 * Connects ElectricalSafetySignMulcheckActivity's view fields to the views in its layout,
 * including tvSignflow, which shows the joined selection, and disconnects them in unbind. The
 * one-argument constructor searches the window's decor view. A missing id or a view of another
 * type throws during construction, before the activity uses any field.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

public class ElectricalSafetySignMulcheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; the null check in unbind relies on this.
   */
  private ElectricalSafetySignMulcheckActivity target;

  public ElectricalSafetySignMulcheckActivity_ViewBinding(ElectricalSafetySignMulcheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectricalSafetySignMulcheckActivity_ViewBinding(ElectricalSafetySignMulcheckActivity target,
      View source) {
    this.target = target;

    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ElectricalSafetySignMulcheckActivity target = this.target;
    // Unbinding twice throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, tvSignflow included, so the activity no
    // longer holds references to the views.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.tvSignflow = null;
    target.recyclerView = null;
  }
}
