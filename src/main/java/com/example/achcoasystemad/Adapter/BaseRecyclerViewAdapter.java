/*
 * Gives RecyclerView adapters one shared click-listener slot. A subclass calls bindItemClick for
 * each row view, and a click is passed on with this adapter, the clicked view and the holder's
 * position at that moment.
 */
package com.example.achcoasystemad.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：统一的行点击监听，回调带上适配器本身、被点的行视图和位置。
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Null until set; while it is null, clicks are ignored.
     */
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter parent, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 子类在绑定时调用：点击行视图时回调监听（按点击时的位置）
     */
    protected void bindItemClick(final View view, final RecyclerView.ViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read from the holder at click time, so it stays correct
                    // after rows move. It can be RecyclerView.NO_POSITION (-1) while a row is
                    // being removed.
                    mOnItemClickListener.onItemClick(BaseRecyclerViewAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }
}
