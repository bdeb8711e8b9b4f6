/*
 * Fills the view fields of an ElectricalSafetyFormEditActivity with views looked up by id in its
 * layout, and clears them again later. The constructor resolves every field once and fails at once
 * if a view is missing or has another class. unbind nulls the same fields and detaches this binder
 * from the activity, so a binder can be unbound only once.
 */
package com.example.achcoasystemad.Activity.PCmaint;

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
import com.example.achcoasystemad.Utils.ClearEditText;

public class ElectricalSafetyFormEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ElectricalSafetyFormEditActivity target;

  /**
   * Looks views up in the window's decor view, so it must run after the activity has set its
   * content view; before that, the required lookups find nothing and throw.
   */
  public ElectricalSafetyFormEditActivity_ViewBinding(ElectricalSafetyFormEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched. Each lookup throws IllegalStateException
   * naming the quoted field when the id is absent or the view has a different class.
   */
  public ElectricalSafetyFormEditActivity_ViewBinding(ElectricalSafetyFormEditActivity target,
      View source) {
    this.target = target;

    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTableCompany = Utils.findRequiredViewAsType(source, R.id.tv_tableCompany, "field 'tvTableCompany'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.tvPdsname = Utils.findRequiredViewAsType(source, R.id.tv_pdsname, "field 'tvPdsname'", TextView.class);
    target.tvSbname = Utils.findRequiredViewAsType(source, R.id.tv_sbname, "field 'tvSbname'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.ivTake = Utils.findRequiredViewAsType(source, R.id.iv_take, "field 'ivTake'", ImageView.class);
    target.btApply = Utils.findRequiredViewAsType(source, R.id.bt_apply, "field 'btApply'", Button.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'btUpload'", Button.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivSignflow = Utils.findRequiredViewAsType(source, R.id.iv_signflow, "field 'ivSignflow'", ImageView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // diSign is looked up without a type, so any View class is accepted for it.
    target.diSign = Utils.findRequiredView(source, R.id.di_sign, "field 'diSign'");
    target.tvSbnumber = Utils.findRequiredViewAsType(source, R.id.tv_sbnumber, "field 'tvSbnumber'", TextView.class);
    target.tvPno = Utils.findRequiredViewAsType(source, R.id.tv_pno, "field 'tvPno'", TextView.class);
    // tvSignflow must be the project's ClearEditText, not a plain TextView, or the class check in
    // the lookup fails.
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind finds
    // null and throws instead of clearing twice.
    ElectricalSafetyFormEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the activity no longer holds
    // references to its views.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.tvSystem = null;
    target.tvPdsname = null;
    target.tvSbname = null;
    target.tvBeizhu = null;
    target.idEditorDetailFontCount = null;
    target.ivTake = null;
    target.btApply = null;
    target.btUpload = null;
    target.etDescription = null;
    target.image = null;
    target.ivSignflow = null;
    target.llSign = null;
    target.diSign = null;
    target.tvSbnumber = null;
    target.tvPno = null;
    target.tvSignflow = null;
  }
}
