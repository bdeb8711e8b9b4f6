/*
 * Holds one list row's title text, image and layout views, found once when the holder is built, so
 * an adapter fills them through the getters without searching the row again.
 */
package com.example.achcoasystemad.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.R;

public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private TextView form_title;
    private ImageView form_img;
    private LinearLayout linearLayout;

    public RecycleViewHolder(View itemView) {
        super(itemView);
        // Each lookup yields null if the row layout lacks that id, and the matching getter then
        // returns null.
        form_title = itemView.findViewById(R.id.form_title);
        form_img = itemView.findViewById(R.id.form_img);
        linearLayout = itemView.findViewById(R.id.linearLayout);
    }

    public TextView getForm_title() {
        return form_title;
    }

    public ImageView getForm_img() {
        return form_img;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }
}
