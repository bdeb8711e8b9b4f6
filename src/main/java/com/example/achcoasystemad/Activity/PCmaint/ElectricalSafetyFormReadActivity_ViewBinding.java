/*
 * Fills the view fields of an ElectricalSafetyFormReadActivity, including its row list rv, with
 * views looked up by id in its layout. unbind clears the same fields again.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

public class ElectricalSafetyFormReadActivity_ViewBinding implements Unbinder {
  private ElectricalSafetyFormReadActivity target;

  /**
   * Searches the window's decor view, so it must run after setContentView, as
   * ButterKnife.bind(this) does in onCreate.
   */
  public ElectricalSafetyFormReadActivity_ViewBinding(ElectricalSafetyFormReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectricalSafetyFormReadActivity_ViewBinding(ElectricalSafetyFormReadActivity target,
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
    // rv must be a RecyclerView; getData later gives it its layout manager, adapter and divider.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.tvPdsname = Utils.findRequiredViewAsType(source, R.id.tv_pdsname, "field 'tvPdsname'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectricalSafetyFormReadActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later code that reads rv or the text views gets null.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.tvTableCompany = null;
    target.tvTableName = null;
    target.rv = null;
    target.tvSystem = null;
    target.tvPdsname = null;
  }
}
