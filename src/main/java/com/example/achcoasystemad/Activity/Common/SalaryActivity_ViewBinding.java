/*
 * Connects a SalaryActivity to twenty-two of its views: the one-argument constructor searches the
 * activity's whole window, the two-argument one searches any root it is given, and unbind returns
 * every field to null exactly once. Fields are assigned directly, so SalaryActivity must make them
 * visible to this package.
 */
package com.example.achcoasystemad.Activity.Common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

/**
 * Binds the views of SalaryActivity into its fields and clears them again on unbind. Each field
 * must exist in the layout with the matching type, or binding fails at construction.
 */
public class SalaryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the marker that bindings are
   * gone.
   */
  private SalaryActivity target;

  @UiThread
  public SalaryActivity_ViewBinding(SalaryActivity target) {
    // Uses the window's decor view as the search root, which works only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryActivity_ViewBinding(SalaryActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another class; the first failure ends the constructor, so the order only
    // decides which field gets reported.
    target.expandBonus = Utils.findRequiredViewAsType(source, R.id.expand_bonus, "field 'expandBonus'", ExpandableListView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.btQuery = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'btQuery'", Button.class);
    // The field name and the id differ here: expandableListView is bound from R.id.expend_list.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expandableListView'", ExpandableListView.class);
    target.llBonus = Utils.findRequiredViewAsType(source, R.id.ll_bonus, "field 'llBonus'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.tvEmpno = Utils.findRequiredViewAsType(source, R.id.tv_empno, "field 'tvEmpno'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etYearmonth = Utils.findRequiredViewAsType(source, R.id.et_yearmonth, "field 'etYearmonth'", EditText.class);
    target.rbSalaryxz = Utils.findRequiredViewAsType(source, R.id.rb_salaryxz, "field 'rbSalaryxz'", RadioButton.class);
    target.rbSalarynzjj = Utils.findRequiredViewAsType(source, R.id.rb_salarynzjj, "field 'rbSalarynzjj'", RadioButton.class);
    target.rbSalarytcjj = Utils.findRequiredViewAsType(source, R.id.rb_salarytcjj, "field 'rbSalarytcjj'", RadioButton.class);
    // radioGroupType is found by R.id.radioGroup_gender, not by an id matching its name.
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroupType'", RadioGroup.class);
    target.rbSalaryjlj = Utils.findRequiredViewAsType(source, R.id.rb_salaryjlj, "field 'rbSalaryjlj'", RadioButton.class);
    // The bonus text views bound are 1, 2, 4, 5 and 6; no tvBonus3 is bound.
    target.tvBonus1 = Utils.findRequiredViewAsType(source, R.id.tv_bonus1, "field 'tvBonus1'", TextView.class);
    target.tvBonus2 = Utils.findRequiredViewAsType(source, R.id.tv_bonus2, "field 'tvBonus2'", TextView.class);
    target.tvBonus4 = Utils.findRequiredViewAsType(source, R.id.tv_bonus4, "field 'tvBonus4'", TextView.class);
    target.tvBonus5 = Utils.findRequiredViewAsType(source, R.id.tv_bonus5, "field 'tvBonus5'", TextView.class);
    target.tvBonus6 = Utils.findRequiredViewAsType(source, R.id.tv_bonus6, "field 'tvBonus6'", TextView.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
  }

  @Override
  public void unbind() {
    SalaryActivity target = this.target;
    // A repeated unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above holds for any later call.
    this.target = null;

    // Matches the constructor's twenty-two assignments one for one; keeping both lists in step
    // stops a view from staying referenced after unbind.
    target.expandBonus = null;
    target.btBack = null;
    target.btQuery = null;
    target.expandableListView = null;
    target.llBonus = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.tvEmpno = null;
    target.tvBack = null;
    target.etYearmonth = null;
    target.rbSalaryxz = null;
    target.rbSalarynzjj = null;
    target.rbSalarytcjj = null;
    target.radioGroupType = null;
    target.rbSalaryjlj = null;
    target.tvBonus1 = null;
    target.tvBonus2 = null;
    target.tvBonus4 = null;
    target.tvBonus5 = null;
    target.tvBonus6 = null;
    target.ib = null;
  }
}
