/*
 * Assigns twenty-six views of an HRpaJBRBFormActivity layout to its fields and clears them on
 * unbind. Most lookups also check the view class; diSign and diLianBan are taken as plain views
 * with no class check. Unbind works only once: the target reference doubles as the bound flag, so
 * a second call throws IllegalStateException.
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

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;

public class HRpaJBRBFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity while bound; null after unbind.
   */
  private HRpaJBRBFormActivity target;

  @UiThread
  public HRpaJBRBFormActivity_ViewBinding(HRpaJBRBFormActivity target) {
    // Searches the window's decor view, which requires the activity's layout to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRpaJBRBFormActivity_ViewBinding(HRpaJBRBFormActivity target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the class does not match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_startDate, "field 'ivStartDate'", ImageView.class);
    target.tvStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_startEndTime, "field 'tvStartEndTime'", TextView.class);
    target.ivStartEndTime = Utils.findRequiredViewAsType(source, R.id.iv_startEndTime, "field 'ivStartEndTime'", ImageView.class);
    target.tvTotalTimes = Utils.findRequiredViewAsType(source, R.id.tv_totalTimes, "field 'tvTotalTimes'", TextView.class);
    // tvSignflow is typed as ClearEditTextForm, so the view at tv_signflow must be that class or a
    // subclass of it; a plain TextView there makes binding fail.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    // findRequiredView checks only that the view exists and returns it as a plain View, so no
    // class is enforced for diSign or diLianBan.
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.cbLianBan = Utils.findRequiredViewAsType(source, R.id.cb_lianBan, "field 'cbLianBan'", CheckBox.class);
    target.diLianBan = Utils.findRequiredView(source, R.id.di_lianBan, "field 'diLianBan'");
    target.llLianban = Utils.findRequiredViewAsType(source, R.id.ll_lianban, "field 'llLianban'", LinearLayout.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HRpaJBRBFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above catches a repeated call.
    this.target = null;

    // Clears all twenty-six fields set by the constructor; a field added there needs a matching
    // line here.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ib = null;
    target.toolbarRightFrame0 = null;
    target.toolbarRightFrame = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.tvStatus = null;
    target.rlReason = null;
    target.etReason = null;
    target.idEditorDetailFontCount = null;
    target.tvStartDate = null;
    target.ivStartDate = null;
    target.tvStartEndTime = null;
    target.ivStartEndTime = null;
    target.tvTotalTimes = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.diSign = null;
    target.llSign = null;
    target.cbLianBan = null;
    target.diLianBan = null;
    target.llLianban = null;
    target.btApply = null;
    target.tvBack = null;
    target.btBack = null;
  }
}
