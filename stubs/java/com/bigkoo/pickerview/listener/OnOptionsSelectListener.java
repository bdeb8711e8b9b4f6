// Stand-in for the Android-PickerView library (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview), written for this project from the app's calls (own code). That
// library is not served by any registry here; only the members the app uses are provided.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called when the user confirms an options picker (or the app calls returnData()). */
public interface OnOptionsSelectListener {
    /**
     * @param options1 index in the first list
     * @param options2 index in the second list (0 when there is none)
     * @param options3 index in the third list (0 when there is none)
     * @param v        the view passed to show(View), or null when show() was used
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
