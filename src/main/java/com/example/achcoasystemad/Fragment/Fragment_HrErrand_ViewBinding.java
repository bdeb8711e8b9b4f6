/*
 * Connects Fragment_HrErrand to its layout: the constructor finds the required list view
 * R.id.tv_selview in source, checks that it is an XListView and stores it in tvSelview. unbind
 * clears that field and the target, and a second unbind throws IllegalStateException.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_HrErrand_ViewBinding implements Unbinder {
  private Fragment_HrErrand target;

  public Fragment_HrErrand_ViewBinding(Fragment_HrErrand target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_HrErrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
