// Generated code from Butter Knife. Do not modify!
package com.example.achcoasystemad.Activity.BBS;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ZBbbsActivity's seven view fields from its layout, and unbind nulls them so the activity
 * no longer holds its views.
 */
public class ZBbbsActivity_ViewBinding implements Unbinder {
  private ZBbbsActivity target;

  /**
   * Roots the lookups at the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public ZBbbsActivity_ViewBinding(ZBbbsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. A missing id or an unexpected view class throws IllegalStateException
   * naming the field.
   */
  @UiThread
  public ZBbbsActivity_ViewBinding(ZBbbsActivity target, View source) {
    this.target = target;

    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    // tvSelview is bound as the app's XListView, so R.id.tv_selview must be that list view in the
    // layout.
    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZBbbsActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.toolbarRightFrame = null;
    target.tvSelview = null;
    target.tvBack = null;
    target.ib = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
