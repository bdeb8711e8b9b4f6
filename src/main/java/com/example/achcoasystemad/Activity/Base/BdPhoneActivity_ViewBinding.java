/*
 * Connects BdPhoneActivity's annotated fields to its layout's views and detaches them again.
 * Lookups start from the given root, or from the window's decor view in the one-argument form,
 * which therefore needs the layout set first. A missing or wrongly typed view raises an exception
 * naming the field. unbind works once: it clears the activity reference, then every field, and
 * throws if called again.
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

public class BdPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  private BdPhoneActivity target;

  public BdPhoneActivity_ViewBinding(BdPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BdPhoneActivity_ViewBinding(BdPhoneActivity target, View source) {
    this.target = target;

    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Untyped lookup, matching the field's plain View type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.etGetyam = Utils.findRequiredViewAsType(source, R.id.et_getyam, "field 'etGetyam'", Button.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etRigster = Utils.findRequiredViewAsType(source, R.id.et_rigster, "field 'etRigster'", Button.class);
  }

  @Override
  public void unbind() {
    BdPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any later unbind fails at the check above.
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
