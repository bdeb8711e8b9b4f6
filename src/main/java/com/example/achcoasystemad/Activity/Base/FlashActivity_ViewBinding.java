/*
 * Binds FlashActivity's root layout, ll_flash, into llFlash by looking it up under the window's
 * decor view, and nulls it in unbind, which is allowed only once.
 */
package com.example.achcoasystemad.Activity.Base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  public FlashActivity_ViewBinding(FlashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlashActivity_ViewBinding(FlashActivity target, View source) {
    this.target = target;

    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFlash = null;
  }
}
