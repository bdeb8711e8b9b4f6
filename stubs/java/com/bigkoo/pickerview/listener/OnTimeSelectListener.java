// Stand-in for the Android-PickerView library (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview), written for this project from the app's calls (own code). That
// library is not served by any registry here; only the members the app uses are provided.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called when the user confirms a time picker (or the app calls returnData()). */
public interface OnTimeSelectListener {
    /**
     * @param date the picked date and time
     * @param v    the view passed to show(View), or null when show() was used
     */
    void onTimeSelect(Date date, View v);
}
