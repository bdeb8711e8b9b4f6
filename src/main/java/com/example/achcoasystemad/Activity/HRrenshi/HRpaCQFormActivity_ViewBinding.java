/*
 * Connects HRpaCQFormActivity's fields to the views of its form layout: the toolbar, the header
 * labels, a reason editor, date and time rows, a sign-flow row and an apply button. The
 * constructor fills every field from a required lookup under the given root view. unbind nulls
 * each of the same fields, so a field added to one list needs a matching line in the other.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;

public class HRpaCQFormActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null; that null is what rejects a second unbind.
   */
  private HRpaCQFormActivity target;

  @UiThread
  public HRpaCQFormActivity_ViewBinding(HRpaCQFormActivity target) {
    // Searches the whole window content from the decor view. This only finds the form views once
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRpaCQFormActivity_ViewBinding(HRpaCQFormActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast to the given class, naming
    // the field in the message, so after construction no field is null.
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
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_startDate, "field 'ivStartDate'", ImageView.class);
    target.tvTotalTimes = Utils.findRequiredViewAsType(source, R.id.tv_totalTimes, "field 'tvTotalTimes'", TextView.class);
    // tvSignflow is cast to ClearEditTextForm despite its tv prefix, so the view at tv_signflow
    // must be that class or a subclass, or the lookup throws.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // diSign is fetched without a type, so any View satisfies it; only the id's presence is
    // required.
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.tvHourRangDWS = Utils.findRequiredViewAsType(source, R.id.tv_hourRangDWS, "field 'tvHourRangDWS'", TextView.class);
    target.ivHourRangDWS = Utils.findRequiredViewAsType(source, R.id.iv_hourRangDWS, "field 'ivHourRangDWS'", ImageView.class);
    target.tvStartendTime = Utils.findRequiredViewAsType(source, R.id.tv_startendTime, "field 'tvStartendTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HRpaCQFormActivity target = this.target;
    // target was nulled by the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields one for one with the assignments in the constructor.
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
    target.etReason = null;
    target.idEditorDetailFontCount = null;
    target.rlReason = null;
    target.tvStartDate = null;
    target.ivStartDate = null;
    target.tvTotalTimes = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.btApply = null;
    target.tvHourRangDWS = null;
    target.ivHourRangDWS = null;
    target.tvStartendTime = null;
  }
}
