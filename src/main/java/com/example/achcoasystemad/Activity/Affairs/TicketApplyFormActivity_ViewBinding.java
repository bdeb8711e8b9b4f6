/*
 * Connects TicketApplyFormActivity to the views of its ticket application form. The two-argument
 * constructor finds each view under source and assigns it to the matching activity field, and
 * unbind drops the activity reference and sets each of those fields to null. Besides the toolbar
 * views, the form holds two radio groups with their buttons, date and cost-center fields, a
 * sign-flow field, a description editor with a count label, two check boxes and three views bound
 * without a class check. If a field's type changes in the activity, the class passed here must
 * change with it, or the type check fails at bind time.
 */
package com.example.achcoasystemad.Activity.Affairs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.ClearEditTextForm;

public class TicketApplyFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to reject a repeated call.
   */
  private TicketApplyFormActivity target;

  public TicketApplyFormActivity_ViewBinding(TicketApplyFormActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run first or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public TicketApplyFormActivity_ViewBinding(TicketApplyFormActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view does not
    // match the given class, and it names the quoted field in the error.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rbTicketAir = Utils.findRequiredViewAsType(source, R.id.rb_ticketAir, "field 'rbTicketAir'", RadioButton.class);
    target.rbTicketTrain = Utils.findRequiredViewAsType(source, R.id.rb_ticketTrain, "field 'rbTicketTrain'", RadioButton.class);
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radioGroup_type, "field 'radioGroupType'", RadioGroup.class);
    // The cost-center and sign-flow fields are bound as the project's ClearEditText and
    // ClearEditTextForm classes, so the activity must declare them with those classes or a
    // supertype of them.
    target.tvCostCenter = Utils.findRequiredViewAsType(source, R.id.tv_costCenter, "field 'tvCostCenter'", ClearEditText.class);
    target.ivCostCenter = Utils.findRequiredViewAsType(source, R.id.iv_costCenter, "field 'ivCostCenter'", ImageView.class);
    target.rbChuchai = Utils.findRequiredViewAsType(source, R.id.rb_chuchai, "field 'rbChuchai'", RadioButton.class);
    target.rbFantai = Utils.findRequiredViewAsType(source, R.id.rb_fantai, "field 'rbFantai'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.radioGroupReason = Utils.findRequiredViewAsType(source, R.id.radioGroup_reason, "field 'radioGroupReason'", RadioGroup.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_startDate, "field 'ivStartDate'", ImageView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    target.ivEndDate = Utils.findRequiredViewAsType(source, R.id.iv_endDate, "field 'ivEndDate'", ImageView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // findRequiredView only checks that the id exists and casts nothing, so diSign, diFkfs and
    // diDpqx can be any View in the layout.
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // etDescription is bound as an EditText, while the neighbouring tvType, tvReason and tvDesc
    // are plain TextViews.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rl_description, "field 'rlDescription'", RelativeLayout.class);
    target.cbGongfei = Utils.findRequiredViewAsType(source, R.id.cb_gongfei, "field 'cbGongfei'", CheckBox.class);
    target.cbDingwei = Utils.findRequiredViewAsType(source, R.id.cb_dingwei, "field 'cbDingwei'", CheckBox.class);
    target.llFkfs = Utils.findRequiredViewAsType(source, R.id.ll_fkfs, "field 'llFkfs'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llDpqx = Utils.findRequiredViewAsType(source, R.id.ll_dpqx, "field 'llDpqx'", LinearLayout.class);
    target.diFkfs = Utils.findRequiredView(source, R.id.di_fkfs, "field 'diFkfs'");
    target.diDpqx = Utils.findRequiredView(source, R.id.di_dpqx, "field 'diDpqx'");
  }

  @Override
  public void unbind() {
    TicketApplyFormActivity target = this.target;
    // Rejects a second call, because the first call has already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here. A view added to the constructor must also
    // be cleared here, or the activity keeps a reference to it after unbind.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.tvStatus = null;
    target.rbTicketAir = null;
    target.rbTicketTrain = null;
    target.radioGroupType = null;
    target.tvCostCenter = null;
    target.ivCostCenter = null;
    target.rbChuchai = null;
    target.rbFantai = null;
    target.rbOther = null;
    target.radioGroupReason = null;
    target.tvStartDate = null;
    target.ivStartDate = null;
    target.tvEndDate = null;
    target.ivEndDate = null;
    target.idEditorDetailFontCount = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.btApply = null;
    target.tvType = null;
    target.tvReason = null;
    target.etDescription = null;
    target.rlDescription = null;
    target.cbGongfei = null;
    target.cbDingwei = null;
    target.llFkfs = null;
    target.tvDesc = null;
    target.llDpqx = null;
    target.diFkfs = null;
    target.diDpqx = null;
  }
}
