/*
 * Binds CommonAgentFormActivity's layout views to its fields: each id is looked up in the root
 * view and cast to the field's type, with rv bound as a plain RecyclerView, and unbind sets the
 * fields back to null.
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

public class CommonAgentFormActivity_ViewBinding implements Unbinder {
  private CommonAgentFormActivity target;

  public CommonAgentFormActivity_ViewBinding(CommonAgentFormActivity target) {
    // With no root given, lookups use the window's decor view, which holds the content set by
    // setContentView before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CommonAgentFormActivity_ViewBinding(CommonAgentFormActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so any layout change must
    // keep these ids and types.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonAgentFormActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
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
