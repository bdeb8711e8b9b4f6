/*
 * Gives every grid item the same margin on all four sides.
 */
package com.example.achcoasystemad.Adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 宫格之间留出的间隔。
 */
public class CommonDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CommonDecoration(Context context) {
        // 4 dp converted to pixels and truncated by the cast: density 1.5 gives 6 px. Neighbouring
        // items each add their own margin, so the gap between two items is twice this.
        space = (int) (context.getResources().getDisplayMetrics().density * 4);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
