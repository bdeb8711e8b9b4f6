/*
 * Binds the views of the errand form layout to fields of HrErrandFormActivity, and later clears
 * those fields again. The one-argument constructor uses the activity's window decor view as the
 * search root. The two-argument constructor looks up each id under the given root and writes the
 * result straight into the activity's package-visible field. unbind sets every one of those fields
 * back to null and drops the target. A binding object is therefore built once, after the layout is
 * inflated, and unbound at most once.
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

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.ClearEditTextForm;

public class HrErrandFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. It is non-null from construction until unbind,
   * and null afterwards, which marks the bindings as cleared.
   */
  private HrErrandFormActivity target;

  public HrErrandFormActivity_ViewBinding(HrErrandFormActivity target) {
    // The decor view covers the whole window, so this constructor only works after setContentView.
    // Before that, none of the required ids can be found and the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Uses the given view as the root for every lookup, so a caller can bind against any inflated
   * hierarchy that contains these ids.
   */
  public HrErrandFormActivity_ViewBinding(HrErrandFormActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class, or
    // ButterKnife throws. The quoted string names the field in that error message.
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
    // This field and tvSignflow use the app's own edit-text classes, so the layout must declare
    // those exact classes for the typed lookup to pass.
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", ClearEditText.class);
    target.ivAgent = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'ivAgent'", ImageView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
    target.idEditorDetailFontCount1 = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count1, "field 'idEditorDetailFontCount1'", TextView.class);
    target.rlPlace = Utils.findRequiredViewAsType(source, R.id.rl_place, "field 'rlPlace'", RelativeLayout.class);
    target.tvStartTimeymd = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd, "field 'tvStartTimeymd'", TextView.class);
    target.ivStartTimeymd = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd, "field 'ivStartTimeymd'", ImageView.class);
    target.tvStartTimehm = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm, "field 'tvStartTimehm'", TextView.class);
    target.ivStartTimehm = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm, "field 'ivStartTimehm'", ImageView.class);
    target.tvEndTimeymd = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd, "field 'tvEndTimeymd'", TextView.class);
    target.ivEndTimeymd = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd, "field 'ivEndTimeymd'", ImageView.class);
    target.tvEndTimehm = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm, "field 'tvEndTimehm'", TextView.class);
    target.ivEndTimehm = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm, "field 'ivEndTimehm'", ImageView.class);
    target.etTotalDays = Utils.findRequiredViewAsType(source, R.id.et_total_days, "field 'etTotalDays'", EditText.class);
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view class in the layout satisfies it.
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.btCeltimes = Utils.findRequiredViewAsType(source, R.id.bt_celtimes, "field 'btCeltimes'", Button.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
  }

  @Override
  public void unbind() {
    HrErrandFormActivity target = this.target;
    // Calling unbind a second time throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call is rejected even though this
    // one is still running.
    this.target = null;

    // Setting the fields to null lets the activity drop its references to the view hierarchy. Any
    // code that touches these fields after unbind sees null.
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
    target.tvAgent = null;
    target.ivAgent = null;
    target.llAgent = null;
    target.etReason = null;
    target.idEditorDetailFontCount = null;
    target.rlReason = null;
    target.etPlace = null;
    target.idEditorDetailFontCount1 = null;
    target.rlPlace = null;
    target.tvStartTimeymd = null;
    target.ivStartTimeymd = null;
    target.tvStartTimehm = null;
    target.ivStartTimehm = null;
    target.tvEndTimeymd = null;
    target.ivEndTimeymd = null;
    target.tvEndTimehm = null;
    target.ivEndTimehm = null;
    target.etTotalDays = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.btCeltimes = null;
    target.btApply = null;
  }
}
