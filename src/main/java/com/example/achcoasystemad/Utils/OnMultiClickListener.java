/*
 * Click listener that runs onMultiClick only if at least 2000 ms have passed since the last
 * accepted click; lastClickTime is static, so every instance shares one window.
 */
package com.example.achcoasystemad.Utils;

import android.util.Log;
import android.view.View;

/**
 * 防止重复点击
 */
public abstract  class OnMultiClickListener implements View.OnClickListener {

    //两次点击按钮之间的点击间隔不能少于2000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged: accepted at 10000, a click at 11500 is
        // dropped and one at 12000 runs.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            System.out.println("点击了并请求");
            onMultiClick(v);
            Log.d("aa","执行了点击");
        }else {
            Log.d("bb","终止了点击事件");
            System.out.println(lastClickTime);
            System.out.println("点击了不请求");
        }
    }

    public abstract void onMultiClick(View v);
}
