/*
 * Binds a list of SortModel people into item_sort_person rows showing name, job number and two
 * department levels, and reports row taps through an optional listener. It holds the caller's
 * list, so after changing that list the caller must call the usual RecyclerView notify methods.
 * There is no delete action here.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.R;

import java.util.List;

/**
 * 表单内选择代理人：常用代理人只读列表，点行回调行点击监听。
 */
public class SortAgentCommonFormAdapter extends RecyclerView.Adapter<SortAgentCommonFormAdapter.ViewHolder> {
    /**
     * The caller's list object itself; getItemCount and binding read it live.
     */
    private List<SortModel> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until it is set; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public SortAgentCommonFormAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sort_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.tvJobnumber.setText(mData.get(position).getJobnumber());
        holder.tvOu1.setText(mData.get(position).getOu1());
        holder.tvOu2.setText(mData.get(position).getOu2());
        // A fresh listener is attached on every bind because holders are recycled across rows.
        holder.llItemPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time instead of capturing position, so the
                    // index stays correct after inserts or removals. It can be NO_POSITION (-1)
                    // while the row is being removed.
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
        LinearLayout llItemPerson;
        TextView tvName;
        TextView tvJobnumber;
        TextView tvOu1;
        TextView tvOu2;

        public ViewHolder(View view) {
            super(view);
            // These ids must exist in item_sort_person. A missing id leaves the field null, and
            // binding then throws.
            llItemPerson = view.findViewById(R.id.ll_ItemPerson);
            tvName = view.findViewById(R.id.tvName);
            tvJobnumber = view.findViewById(R.id.tvJobnumber);
            tvOu1 = view.findViewById(R.id.tvOu1);
            tvOu2 = view.findViewById(R.id.tvOu2);
        }
    }
}
