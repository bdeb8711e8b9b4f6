/*
 * Fills each @BindView field of PersonInforActivity from its layout by id and nulls them all in
 * unbind, following the same pattern as the other activity's binding. Each tv_* text view is
 * paired with a setting_* row layout. Every lookup is required, so a missing id or the wrong view
 * class fails at bind time rather than leaving a null field behind.
 */
package com.example.achcoasystemad.Activity.Base;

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

public class PersonInforActivity_ViewBinding implements Unbinder {
  private PersonInforActivity target;

  @UiThread
  public PersonInforActivity_ViewBinding(PersonInforActivity target) {
    // Searching from the decor view covers both the toolbar and the content layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInforActivity_ViewBinding(PersonInforActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    // The string argument names the field in the error that a failed lookup reports.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // PersonInforActivity reads none of the setting_* rows; only the tv_* fields are written, in
    // initial().
    target.setting1 = Utils.findRequiredViewAsType(source, R.id.setting_1, "field 'setting1'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.setting2 = Utils.findRequiredViewAsType(source, R.id.setting_2, "field 'setting2'", LinearLayout.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.setting3 = Utils.findRequiredViewAsType(source, R.id.setting_3, "field 'setting3'", LinearLayout.class);
    target.tvEmpno = Utils.findRequiredViewAsType(source, R.id.tv_empno, "field 'tvEmpno'", TextView.class);
    target.setting4 = Utils.findRequiredViewAsType(source, R.id.setting_4, "field 'setting4'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.setting5 = Utils.findRequiredViewAsType(source, R.id.setting_5, "field 'setting5'", LinearLayout.class);
    target.tvExtphone = Utils.findRequiredViewAsType(source, R.id.tv_extphone, "field 'tvExtphone'", TextView.class);
    target.setting6 = Utils.findRequiredViewAsType(source, R.id.setting_6, "field 'setting6'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.setting7 = Utils.findRequiredViewAsType(source, R.id.setting_7, "field 'setting7'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonInforActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later method call on
    // them throws NullPointerException.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.tvName = null;
    target.setting1 = null;
    target.tvCompany = null;
    target.setting2 = null;
    target.tvDept = null;
    target.setting3 = null;
    target.tvEmpno = null;
    target.setting4 = null;
    target.tvPhone = null;
    target.setting5 = null;
    target.tvExtphone = null;
    target.setting6 = null;
    target.tvEmail = null;
    target.setting7 = null;
  }
}
