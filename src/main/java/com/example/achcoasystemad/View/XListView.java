/*
 * Extends a ListView with a text header row and a text footer row that serve as refresh and
 * load-more controls. A click on the footer, or a vertical swipe measured between touch down and
 * up, calls the registered listener. The matching text then shows the busy state until the caller
 * restores it with stopRefresh or stopLoadMore. A listener call needs a listener to be set and the
 * matching enable flag to be on.
 */
package com.example.achcoasystemad.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表：第 0 行是刷新头，末行是“加载更多”。
 * 在顶部下拉后松手即回调 onRefresh，点击或上拉到底部的“加载更多”回调 onLoadMore；
 * 刷新头、加载尾显示进行中，直到 stopRefresh、stopLoadMore。
 */
public class XListView extends ListView {
    /**
     * Raw pixels, not scaled by screen density. A down at y 100 and an up at y 250 give 150, which
     * passes.
     */
    private static final int PULL_DISTANCE = 120;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    /**
     * -1 means no down has been recorded, so an up that arrives alone is ignored.
     */
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(24, 16, 24, 16);
        header.setText("下拉刷新");
        // The header is added as a row that cannot be selected, which makes row 0 the header.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setPadding(24, 24, 24, 24);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadEnable && listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        // The footer becomes the last row, so getCount() - 1 refers to it in onTouchEvent.
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        // The flag blocks the callbacks, and GONE hides the row.
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // Also replaces any time text set by setRefreshTime.
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        footer.setText("加载更多");
    }

    public void setRefreshTime(String time) {
        header.setText("最近更新：" + time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (listener != null && downY >= 0) {
                    // First visible position 0 means the header row is on screen.
                    if (refreshEnable && dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                        header.setText("正在刷新...");
                        listener.onRefresh();
                    } else if (loadEnable && dy < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                        // An upward swipe, for example dy of -150, while the footer row is
                        // visible.
                        footer.setText("正在加载...");
                        listener.onLoadMore();
                    }
                }
                // Reset so the next up needs a fresh down.
                downY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so the callbacks never block normal scrolling.
        return super.onTouchEvent(ev);
    }
}
