/*
 * Draws alphabetical group headers for a list of SortModel rows. getItemOffsets reserves a
 * header-height gap above each row whose letters differ from the row before. onDraw paints the
 * header into that gap, and onDrawOver paints a pinned header for the first visible row at the
 * top. All three read the caller's list when drawing, so rows must already be sorted by letters
 * for each letter to form a single group.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 按首字母分组的标题：每组第一行上方画出字母标题，列表顶部悬停当前组的标题。
 * 持有传入的列表对象本身，列表原地更新后标题随之变化。
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared with the adapter; positions past the end of this list get no header.
     */
    private List<SortModel> mData;
    private Paint mPaint;
    private Rect mBounds;//用于存放测量文字Rect

    /**
     * 30dp converted to pixels once in the constructor, for example 90px on a density-3 screen.
     */
    private int mTitleHeight;//title的高
    private static int COLOR_TITLE_BG = Color.parseColor("#FFDFDFDF");
    private static int COLOR_TITLE_FONT = Color.parseColor("#FF999999");
    /**
     * Static, so each new instance overwrites it. Drawing uses only the text size copied into
     * mPaint in the constructor.
     */
    private static int mTitleFontSize;//title字体大小

    public TitleItemDecoration(Context context, List<SortModel> data) {
        super();
        mData = data;
        mPaint = new Paint();
        mBounds = new Rect();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Uses the layout position, not the adapter position, so headers follow what is
            // actually laid out during item animations.
            int position = params.getViewLayoutPosition();
            // The bounds check skips positions outside the data, such as a list shortened in
            // place.
            if (position > -1 && position < mData.size() && isGroupStart(position)) {
                drawTitleArea(c, left, right, child, params, position);
            }
        }
    }

    /**
     * 绘制Title区域背景和文字的方法
     */
    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(COLOR_TITLE_BG);
        // The rectangle covers the mTitleHeight pixels just above the child's top margin, which is
        // the gap reserved in getItemOffsets.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        String letters = mData.get(position).getLetters();
        mPaint.getTextBounds(letters, 0, letters.length(), mBounds);
        // The baseline centres the glyph bounds vertically. With a 90px header and text 30px tall,
        // the baseline sits 30px above the header's bottom edge.
        c.drawText(letters, child.getPaddingLeft(),
                child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    /**
     * 最后调用 绘制在最上层：悬停的标题
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // findFirstVisibleItemPosition needs a LinearLayoutManager, so other layout managers get
        // no pinned header.
        if (!(lm instanceof LinearLayoutManager) || mData.isEmpty()) {
            return;
        }
        // Returns -1 when nothing is laid out, which the check below catches.
        int position = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        if (position < 0 || position >= mData.size()) {
            return;
        }
        String tag = mData.get(position).getLetters();
        mPaint.setColor(COLOR_TITLE_BG);
        // Drawn over the children, so it covers the top mTitleHeight pixels of the list.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The 16 is a fixed pixel offset from the left padding, not dp.
        c.drawText(tag, parent.getPaddingLeft() + 16,
                parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //每组的第一行上方留出title的位置
        if (position > -1 && position < mData.size() && isGroupStart(position)) {
            // Only the top offset is set. On a density-3 screen a group-start row is pushed down
            // by 90px, while every other row gets 0.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 第一行，或首字母与上一行不同，即为一组的开始
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String letters = mData.get(position).getLetters();
        // Past position 0, a null letters value never starts a group. The comparison uses equals,
        // so "A" and "a" form separate groups.
        return letters != null && !letters.equals(mData.get(position - 1).getLetters());
    }
}
