/*
 * Lists cost-center entries, one row per CheckitemsBean, showing the code and the name in two
 * TextViews from item_costcenter. Each holder finds those two views once, when it is created, and
 * binding then only sets the text and a row click listener. A click calls the optional listener
 * with the row view and the holder's current adapter position, which the caller uses as an index
 * into its list.
 */
package com.example.achcoasystemad.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Entity.Common.CostcenterEntity;
import com.example.achcoasystemad.R;

import java.util.List;

/**
 * 成本中心列表：每行编号与名称，点行回调行点击监听。
 */
public class SortCostcenterFormAdapter extends RecyclerView.Adapter<SortCostcenterFormAdapter.ViewHolder> {
    private List<CostcenterEntity.CheckitemsBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public SortCostcenterFormAdapter(Context context, List<CostcenterEntity.CheckitemsBean> data) {
        mInflater = LayoutInflater.from(context);
        // Stored by reference and must not be null, because getItemCount calls size() on it.
        mData = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_costcenter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvCostcenter.setText(mData.get(position).getCostcenter());
        holder.tvCostcentername.setText(mData.get(position).getCostcentername());
        // itemView is the whole inflated row, so a tap anywhere in it counts. The listener is
        // replaced on each rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCostcenter;
        TextView tvCostcentername;

        public ViewHolder(View view) {
            super(view);
            // These id lookups run once per holder rather than on every bind, which keeps
            // scrolling cheap.
            tvCostcenter = view.findViewById(R.id.tv_ccno);
            tvCostcentername = view.findViewById(R.id.tv_ccname);
        }
    }
}
