/*
 * Ties a Fragment_AF_CarApply to its layout by assigning the tv_selview view to target.tvSelview,
 * and unbind clears that field and the target reference.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_AF_CarApply_ViewBinding implements Unbinder {
  private Fragment_AF_CarApply target;

  public Fragment_AF_CarApply_ViewBinding(Fragment_AF_CarApply target, View source) {
    this.target = target;

    // Throws if source has no tv_selview view or if that view is not an XListView.
    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_AF_CarApply target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
