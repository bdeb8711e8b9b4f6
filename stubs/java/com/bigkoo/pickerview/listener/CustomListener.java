// Stand-in for the Android-PickerView library (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview), written for this project from the app's calls (own code). That
// library is not served by any registry here; only the members the app uses are provided.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the view inflated from the layout given to setLayoutRes, once, while the picker is
 * built, so the app can wire its own buttons (which call returnData() and dismiss()).
 */
public interface CustomListener {
    void customLayout(View v);
}
