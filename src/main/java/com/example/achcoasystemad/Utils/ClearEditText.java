/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text. Releasing a tap over the icon empties the field. Focus changes and text changes
 * both go through setClearIconVisible, and the hasFoucs flag keeps text changes made without focus
 * from showing the icon. setClearIconVisibleGone sets a flag that overrides every later request to
 * show the icon.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.achcoasystemad.R;

/**
 * 带清除图标的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 用于搜索框、代理人、成本中心等字段；只读显示时调用 setClearIconVisibleGone() 隐藏图标。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Bounds are given to it in init because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws nothing for a drawable without bounds.
     */
    private Drawable mClearDrawable;//删除按钮的引用
    /**
     * Holds the last value passed to onFocusChange, so onTextChanged knows whether the icon may
     * appear.
     */
    private boolean hasFoucs;//控件是否有焦点
    private boolean iconGone = false;//清除图标是否永久隐藏

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能在XML里面定义
        this(context, attrs, R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.cancel30);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 点击位置落在清除图标范围内时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // This checks the drawable currently installed, so taps at the right edge do nothing
            // while the icon is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the horizontal strip between the text area's right edge and the
                // right padding. For example, with width 400, total right padding 60 and right
                // padding 10, a tap counts when x is between 340 and 390.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText afterwards, so cursor placement and focus handling
        // happen as usual after clearing.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        // iconGone takes priority over visible, so once it is set no focus or text change can
        // bring the icon back.
        Drawable right = (visible && !iconGone) ? mClearDrawable : null;
        // Indices 0, 1 and 3 are the left, top and bottom drawables. They are passed back
        // unchanged so that only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 只读显示时隐藏清除图标，之后不再显示
     */
    public void setClearIconVisibleGone() {
        iconGone = true;
        setClearIconVisible(false);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set in code while the field is unfocused does not show the icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
