/*
 * Same throttling with a 1000 ms gap; its static lastClickTime is separate from the 2000 ms
 * listener's, so the two never block each other.
 */
package com.example.achcoasystemad.Utils;

import android.util.Log;
import android.view.View;

/**
 * 防止重复点击
 */
public abstract class OnMultiMinClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;//两次点击按钮之间的点击间隔不能少于1000毫秒
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes; a click 600 ms after an
        // accepted one is dropped.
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
