/*
 * Sets the fragment's tvSelview from the inflated view and clears it again on unbind. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_HRpaJB_ViewBinding implements Unbinder {
  private Fragment_HRpaJB target;

  public Fragment_HRpaJB_ViewBinding(Fragment_HRpaJB target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_HRpaJB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
