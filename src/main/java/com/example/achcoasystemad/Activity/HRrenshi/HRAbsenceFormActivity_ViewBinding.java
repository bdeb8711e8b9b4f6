/*
 * Binds the views of HRAbsenceFormActivity to that activity's fields, and later releases them,
 * through the ButterKnife Unbinder interface. A constructor looks up each view by resource id in a
 * source view tree. It casts the view to the requested class and assigns it straight into a field
 * of the activity. The one-argument constructor uses the window's decor view as that tree.
 * unbind() is the closing half: it runs once per binding object, and afterwards every field it
 * touched is null. The constructor's lookups and unbind()'s null assignments cover the same
 * fields, so the two lists must be changed together.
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
 * The Unbinder interface lets code hold this object and release all of these bindings later with
 * one call, without knowing the field list.
 */
public class HRAbsenceFormActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are written. It is set to null by unbind(), and that null is how a
   * second unbind() call is detected.
   */
  private HRAbsenceFormActivity target;

  /**
   * For an activity whose content is already in its window. The decor view is the root of the
   * whole window, so every id below is searched across the full hierarchy. If this runs before the
   * content view is set, the first required lookup finds nothing and throws.
   */
  public HRAbsenceFormActivity_ViewBinding(HRAbsenceFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root, so the same assignments work when the views live under some
   * other parent. Every lookup is required: a missing id throws at once. Binding therefore either
   * fills every field or stops at the first absent view, leaving earlier fields assigned and later
   * ones untouched.
   */
  public HRAbsenceFormActivity_ViewBinding(HRAbsenceFormActivity target, View source) {
    this.target = target;

    // Each call passes the id, a description used only in the failure message, and the class to
    // cast to. The description quotes the field name, so a missing view points at the field that
    // expected it. A view of the wrong class also fails here rather than at first use.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // btBack is bound as a LinearLayout, not a Button, so the bt_back entry in the layout must be
    // a LinearLayout or a subclass of it.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    // The cast is to the androidx Toolbar, so the layout must use that widget class for
    // tv_toolbar's sibling id toolbar to bind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivAgent = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'ivAgent'", ImageView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    // Index 1 differs from the later numbered blocks: only its llItem1x rows, di views, tvType1,
    // ivType1 and etHours1 are bound here. Its ymd and hm views are bound further down, after the
    // action buttons.
    target.llItem11 = Utils.findRequiredViewAsType(source, R.id.ll_item1_1, "field 'llItem11'", LinearLayout.class);
    // The di views use findRequiredView with no class argument, so only their presence is checked.
    // Any widget type in the layout satisfies them, and they are assigned as plain View.
    target.diItem11 = Utils.findRequiredView(source, R.id.di_item1_1, "field 'diItem11'");
    target.llItem12 = Utils.findRequiredViewAsType(source, R.id.ll_item1_2, "field 'llItem12'", LinearLayout.class);
    target.diItem12 = Utils.findRequiredView(source, R.id.di_item1_2, "field 'diItem12'");
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'ivType1'", ImageView.class);
    target.etHours1 = Utils.findRequiredViewAsType(source, R.id.et_hours1, "field 'etHours1'", EditText.class);
    target.llItem13 = Utils.findRequiredViewAsType(source, R.id.ll_item1_3, "field 'llItem13'", LinearLayout.class);
    target.diItem13 = Utils.findRequiredView(source, R.id.di_item1_3, "field 'diItem13'");
    // Index 2 in full, in this order: the start ymd and hm TextViews with their ImageViews,
    // llItem21 and diItem21, the end pair, llItem22 and diItem22, tvType2 and ivType2, etHours2,
    // then llItem23 and diItem23. Indices 3 to 6 below repeat exactly this sequence with only the
    // digit changed.
    target.tvStartTimeymd2 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd2, "field 'tvStartTimeymd2'", TextView.class);
    target.ivStartTimeymd2 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd2, "field 'ivStartTimeymd2'", ImageView.class);
    target.tvStartTimehm2 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm2, "field 'tvStartTimehm2'", TextView.class);
    target.ivStartTimehm2 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm2, "field 'ivStartTimehm2'", ImageView.class);
    target.llItem21 = Utils.findRequiredViewAsType(source, R.id.ll_item2_1, "field 'llItem21'", LinearLayout.class);
    target.diItem21 = Utils.findRequiredView(source, R.id.di_item2_1, "field 'diItem21'");
    target.tvEndTimeymd2 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd2, "field 'tvEndTimeymd2'", TextView.class);
    target.ivEndTimeymd2 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd2, "field 'ivEndTimeymd2'", ImageView.class);
    target.tvEndTimehm2 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm2, "field 'tvEndTimehm2'", TextView.class);
    target.ivEndTimehm2 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm2, "field 'ivEndTimehm2'", ImageView.class);
    target.llItem22 = Utils.findRequiredViewAsType(source, R.id.ll_item2_2, "field 'llItem22'", LinearLayout.class);
    target.diItem22 = Utils.findRequiredView(source, R.id.di_item2_2, "field 'diItem22'");
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.ivType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'ivType2'", ImageView.class);
    target.etHours2 = Utils.findRequiredViewAsType(source, R.id.et_hours2, "field 'etHours2'", EditText.class);
    target.llItem23 = Utils.findRequiredViewAsType(source, R.id.ll_item2_3, "field 'llItem23'", LinearLayout.class);
    target.diItem23 = Utils.findRequiredView(source, R.id.di_item2_3, "field 'diItem23'");
    // llTimes is a single LinearLayout outside the numbered blocks.
    target.llTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'llTimes'", LinearLayout.class);
    // tvSignflow is cast to the project's ClearEditTextForm, not to TextView. The tv_signflow
    // entry in the layout must be that class or a subclass, or this cast fails at bind time.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditTextForm.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    // btCeltimes and btApply are only stored here. This class attaches no listeners to any view,
    // so click behaviour lives outside it.
    target.btCeltimes = Utils.findRequiredViewAsType(source, R.id.bt_celtimes, "field 'btCeltimes'", Button.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    // Index 1's four ymd and hm TextViews and their ImageViews are bound here. Lookup order
    // changes nothing about the result except which missing view is reported first.
    target.tvStartTimeymd1 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd1, "field 'tvStartTimeymd1'", TextView.class);
    target.ivStartTimeymd1 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd1, "field 'ivStartTimeymd1'", ImageView.class);
    target.tvStartTimehm1 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm1, "field 'tvStartTimehm1'", TextView.class);
    target.ivStartTimehm1 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm1, "field 'ivStartTimehm1'", ImageView.class);
    target.tvEndTimeymd1 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd1, "field 'tvEndTimeymd1'", TextView.class);
    target.ivEndTimeymd1 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd1, "field 'ivEndTimeymd1'", ImageView.class);
    target.tvEndTimehm1 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm1, "field 'tvEndTimehm1'", TextView.class);
    target.ivEndTimehm1 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm1, "field 'ivEndTimehm1'", ImageView.class);
    // etTotalHours is a separate EditText from the per-index fields etHours1 to etHours6.
    target.etTotalHours = Utils.findRequiredViewAsType(source, R.id.et_total_hours, "field 'etTotalHours'", EditText.class);
    // btAddItem and btRemoveItem are plain Buttons, bound like btApply, with no handlers set here.
    target.btAddItem = Utils.findRequiredViewAsType(source, R.id.bt_add_item, "field 'btAddItem'", Button.class);
    target.btRemoveItem = Utils.findRequiredViewAsType(source, R.id.bt_remove_item, "field 'btRemoveItem'", Button.class);
    // Index 3 begins, following the same sequence as index 2.
    target.tvStartTimeymd3 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd3, "field 'tvStartTimeymd3'", TextView.class);
    target.ivStartTimeymd3 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd3, "field 'ivStartTimeymd3'", ImageView.class);
    target.tvStartTimehm3 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm3, "field 'tvStartTimehm3'", TextView.class);
    target.ivStartTimehm3 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm3, "field 'ivStartTimehm3'", ImageView.class);
    target.llItem31 = Utils.findRequiredViewAsType(source, R.id.ll_item3_1, "field 'llItem31'", LinearLayout.class);
    target.diItem31 = Utils.findRequiredView(source, R.id.di_item3_1, "field 'diItem31'");
    target.tvEndTimeymd3 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd3, "field 'tvEndTimeymd3'", TextView.class);
    target.ivEndTimeymd3 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd3, "field 'ivEndTimeymd3'", ImageView.class);
    target.tvEndTimehm3 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm3, "field 'tvEndTimehm3'", TextView.class);
    target.ivEndTimehm3 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm3, "field 'ivEndTimehm3'", ImageView.class);
    target.llItem32 = Utils.findRequiredViewAsType(source, R.id.ll_item3_2, "field 'llItem32'", LinearLayout.class);
    target.diItem32 = Utils.findRequiredView(source, R.id.di_item3_2, "field 'diItem32'");
    target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tvType3'", TextView.class);
    target.ivType3 = Utils.findRequiredViewAsType(source, R.id.iv_type3, "field 'ivType3'", ImageView.class);
    target.etHours3 = Utils.findRequiredViewAsType(source, R.id.et_hours3, "field 'etHours3'", EditText.class);
    target.llItem33 = Utils.findRequiredViewAsType(source, R.id.ll_item3_3, "field 'llItem33'", LinearLayout.class);
    target.diItem33 = Utils.findRequiredView(source, R.id.di_item3_3, "field 'diItem33'");
    // Index 4, same sequence.
    target.tvStartTimeymd4 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd4, "field 'tvStartTimeymd4'", TextView.class);
    target.ivStartTimeymd4 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd4, "field 'ivStartTimeymd4'", ImageView.class);
    target.tvStartTimehm4 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm4, "field 'tvStartTimehm4'", TextView.class);
    target.ivStartTimehm4 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm4, "field 'ivStartTimehm4'", ImageView.class);
    target.llItem41 = Utils.findRequiredViewAsType(source, R.id.ll_item4_1, "field 'llItem41'", LinearLayout.class);
    target.diItem41 = Utils.findRequiredView(source, R.id.di_item4_1, "field 'diItem41'");
    target.tvEndTimeymd4 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd4, "field 'tvEndTimeymd4'", TextView.class);
    target.ivEndTimeymd4 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd4, "field 'ivEndTimeymd4'", ImageView.class);
    target.tvEndTimehm4 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm4, "field 'tvEndTimehm4'", TextView.class);
    target.ivEndTimehm4 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm4, "field 'ivEndTimehm4'", ImageView.class);
    target.llItem42 = Utils.findRequiredViewAsType(source, R.id.ll_item4_2, "field 'llItem42'", LinearLayout.class);
    target.diItem42 = Utils.findRequiredView(source, R.id.di_item4_2, "field 'diItem42'");
    target.tvType4 = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'tvType4'", TextView.class);
    target.ivType4 = Utils.findRequiredViewAsType(source, R.id.iv_type4, "field 'ivType4'", ImageView.class);
    target.etHours4 = Utils.findRequiredViewAsType(source, R.id.et_hours4, "field 'etHours4'", EditText.class);
    target.llItem43 = Utils.findRequiredViewAsType(source, R.id.ll_item4_3, "field 'llItem43'", LinearLayout.class);
    target.diItem43 = Utils.findRequiredView(source, R.id.di_item4_3, "field 'diItem43'");
    // Index 5, same sequence.
    target.tvStartTimeymd5 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd5, "field 'tvStartTimeymd5'", TextView.class);
    target.ivStartTimeymd5 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd5, "field 'ivStartTimeymd5'", ImageView.class);
    target.tvStartTimehm5 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm5, "field 'tvStartTimehm5'", TextView.class);
    target.ivStartTimehm5 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm5, "field 'ivStartTimehm5'", ImageView.class);
    target.llItem51 = Utils.findRequiredViewAsType(source, R.id.ll_item5_1, "field 'llItem51'", LinearLayout.class);
    target.diItem51 = Utils.findRequiredView(source, R.id.di_item5_1, "field 'diItem51'");
    target.tvEndTimeymd5 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd5, "field 'tvEndTimeymd5'", TextView.class);
    target.ivEndTimeymd5 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd5, "field 'ivEndTimeymd5'", ImageView.class);
    target.tvEndTimehm5 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm5, "field 'tvEndTimehm5'", TextView.class);
    target.ivEndTimehm5 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm5, "field 'ivEndTimehm5'", ImageView.class);
    target.llItem52 = Utils.findRequiredViewAsType(source, R.id.ll_item5_2, "field 'llItem52'", LinearLayout.class);
    target.diItem52 = Utils.findRequiredView(source, R.id.di_item5_2, "field 'diItem52'");
    target.tvType5 = Utils.findRequiredViewAsType(source, R.id.tv_type5, "field 'tvType5'", TextView.class);
    target.ivType5 = Utils.findRequiredViewAsType(source, R.id.iv_type5, "field 'ivType5'", ImageView.class);
    target.etHours5 = Utils.findRequiredViewAsType(source, R.id.et_hours5, "field 'etHours5'", EditText.class);
    target.llItem53 = Utils.findRequiredViewAsType(source, R.id.ll_item5_3, "field 'llItem53'", LinearLayout.class);
    target.diItem53 = Utils.findRequiredView(source, R.id.di_item5_3, "field 'diItem53'");
    // Index 6 is the last numbered block. A seventh would need new layout ids, new fields in the
    // activity, lookups here and matching null assignments in unbind().
    target.tvStartTimeymd6 = Utils.findRequiredViewAsType(source, R.id.tv_startTimeymd6, "field 'tvStartTimeymd6'", TextView.class);
    target.ivStartTimeymd6 = Utils.findRequiredViewAsType(source, R.id.iv_startTimeymd6, "field 'ivStartTimeymd6'", ImageView.class);
    target.tvStartTimehm6 = Utils.findRequiredViewAsType(source, R.id.tv_startTimehm6, "field 'tvStartTimehm6'", TextView.class);
    target.ivStartTimehm6 = Utils.findRequiredViewAsType(source, R.id.iv_startTimehm6, "field 'ivStartTimehm6'", ImageView.class);
    target.llItem61 = Utils.findRequiredViewAsType(source, R.id.ll_item6_1, "field 'llItem61'", LinearLayout.class);
    target.diItem61 = Utils.findRequiredView(source, R.id.di_item6_1, "field 'diItem61'");
    target.tvEndTimeymd6 = Utils.findRequiredViewAsType(source, R.id.tv_endTimeymd6, "field 'tvEndTimeymd6'", TextView.class);
    target.ivEndTimeymd6 = Utils.findRequiredViewAsType(source, R.id.iv_endTimeymd6, "field 'ivEndTimeymd6'", ImageView.class);
    target.tvEndTimehm6 = Utils.findRequiredViewAsType(source, R.id.tv_endTimehm6, "field 'tvEndTimehm6'", TextView.class);
    target.ivEndTimehm6 = Utils.findRequiredViewAsType(source, R.id.iv_endTimehm6, "field 'ivEndTimehm6'", ImageView.class);
    target.llItem62 = Utils.findRequiredViewAsType(source, R.id.ll_item6_2, "field 'llItem62'", LinearLayout.class);
    target.diItem62 = Utils.findRequiredView(source, R.id.di_item6_2, "field 'diItem62'");
    target.tvType6 = Utils.findRequiredViewAsType(source, R.id.tv_type6, "field 'tvType6'", TextView.class);
    target.ivType6 = Utils.findRequiredViewAsType(source, R.id.iv_type6, "field 'ivType6'", ImageView.class);
    target.etHours6 = Utils.findRequiredViewAsType(source, R.id.et_hours6, "field 'etHours6'", EditText.class);
    target.llItem63 = Utils.findRequiredViewAsType(source, R.id.ll_item6_3, "field 'llItem63'", LinearLayout.class);
    target.diItem63 = Utils.findRequiredView(source, R.id.di_item6_3, "field 'diItem63'");
    // cbCancelAbsence is the only CheckBox bound by this class.
    target.cbCancelAbsence = Utils.findRequiredViewAsType(source, R.id.cb_cancelAbsence, "field 'cbCancelAbsence'", CheckBox.class);
    target.ivReason = Utils.findRequiredViewAsType(source, R.id.iv_reason, "field 'ivReason'", ImageView.class);
    // tvAgent is cast to ClearEditText, a different project class from the ClearEditTextForm used
    // for tvSignflow. The two layout entries therefore cannot swap widget classes without breaking
    // one cast.
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", ClearEditText.class);
    target.llCancelabsence = Utils.findRequiredViewAsType(source, R.id.ll_cancelabsence, "field 'llCancelabsence'", LinearLayout.class);
    // This is the last lookup. Once the constructor returns, every field it assigned is non-null,
    // because each required lookup either returns a view or throws.
    target.diCancelabsence = Utils.findRequiredView(source, R.id.di_cancelabsence, "field 'diCancelabsence'");
  }

  /**
   * Drops the activity's references to its views through these fields, so this object no longer
   * keeps that hierarchy reachable.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so that the check and the clears below use one reference, even
    // though this.target is nulled before the activity's fields are.
    HRAbsenceFormActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException with this message,
    // so unbind() works once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field assignments, so the one-call rule holds from this point on.
    this.target = null;

    // Each field set in the constructor is nulled from here on. After unbind(), activity code that
    // reads any of these fields gets null, so no bound view may be used after this call.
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
    target.llItem11 = null;
    target.diItem11 = null;
    target.llItem12 = null;
    target.diItem12 = null;
    target.tvType1 = null;
    target.ivType1 = null;
    target.etHours1 = null;
    target.llItem13 = null;
    target.diItem13 = null;
    target.tvStartTimeymd2 = null;
    target.ivStartTimeymd2 = null;
    target.tvStartTimehm2 = null;
    target.ivStartTimehm2 = null;
    target.llItem21 = null;
    target.diItem21 = null;
    target.tvEndTimeymd2 = null;
    target.ivEndTimeymd2 = null;
    target.tvEndTimehm2 = null;
    target.ivEndTimehm2 = null;
    target.llItem22 = null;
    target.diItem22 = null;
    target.tvType2 = null;
    target.ivType2 = null;
    target.etHours2 = null;
    target.llItem23 = null;
    target.diItem23 = null;
    // Fields outside the numbered blocks, such as llTimes and tvSignflow, are cleared at the same
    // point in the list where they were bound.
    target.llTimes = null;
    target.tvSignflow = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.btCeltimes = null;
    target.btApply = null;
    target.tvStartTimeymd1 = null;
    target.ivStartTimeymd1 = null;
    target.tvStartTimehm1 = null;
    target.ivStartTimehm1 = null;
    target.tvEndTimeymd1 = null;
    target.ivEndTimeymd1 = null;
    target.tvEndTimehm1 = null;
    target.ivEndTimehm1 = null;
    target.etTotalHours = null;
    target.btAddItem = null;
    target.btRemoveItem = null;
    target.tvStartTimeymd3 = null;
    target.ivStartTimeymd3 = null;
    target.tvStartTimehm3 = null;
    target.ivStartTimehm3 = null;
    target.llItem31 = null;
    target.diItem31 = null;
    target.tvEndTimeymd3 = null;
    target.ivEndTimeymd3 = null;
    target.tvEndTimehm3 = null;
    target.ivEndTimehm3 = null;
    target.llItem32 = null;
    target.diItem32 = null;
    target.tvType3 = null;
    target.ivType3 = null;
    target.etHours3 = null;
    target.llItem33 = null;
    target.diItem33 = null;
    target.tvStartTimeymd4 = null;
    target.ivStartTimeymd4 = null;
    target.tvStartTimehm4 = null;
    target.ivStartTimehm4 = null;
    target.llItem41 = null;
    target.diItem41 = null;
    target.tvEndTimeymd4 = null;
    target.ivEndTimeymd4 = null;
    target.tvEndTimehm4 = null;
    target.ivEndTimehm4 = null;
    target.llItem42 = null;
    target.diItem42 = null;
    target.tvType4 = null;
    target.ivType4 = null;
    target.etHours4 = null;
    target.llItem43 = null;
    target.diItem43 = null;
    target.tvStartTimeymd5 = null;
    target.ivStartTimeymd5 = null;
    target.tvStartTimehm5 = null;
    target.ivStartTimehm5 = null;
    target.llItem51 = null;
    target.diItem51 = null;
    target.tvEndTimeymd5 = null;
    target.ivEndTimeymd5 = null;
    target.tvEndTimehm5 = null;
    target.ivEndTimehm5 = null;
    target.llItem52 = null;
    target.diItem52 = null;
    target.tvType5 = null;
    target.ivType5 = null;
    target.etHours5 = null;
    target.llItem53 = null;
    target.diItem53 = null;
    target.tvStartTimeymd6 = null;
    target.ivStartTimeymd6 = null;
    target.tvStartTimehm6 = null;
    target.ivStartTimehm6 = null;
    target.llItem61 = null;
    target.diItem61 = null;
    target.tvEndTimeymd6 = null;
    target.ivEndTimeymd6 = null;
    target.tvEndTimehm6 = null;
    target.ivEndTimehm6 = null;
    target.llItem62 = null;
    target.diItem62 = null;
    target.tvType6 = null;
    target.ivType6 = null;
    target.etHours6 = null;
    target.llItem63 = null;
    target.diItem63 = null;
    target.cbCancelAbsence = null;
    target.ivReason = null;
    target.tvAgent = null;
    target.llCancelabsence = null;
    // This is the last clear. A field added to the constructor but not cleared here would keep its
    // view reachable through the activity after unbind().
    target.diCancelabsence = null;
  }
}
