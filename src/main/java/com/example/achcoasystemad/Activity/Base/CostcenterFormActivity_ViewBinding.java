/*
 * Binds the CostcenterFormActivity views by id and clears them again. The one-argument constructor
 * uses the activity window's decor view as the lookup root. The other constructor fills each
 * annotated field with the view of that id, cast to its declared widget type. unbind nulls the
 * fields and may run only once.
 */
package com.example.achcoasystemad.Activity.Base;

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

public class CostcenterFormActivity_ViewBinding implements Unbinder {
  private CostcenterFormActivity target;

  public CostcenterFormActivity_ViewBinding(CostcenterFormActivity target) {
    // Requires setContentView to have run already; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CostcenterFormActivity_ViewBinding(CostcenterFormActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class aborts binding with an exception naming the
    // field in the quoted text.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CostcenterFormActivity target = this.target;
    // target is the only record of whether binding is live, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call always reaches the check above.
    this.target = null;

    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
