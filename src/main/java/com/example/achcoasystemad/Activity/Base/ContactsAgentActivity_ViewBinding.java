// Generated code from Butter Knife. Do not modify!
package com.example.achcoasystemad.Activity.Base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.xp.wavesidebar.WaveSideBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the view fields of a ContactsAgentActivity, including the second right-hand toolbar frame
 * and the tvSignflow text, and clears them on unbind; it serves one bind followed by at most one
 * successful unbind.
 */
public class ContactsAgentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null; unbind uses that null to detect a repeated
   * call.
   */
  private ContactsAgentActivity target;

  @UiThread
  public ContactsAgentActivity_ViewBinding(ContactsAgentActivity target) {
    // Resolves views against the window's decor view, so binding has to come after the activity
    // sets its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsAgentActivity_ViewBinding(ContactsAgentActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException whose message uses the
    // quoted field description; because fields are assigned one by one, a failure part-way leaves
    // those before it set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbarRightFrame0 = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame0, "field 'toolbarRightFrame0'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ib'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", LinearLayout.class);
    target.tvSignflow = Utils.findRequiredViewAsType(source, R.id.tv_signflow, "field 'tvSignflow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAgentActivity target = this.target;
    // Calling unbind a second time lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above catches any later call.
    this.target = null;

    // All eleven fields assigned in the constructor are cleared here; a field added to one list
    // without the other would stay bound after unbind or never be bound at all.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbarRightFrame0 = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mClearEditText = null;
    target.ib = null;
    target.tvBack = null;
    target.btBack = null;
    target.tvSignflow = null;
  }
}
