/*
 * Binds the views of a ContactsSignFlowActivity by id and clears them again. The one-argument
 * constructor passes the activity window's decor view as the root to the two-argument one. That
 * constructor looks up each id under the root, casts the view to the expected widget type and
 * stores it in the matching activity field. unbind nulls those fields and can succeed only once
 * per binding.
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
import com.example.achcoasystemad.Utils.ClearEditText;
import com.xp.wavesidebar.WaveSideBar;

public class ContactsSignFlowActivity_ViewBinding implements Unbinder {
  private ContactsSignFlowActivity target;

  public ContactsSignFlowActivity_ViewBinding(ContactsSignFlowActivity target) {
    // The decor view is the window's top view, so it reaches every id in the content layout; the
    // layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsSignFlowActivity_ViewBinding(ContactsSignFlowActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class stops binding with an
    // exception that names the field given in the quoted text.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", TextView.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContactsSignFlowActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated call always meets the
    // check above.
    this.target = null;

    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.mClearEditText = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.tvSignflow = null;
    target.toolbarRightFrame0 = null;
  }
}
