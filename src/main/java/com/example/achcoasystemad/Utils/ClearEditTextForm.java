/*
 * EditText that shows a clear icon at its right edge while it is focused and holds text; init
 * makes the field its own focus listener and text watcher, and both callbacks toggle the icon.
 * Lifting a finger over the icon empties the field and stores the JSON of a null list, which Gson
 * writes as the text "null", under "listStrCommon" in the AccountInfo preferences. A static shake
 * animation is also offered.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.example.achcoasystemad.R;
import com.google.gson.Gson;

import java.util.List;

public class ClearEditTextForm extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;

    public ClearEditTextForm(Context context) {
        this(context, null);
    }


    public ClearEditTextForm(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextForm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable; one set in XML is reused,
        // otherwise the cancel30 resource is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.cancel30);
        }

        // setCompoundDrawables draws a drawable only once its bounds are set, so without this the
        // icon would never appear.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so taps where a hidden icon
        // would be change nothing.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 点击位置落在右侧清除图标的水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                // With width 400, right padding 20 and a 60-pixel icon, a lift at x between 320
                // and 380 clears the field.
                if (isInnerWidth ) {
                    setText("");
                    getContext().getSharedPreferences("default", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    List<String> listStrCommon = null;
                    String json = gson.toJson(listStrCommon);
                    SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(getContext(),"listStrCommon",json);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the setText("") from a tap, which hides the icon; it can
        // also show the icon while the field lacks focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动效果
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // Moves up to 10 pixels along x; CycleInterpolator swings the offset between +10 and -10
        // counts times within the one-second duration, so setShakeAnimation shakes five times.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
