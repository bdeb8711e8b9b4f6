// Generated code from Butter Knife. Do not modify!
package com.example.achcoasystemad.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.achcoasystemad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects HomeFragment's view fields to the views under a given root and releases them on unbind.
 * Unlike the activity binding, the only constructor takes that root explicitly, so the caller must
 * pass the view inflated for the fragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Must run on the main thread after the layout is inflated, because every id is looked up in
   * source at once.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or if the view has another
    // class. The quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    // Three ListViews, one for each list on the home screen. This binding only finds them and sets
    // no adapter.
    target.tvZbbbsview = Utils.findRequiredViewAsType(source, R.id.tv_zbbbsview, "field 'tvZbbbsview'", ListView.class);
    target.tvCompanybbsview = Utils.findRequiredViewAsType(source, R.id.tv_companybbsview, "field 'tvCompanybbsview'", ListView.class);
    target.tvQuestionnaireview = Utils.findRequiredViewAsType(source, R.id.tv_questionnaireview, "field 'tvQuestionnaireview'", ListView.class);
    // There are three refresh buttons, but only llRefresh1 is bound as a container, so the layout
    // needs a wrapper id for the first one alone.
    target.buttonRefresh1 = Utils.findRequiredViewAsType(source, R.id.button_refresh1, "field 'buttonRefresh1'", Button.class);
    target.buttonRefresh2 = Utils.findRequiredViewAsType(source, R.id.button_refresh2, "field 'buttonRefresh2'", Button.class);
    target.buttonRefresh3 = Utils.findRequiredViewAsType(source, R.id.button_refresh3, "field 'buttonRefresh3'", Button.class);
    target.llRefresh1 = Utils.findRequiredViewAsType(source, R.id.ll_refresh1, "field 'llRefresh1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets a destroyed view tree be released while the fragment instance lives
    // on. Each field added to the constructor must also be nulled here.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.toolbarRightFrame = null;
    target.back = null;
    target.tvZbbbsview = null;
    target.tvCompanybbsview = null;
    target.tvQuestionnaireview = null;
    target.buttonRefresh1 = null;
    target.buttonRefresh2 = null;
    target.buttonRefresh3 = null;
    target.llRefresh1 = null;
  }
}
