/*
 * Binds the views of an HRScheduleActivity layout to the activity's fields and later clears them.
 * The constructor looks up each id under a root view and assigns the result to the matching field.
 * unbind nulls the same fields, so the two lists must stay in step.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.CustomCalendar;

public class HRScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared.
   */
  private HRScheduleActivity target;

  @UiThread
  public HRScheduleActivity_ViewBinding(HRScheduleActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRScheduleActivity_ViewBinding(HRScheduleActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field in its message, if the id is missing or the view
    // is of another type, so the field is never left null.
    target.cal = Utils.findRequiredViewAsType(source, R.id.cal, "field 'cal'", CustomCalendar.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HRScheduleActivity target = this.target;
    // A second unbind reaches this check after target was nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cal = null;
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
  }
}
