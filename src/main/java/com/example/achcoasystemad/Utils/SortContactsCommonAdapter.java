/*
 * Binds SortModel people into item_sort_common rows with name, job number, two department levels
 * and a delete view. Row taps are handed to bindItemClick from BaseRecyclerViewAdapter. Delete
 * taps go to the listener set through setOnDeleteClickListener, together with the row's current
 * adapter position. The adapter never removes anything itself, so whoever handles the delete must
 * change the list and notify the adapter.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Adapter.BaseRecyclerViewAdapter;
import com.example.achcoasystemad.R;

import java.util.List;

/**
 * 常用签核流程（及常用代理人）列表：每行姓名、工号、部门，左滑露出“删除”。点行看人员信息，点删除回调删除监听。
 */
public class SortContactsCommonAdapter extends BaseRecyclerViewAdapter<SortContactsCommonAdapter.ViewHolder> {
    /**
     * The caller's list, read live by getItemCount and binding.
     */
    private List<SortModel> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnDeleteClickLister mDeleteClickListener;

    public SortContactsCommonAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        this.mDeleteClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sort_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.tvJobnumber.setText(mData.get(position).getJobnumber());
        holder.tvOu1.setText(mData.get(position).getOu1());
        holder.tvOu2.setText(mData.get(position).getOu2());
        // The row container goes through the base adapter's click handling, separate from the
        // delete view's own listener below.
        bindItemClick(holder.llItemPerson, holder);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteClickListener != null) {
                    // The position is read at tap time so it matches the list after earlier
                    // deletes; for example, after row 0 is deleted, the old row 2 reports 1. It
                    // may be -1 while the row is leaving, and the listener has to allow for that.
                    mDeleteClickListener.onDeleteClick(view, holder.getAdapterPosition());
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
        TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            llItemPerson = view.findViewById(R.id.ll_ItemPerson);
            tvName = view.findViewById(R.id.tvName);
            tvJobnumber = view.findViewById(R.id.tvJobnumber);
            tvOu1 = view.findViewById(R.id.tvOu1);
            tvOu2 = view.findViewById(R.id.tvOu2);
            // tv_delete is the extra view compared with item_sort_person, and its id must be
            // present in item_sort_common.
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
