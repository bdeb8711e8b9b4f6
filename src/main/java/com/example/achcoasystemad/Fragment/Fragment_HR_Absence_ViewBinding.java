/*
 * Looks up the XListView with id tv_selview and stores it in Fragment_HR_Absence's tvSelview
 * field, and sets that field back to null on unbind.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_HR_Absence_ViewBinding implements Unbinder {
    private Fragment_HR_Absence target;

    public Fragment_HR_Absence_ViewBinding(Fragment_HR_Absence target, View source) {
        this.target = target;

        target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
    }

    @Override
    public void unbind() {
        Fragment_HR_Absence target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelview = null;
    }
}
