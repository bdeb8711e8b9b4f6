/*
 * Looks up the nine views of FormListActivity's layout, including the tab layout and view pager,
 * stores them in its public fields and nulls them again in unbind; a second unbind throws.
 */
package com.example.achcoasystemad.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.google.android.material.tabs.TabLayout;

public class FormListActivity_ViewBinding implements Unbinder {
  private FormListActivity target;

  /**
   * The one-argument form searches the window's decor view, so the layout must already be set; the
   * two-argument form accepts any root.
   */
  @UiThread
  public FormListActivity_ViewBinding(FormListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormListActivity_ViewBinding(FormListActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException naming the field and stops
    // binding at that view.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // FormListActivity.onCreate passes mTabLayout and mViewPager to MyViewPagerTabAdapter, so both
    // have to be bound.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FormListActivity target = this.target;
    // Guards against a second unbind: the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the nine assignments in the constructor.
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.toolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
