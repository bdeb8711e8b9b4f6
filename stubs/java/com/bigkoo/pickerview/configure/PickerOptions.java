// Stand-in for the Android-PickerView library (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview), written for this project from the app's calls (own code). That
// library is not served by any registry here; only the members the app uses are provided.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What a builder collected, handed to the picker view it builds. Plain holder; the builders in
 * com.bigkoo.pickerview.builder fill it and the views in com.bigkoo.pickerview.view read it.
 */
public class PickerOptions {
    public final Context context;

    // time picker
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** year, month, day, hour, minute, second: which wheels are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;

    // options picker
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;

    // both
    public View.OnClickListener cancelListener;
    public boolean isDialog;
    public int layoutRes;
    public CustomListener customListener;
    public String titleText;
    public int itemsVisibleCount = 5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean alphaGradient;
    /** Wheel text size in sp; 0 leaves the platform default. */
    public int textSizeContent;
    public int dividerColor;
    public boolean centerLabel = true;
    public int[] textXOffset = new int[6];

    public PickerOptions(Context context) {
        this.context = context;
    }
}
