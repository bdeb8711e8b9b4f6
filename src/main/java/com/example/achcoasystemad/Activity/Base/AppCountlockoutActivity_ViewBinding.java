/*
 * Connects AppCountlockoutActivity's annotated fields to the views in its layout and later
 * detaches them. The one-argument constructor searches from the window's decor view, so it must
 * run after the layout is set. Each lookup fails with an exception naming the field if the view is
 * missing or of another type. unbind drops the activity reference, nulls every field, and throws
 * if called a second time.
 */
package com.example.achcoasystemad.Activity.Base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

public class AppCountlockoutActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AppCountlockoutActivity target;

  public AppCountlockoutActivity_ViewBinding(AppCountlockoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppCountlockoutActivity_ViewBinding(AppCountlockoutActivity target, View source) {
    this.target = target;

    // The quoted text is the field description used in the error message when the view is not
    // found.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Plain lookup without a cast, since the field is declared as View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.etGetyam = Utils.findRequiredViewAsType(source, R.id.et_getyam, "field 'etGetyam'", Button.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etRigster = Utils.findRequiredViewAsType(source, R.id.et_rigster, "field 'etRigster'", Button.class);
  }

  @Override
  public void unbind() {
    AppCountlockoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.etPhone = null;
    target.view = null;
    target.etGetyam = null;
    target.etYzm = null;
    target.etRigster = null;
  }
}
