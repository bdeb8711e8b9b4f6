/*
 * Lets the user pick one entry from the comma-separated string in F.zbzgdeptflow and hands the
 * choice back through the shared F.zbzgdeptflow_form field. onCreate binds the views and sets up
 * the toolbar. It then splits the string into a list, and SelectAdapter shows one row per entry.
 * Tapping a row stores that row's text and finishes with RESULT_OK. The back button stores an
 * empty string and finishes the same way, so the caller reads F.zbzgdeptflow_form after either
 * path.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用电安全表签批选择
 */
public class ElectricalSafetySignActivity extends BaseActivity {

    /**
     * Put under the "resultCode" extra of each result this screen sets, so the caller can tell
     * which screen returned.
     */
    public static final String EXTRA_MESSAGE = "ElectricalSafetySignActivity";

    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    /**
     * Entries shown in the list; initViews0 replaces this with the split of F.zbzgdeptflow before
     * the adapter is built.
     */
    List<String> zbzgdeptflowList = new ArrayList<>();
    SelectAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_sign);
        // Binding must come before initViews0(), which uses the bound recyclerView, and before
        // btBack gets its listener.
        ButterKnife.bind(this);
        initial();
        initViews0();
        btBack.setOnClickListener(v -> {
            // The result code is RESULT_OK on both paths, so the empty string is what tells the
            // caller that nothing was chosen.
            F.zbzgdeptflow_form="";
            Intent intent = new Intent();
            intent.putExtra("resultCode", EXTRA_MESSAGE);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.form_Elesign_title));
    }



    private void initViews0() {
        // Splits on commas, so "A,B,C" gives three rows A, B and C, and an empty string gives one
        // empty row; F.zbzgdeptflow must not be null. Arrays.asList returns a fixed-size list, so
        // no entries may be added or removed through it.
        zbzgdeptflowList = Arrays.asList(F.zbzgdeptflow.split(","));
        initViews();
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectAdapter(zbzgdeptflowList);
        recyclerView.setAdapter(mAdapter);
        setItemDecoration();
    }

    private void setItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ElectricalSafetySignActivity.this,
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Adapter with a single row type: each row shows one entry, and a tap returns that entry as
     * the selection.
     */
    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> mList = new ArrayList<>();

        public SelectAdapter(List<String> list) {
            if (list == null) {
                throw new IllegalArgumentException(
                        "model Data must not be null");
            }
            this.mList = list;

        }


        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            TextView mainTitle;

            ListItemViewHolder(View itemView) {
                super(itemView);
                mainTitle = itemView.findViewById(R.id.tvName);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout (Giving a look to our rows)
            View v;
            RecyclerView.ViewHolder viewHolder;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ele_signflow_person, parent, false);
            viewHolder = new ListItemViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only the default branch exists, so every holder is treated as a ListItemViewHolder,
            // which is the only type onCreateViewHolder creates.
            switch (holder.getItemViewType()) {

                default:
                    ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
                    viewHolder.mainTitle.setText(mList.get(position));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the text at the bound position, so tapping the
                            // second row of "A,B,C" stores "B" and closes the screen with the same
                            // result as back.
                            F.zbzgdeptflow_form = mList.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("resultCode", EXTRA_MESSAGE);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                    break;
            }

        }

        @Override
        public int getItemCount() {


            // The constructor rejects null, so the null check only guards against a later
            // reassignment.
            return mList == null ? 0 : mList.size();

        }


    }
}
