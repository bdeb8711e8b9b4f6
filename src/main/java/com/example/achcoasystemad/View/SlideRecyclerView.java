/*
 * Lets each row of a vertical list be dragged sideways to uncover the row's second child, and no
 * further than that child's width. onInterceptTouchEvent records the down point, finds the touched
 * row through pointToPosition and measures its menu. It claims the gesture once horizontal travel
 * exceeds both the touch slop and the vertical travel. onTouchEvent then moves that row with the
 * finger and, on release, hands the rest to the Scroller, which computeScroll plays out on
 * mFlingView. mFlingView, mPosition, mMenuViewWidth and mIsSlide carry state between these calls,
 * so a drag only works after its down event has passed through the intercept.
 */
package com.example.achcoasystemad.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持左滑删除的RecyclerView：行视图为横向布局，内容占满一屏，菜单（删除按钮）排在屏幕右侧之外；
 * 左滑时整行横向滚动露出菜单，同一时间只展开一行，closeMenu() 收起展开的行。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * The same -1 marks both "no row under the finger" and "this row has no menu to reveal".
     */
    private static final int INVALID_POSITION = -1;

    /**
     * Platform minimum travel in pixels before a move counts as a drag.
     */
    private int mTouchSlop;
    /**
     * Reused by every pointToPosition call and created on first use, so a touch does not allocate
     * a new Rect.
     */
    private Rect mTouchFrame;
    private Scroller mScroller;
    /**
     * Updated on each move, so each scroll step uses only the travel since the previous event.
     */
    private float mLastX;
    /**
     * Fixed at the down event; the intercept compares total travel from here.
     */
    private float mFirstX, mFirstY;
    /**
     * True only between the intercept claiming a horizontal drag and the following up or cancel.
     */
    private boolean mIsSlide;
    private ViewGroup mFlingView;//当前触摸的行
    private int mPosition;
    private int mMenuViewWidth;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running open or close animation, so the row stays where the
                // finger catches it.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                mPosition = pointToPosition(x, y);
                if (mPosition != INVALID_POSITION) {
                    // The previously touched row, used to close it when a different row is
                    // touched.
                    View view = mFlingView;
                    //获取触摸点所在的行
                    mFlingView = (ViewGroup) getChildAt(mPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    //触摸了另一行，先收起已展开的行
                    if (view != null && mFlingView != view && view.getScrollX() != 0) {
                        view.scrollTo(0, 0);
                    }
                    //菜单宽度：行布局的第二个子视图
                    if (mFlingView != null && mFlingView.getChildCount() == 2) {
                        // A row with a 200 px menu may scroll from 0 to 200; any row without
                        // exactly two children gets -1, which turns sliding off.
                        mMenuViewWidth = mFlingView.getChildAt(1).getWidth();
                    } else {
                        mMenuViewWidth = INVALID_POSITION;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                //横向滑动超过阈值且大于纵向滑动时拦截
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && mMenuViewWidth != INVALID_POSITION) {
                    // Once intercepted, the rest of the gesture goes to onTouchEvent instead of
                    // the child views.
                    mIsSlide = true;
                    return true;
                }
                break;
        }
        // Otherwise RecyclerView decides, which keeps normal vertical scrolling.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The else branch handles touches that were never claimed as a slide.
        if (mIsSlide && mPosition != INVALID_POSITION && mFlingView != null) {
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //随手指滑动，限定在 0 到菜单宽度之间
                    if (mMenuViewWidth != INVALID_POSITION) {
                        // A leftward finger move gives a positive dx: mLastX 300 and x 280 give
                        // 20, so scrollX 50 becomes 70. The clamp keeps the result within 0 to the
                        // menu width.
                        float dx = mLastX - x;
                        int scrollX = (int) (mFlingView.getScrollX() + dx);
                        scrollX = Math.max(0, Math.min(scrollX, mMenuViewWidth));
                        mFlingView.scrollTo(scrollX, 0);
                    }
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mMenuViewWidth != INVALID_POSITION) {
                        int scrollX = mFlingView.getScrollX();
                        //超过一半展开，否则收起
                        if (scrollX >= mMenuViewWidth / 2) {
                            mScroller.startScroll(scrollX, 0, mMenuViewWidth - scrollX, 0, Math.abs(mMenuViewWidth - scrollX));
                        } else {
                            mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                        // Redrawing calls computeScroll, which drives the animation.
                        invalidate();
                    }
                    // Cleared so the next gesture must measure its row again on its own down
                    // event.
                    mMenuViewWidth = INVALID_POSITION;
                    mIsSlide = false;
                    mPosition = INVALID_POSITION;
                    break;
            }
            // Consuming the event stops RecyclerView from scrolling vertically while a row is
            // being dragged.
            return true;
        } else {
            //未处于滑动状态时先收起展开的行
            closeMenu();
        }
        return super.onTouchEvent(e);
    }

    /**
     * 触摸点所在的行位置
     */
    public int pointToPosition(int x, int y) {
        // Other layout managers return -1 here, which disables sliding entirely.
        if (getLayoutManager() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return INVALID_POSITION;
        }
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }
        final int count = getChildCount();
        // Child i maps to adapter position firstPosition + i; for example, first visible 5 and i =
        // 2 give 7. The lookup that sets mFlingView reverses this mapping.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            // Rows that are not visible cannot be hit.
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the redraw loop.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 收起展开的行
     */
    public void closeMenu() {
        // Closes at once with no animation.
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }
}
