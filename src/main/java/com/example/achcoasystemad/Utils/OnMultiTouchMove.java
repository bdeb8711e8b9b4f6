/*
 * Touch listener that runs onMultiClick for at most one touch event per 2000 ms across all
 * instances, sharing one static timestamp.
 */
package com.example.achcoasystemad.Utils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnMultiTouchMove implements View.OnTouchListener  {
    //两次点击按钮之间的点击间隔不能少于2000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    private static long lastClickTime;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            System.out.println("点击了并请求");
            // Down, move and up events all reach onTouch, so only the first event in a window
            // triggers and the rest of that gesture is rejected.
            onMultiClick(view);
            Log.d("aa","执行了点击");
        }else {
            Log.d("bb","终止了点击事件");
            System.out.println(lastClickTime);
            System.out.println("点击了不请求");
            // Rejected events return false and are left to other handling; accepted ones are
            // consumed with true.
            return false;
        }
        return true;
    }
    public abstract void onMultiClick(View v);
}
