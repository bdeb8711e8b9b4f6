/*
 * Does the same wiring for Fragment_PCmElectricalSafety: the constructor looks up the required
 * R.id.tv_selview view as an XListView and assigns it to the target's tvSelview. unbind sets both
 * the field and the stored target to null, and a repeated call throws IllegalStateException.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_PCmElectricalSafety_ViewBinding implements Unbinder {
  private Fragment_PCmElectricalSafety target;

  public Fragment_PCmElectricalSafety_ViewBinding(Fragment_PCmElectricalSafety target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_PCmElectricalSafety target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
