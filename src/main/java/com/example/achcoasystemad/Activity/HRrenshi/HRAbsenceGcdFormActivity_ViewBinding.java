/*
 * Fills the view fields of HRAbsenceGcdFormActivity by looking up each layout id under a root view
 * and casting it to the field's declared type, then clears those fields again on unbind. The
 * constructor and unbind share the target field: it is set once when binding and reset to null on
 * the first unbind. The two must therefore run in that order, and unbind only once. Every lookup
 * is required, so each view must already exist in the layout before the constructor runs.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.ClearEditTextForm;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this instance keeps it and calls unbind
 * when the views are no longer needed.
 */
public class HRAbsenceGcdFormActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; its null state is what marks the bindings as already
   * cleared.
   */
  private HRAbsenceGcdFormActivity target;

  /**
   * Searches the whole window through its decor view, so it only finds the form's views once the
   * activity has set its content view; calling it earlier makes the first required lookup fail.
   */
  public HRAbsenceGcdFormActivity_ViewBinding(HRAbsenceGcdFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is relative to source, so ids outside that subtree are not found.
   */
  public HRAbsenceGcdFormActivity_ViewBinding(HRAbsenceGcdFormActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
    // id is absent or the view is not of the given class, so a layout change that drops or retypes
    // any of these views stops binding at that line instead of leaving a null field.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivAgent = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'ivAgent'", ImageView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.cbCancelAbsence = Utils.findRequiredViewAsType(source, R.id.cb_cancelAbsence, "field 'cbCancelAbsence'", CheckBox.class);
    target.tvStartTimeymd1 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd1, "field 'tvStartTimeymd1'", TextView.class);
    target.ivStartTimeymd1 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd1, "field 'ivStartTimeymd1'", ImageView.class);
    target.tvStartTimehm1 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm1, "field 'tvStartTimehm1'", TextView.class);
    target.ivStartTimehm1 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm1, "field 'ivStartTimehm1'", ImageView.class);
    target.llItem11 = Utils.findRequiredViewAsType(source, R.id.ll_item1_1, "field 'llItem11'", LinearLayout.class);
    // The di fields use findRequiredView without a class, so any View type is accepted and only
    // its presence is checked.
    target.diItem11 = Utils.findRequiredView(source, R.id.di_item1_1, "field 'diItem11'");
    target.tvEndTimeymd1 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd1, "field 'tvEndTimeymd1'", TextView.class);
    target.ivEndTimeymd1 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd1, "field 'ivEndTimeymd1'", ImageView.class);
    target.tvEndTimehm1 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm1, "field 'tvEndTimehm1'", TextView.class);
    target.ivEndTimehm1 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm1, "field 'ivEndTimehm1'", ImageView.class);
    target.llItem12 = Utils.findRequiredViewAsType(source, R.id.ll_item1_2, "field 'llItem12'", LinearLayout.class);
    target.diItem12 = Utils.findRequiredView(source, R.id.di_item1_2, "field 'diItem12'");
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'ivType1'", ImageView.class);
    target.etHours1 = Utils.findRequiredViewAsType(source, R.id.et_hours1, "field 'etHours1'", EditText.class);
    target.llItem13 = Utils.findRequiredViewAsType(source, R.id.ll_item1_3, "field 'llItem13'", LinearLayout.class);
    target.diItem13 = Utils.findRequiredView(source, R.id.di_item1_3, "field 'diItem13'");
    target.etTotalHours = Utils.findRequiredViewAsType(source, R.id.et_total_hours, "field 'etTotalHours'", EditText.class);
    target.llTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'llTimes'", LinearLayout.class);
    // tvSignflow is cast to the app's ClearEditTextForm, so the layout must declare that class for
    // this id; a plain EditText or TextView there fails the cast check.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.btCeltimes = Utils.findRequiredViewAsType(source, R.id.bt_celtimes, "field 'btCeltimes'", Button.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.llCancelabsence = Utils.findRequiredViewAsType(source, R.id.ll_cancelabsence, "field 'llCancelabsence'", LinearLayout.class);
    target.diCancelabsence = Utils.findRequiredView(source, R.id.di_cancelabsence, "field 'diCancelabsence'");
    // Like tvSignflow, this field needs the app's own ClearEditText class in the layout rather
    // than a plain EditText.
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared before the view fields are reset.
    HRAbsenceGcdFormActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; activity code that runs
    // after unbind sees null in these fields and must not touch them.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.tvStatus = null;
    target.ivAgent = null;
    target.llAgent = null;
    target.etReason = null;
    target.idEditorDetailFontCount = null;
    target.rlReason = null;
    target.cbCancelAbsence = null;
    target.tvStartTimeymd1 = null;
    target.ivStartTimeymd1 = null;
    target.tvStartTimehm1 = null;
    target.ivStartTimehm1 = null;
    target.llItem11 = null;
    target.diItem11 = null;
    target.tvEndTimeymd1 = null;
    target.ivEndTimeymd1 = null;
    target.tvEndTimehm1 = null;
    target.ivEndTimehm1 = null;
    target.llItem12 = null;
    target.diItem12 = null;
    target.tvType1 = null;
    target.ivType1 = null;
    target.etHours1 = null;
    target.llItem13 = null;
    target.diItem13 = null;
    target.etTotalHours = null;
    target.llTimes = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.btCeltimes = null;
    target.btApply = null;
    target.llCancelabsence = null;
    target.diCancelabsence = null;
    target.tvAgent = null;
  }
}
