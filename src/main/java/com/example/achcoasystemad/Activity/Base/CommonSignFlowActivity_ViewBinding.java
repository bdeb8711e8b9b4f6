/*
 * Looks up the activity's seven bound views by id, stores them in its fields and clears them again
 * on unbind. findRequiredViewAsType is given each field's name for its error message when an id is
 * missing or of the wrong type. unbind drops the target first, so it can succeed only once, and a
 * second call throws IllegalStateException.
 */
package com.example.achcoasystemad.Activity.Base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.SlideRecyclerView;

public class CommonSignFlowActivity_ViewBinding implements Unbinder {
  private CommonSignFlowActivity target;

  public CommonSignFlowActivity_ViewBinding(CommonSignFlowActivity target) {
    // Searching from the window's decor view means binding must come after setContentView, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSignFlowActivity_ViewBinding(CommonSignFlowActivity target, View source) {
    this.target = target;

    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", SlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonSignFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
