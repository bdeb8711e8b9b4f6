/*
 * Links Fragment_HRpaCQ's tvSelview field to the R.id.tv_selview view in the given layout, and
 * unbind clears both that field and its own reference to the fragment.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_HRpaCQ_ViewBinding implements Unbinder {
  private Fragment_HRpaCQ target;

  public Fragment_HRpaCQ_ViewBinding(Fragment_HRpaCQ target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an XListView, so a layout change shows up at bind
    // time.
    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_HRpaCQ target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
