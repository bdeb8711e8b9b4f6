// Stand-in for the Android-PickerView library (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview), written for this project from the app's calls (own code). That
// library is not served by any registry here; only the members the app uses are provided.
package com.bigkoo.pickerview.listener;

/** Called each time a wheel of an options picker moves. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
