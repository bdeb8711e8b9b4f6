/*
 * Shows MenuBean entries as tiles inflated from item_menu, filling each holder's title text and
 * image resource from the entry at that position. Clicks on the holder's LinearLayout go to one
 * optional listener with the clicked view and the holder's current position, so the caller looks
 * up the MenuBean itself.
 */
package com.example.achcoasystemad.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Bean.MenuBean;
import com.example.achcoasystemad.Holder.RecycleViewHolder;
import com.example.achcoasystemad.R;

import java.util.List;

/**
 * 功能宫格：每格一个图标和标题，点击按位置回调。
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecycleViewHolder> {
    private final Context context;
    private final List<MenuBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerViewAdapter(Context context, List<MenuBean> list) {
        this.context = context;
        // Kept by reference, not copied. Changes to the list appear only after the caller notifies
        // the adapter, and getItemCount requires the list to be non-null.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view itself. The parent is still
        // passed so that item_menu's layout params apply.
        return new RecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecycleViewHolder holder, int position) {
        holder.getForm_title().setText(list.get(position).getForm_title());
        holder.getForm_img().setImageResource(list.get(position).getForm_img());
        // A fresh listener is set on every bind, replacing the one left from the row this view
        // showed before.
        holder.getLinearLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time; it can be -1 (NO_POSITION) during removal, and the
                    // listener must cope with that.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
