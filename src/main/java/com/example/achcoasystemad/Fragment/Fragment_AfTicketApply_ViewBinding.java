/*
 * Fills the fragment's tvSelview from R.id.tv_selview in the source view, and throws if that view
 * is missing or of another type. unbind clears the field and the stored target. A second unbind
 * throws IllegalStateException.
 */
package com.example.achcoasystemad.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.View.XListView;

public class Fragment_AfTicketApply_ViewBinding implements Unbinder {
    private Fragment_AfTicketApply target;

    public Fragment_AfTicketApply_ViewBinding(Fragment_AfTicketApply target, View source) {
        this.target = target;

        target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
    }

    @Override
    public void unbind() {
        Fragment_AfTicketApply target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelview = null;
    }
}
