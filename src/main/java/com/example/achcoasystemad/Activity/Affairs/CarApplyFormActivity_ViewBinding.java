// Generated code from Butter Knife. Do not modify!
package com.example.achcoasystemad.Activity.Affairs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects CarApplyFormActivity's fields to views in its layout by id. The constructor assigns
 * each field once, and unbind sets the same fields back to null. Every field named here must exist
 * on the activity with a compatible type, and every id must exist in the layout, or binding fails
 * when the form opens.
 */
public class CarApplyFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both as the object to clear and as the
   * sign that clearing has already happened.
   */
  private CarApplyFormActivity target;

  /**
   * Looks views up under the window's decor view, so it must run after the activity has set its
   * content view.
   */
  @UiThread
  public CarApplyFormActivity_ViewBinding(CarApplyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup below is required, so a missing id or an unexpected
   * view class throws IllegalStateException with the quoted field description, and any fields
   * assigned before that point stay assigned.
   */
  @UiThread
  public CarApplyFormActivity_ViewBinding(CarApplyFormActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, so ivStartTime
    // is held as an ImageView from here on.
    target.ivStartTime = Utils.findRequiredViewAsType(source, R.id.iv_startTime, "field 'ivStartTime'", ImageView.class);
    target.ivEndTime = Utils.findRequiredViewAsType(source, R.id.iv_endTime, "field 'ivEndTime'", ImageView.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // tvSignflow is bound as the app's ClearEditTextForm, not a plain TextView, so
    // R.id.tv_signflow must be that view class in the layout.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.cbMeet = Utils.findRequiredViewAsType(source, R.id.cb_meet, "field 'cbMeet'", CheckBox.class);
    target.cbSend = Utils.findRequiredViewAsType(source, R.id.cb_send, "field 'cbSend'", CheckBox.class);
    target.etStartPlace = Utils.findRequiredViewAsType(source, R.id.et_startPlace, "field 'etStartPlace'", EditText.class);
    target.etEndPlace = Utils.findRequiredViewAsType(source, R.id.et_endPlace, "field 'etEndPlace'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etCarpeople = Utils.findRequiredViewAsType(source, R.id.et_carpeople, "field 'etCarpeople'", EditText.class);
    target.etCarnote = Utils.findRequiredViewAsType(source, R.id.et_carnote, "field 'etCarnote'", EditText.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.rlCarpeople = Utils.findRequiredViewAsType(source, R.id.rl_carpeople, "field 'rlCarpeople'", RelativeLayout.class);
    target.rlCarnote = Utils.findRequiredViewAsType(source, R.id.rl_carnote, "field 'rlCarnote'", RelativeLayout.class);
    target.cbType = Utils.findRequiredViewAsType(source, R.id.cb_type, "field 'cbType'", CheckBox.class);
    target.idEditorDetailFontCountCarpeoples = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count_carpeoples, "field 'idEditorDetailFontCountCarpeoples'", TextView.class);
    target.idEditorDetailFontCountCarnote = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count_carnote, "field 'idEditorDetailFontCountCarnote'", TextView.class);
    // The di* views use findRequiredView with no cast. They are held as plain View and may be any
    // widget class in the layout.
    target.diCardriver = Utils.findRequiredView(source, R.id.di_cardriver, "field 'diCardriver'");
    target.etCardriver = Utils.findRequiredViewAsType(source, R.id.et_cardriver, "field 'etCardriver'", EditText.class);
    target.llCardriver = Utils.findRequiredViewAsType(source, R.id.ll_cardriver, "field 'llCardriver'", LinearLayout.class);
    target.diCarnumber = Utils.findRequiredView(source, R.id.di_carnumber, "field 'diCarnumber'");
    target.etCarnumber = Utils.findRequiredViewAsType(source, R.id.et_carnumber, "field 'etCarnumber'", EditText.class);
    target.llCarnumber = Utils.findRequiredViewAsType(source, R.id.ll_carnumber, "field 'llCarnumber'", LinearLayout.class);
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarApplyFormActivity target = this.target;
    // A second unbind throws instead of quietly succeeding, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first. The local variable still reaches the activity so
    // its fields can be cleared below.
    this.target = null;

    // Every field bound above is nulled, which releases the views the activity held. After this,
    // activity code that reads any of these fields gets null.
    target.ivStartTime = null;
    target.ivEndTime = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.idEditorDetailFontCount = null;
    target.btBack = null;
    target.ib = null;
    target.toolbarTitle = null;
    target.tvBack = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.btApply = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.cbMeet = null;
    target.cbSend = null;
    target.etStartPlace = null;
    target.etEndPlace = null;
    target.etReason = null;
    target.etCarpeople = null;
    target.etCarnote = null;
    target.rlReason = null;
    target.rlCarpeople = null;
    target.rlCarnote = null;
    target.cbType = null;
    target.idEditorDetailFontCountCarpeoples = null;
    target.idEditorDetailFontCountCarnote = null;
    target.diCardriver = null;
    target.etCardriver = null;
    target.llCardriver = null;
    target.diCarnumber = null;
    target.etCarnumber = null;
    target.llCarnumber = null;
    target.diSign = null;
    target.llSign = null;
  }
}
