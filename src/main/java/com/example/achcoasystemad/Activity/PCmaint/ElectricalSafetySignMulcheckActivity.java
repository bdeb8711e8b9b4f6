/*
 * Lets the user check any number of entries from the comma-separated string in F.zbzgdeptflow and
 * keeps F.zbzgdeptflow_form set to the checked entries joined by commas. SelectAdapter records
 * each position's checked state in a SparseBooleanArray. A tap on a row or on its check box flips
 * that state, rebuilds the joined string from the whole list and shows it in tvSignflow. The
 * toolbar confirm button and the back button both finish with RESULT_OK and leave the field as it
 * stands, so the caller reads the last built string in either case.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class ElectricalSafetySignMulcheckActivity extends BaseActivity {

    /**
     * Sent under the "resultCode" extra by both confirm and back.
     */
    public static final String EXTRA_MESSAGE = "ElectricalSafetySignMulcheckActivity";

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
    List<String> zbzgdeptflowList = new ArrayList<>();
    SelectAdapter mAdapter;
    /**
     * Shows the joined selection after each toggle, or the zero-selected text after updateDataSet.
     */
    @BindView(R.id.tv_signflow)
    TextView tvSignflow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_sign_mulcheck);
        // Binding must come first: initViews0() uses the bound recyclerView, and the listeners
        // below are set on btBack and toolbarRightFrame.
        ButterKnife.bind(this);
        initial();
        initViews0();
        btBack.setOnClickListener(v -> {
            // Back leaves F.zbzgdeptflow_form unchanged, so checks made before leaving still reach
            // the caller.
            Intent intent = new Intent();
            intent.putExtra("resultCode", EXTRA_MESSAGE);
            setResult(RESULT_OK, intent);
            finish();
        });
        // The confirm button added in initial() sits in this frame; it returns exactly the same
        // result as back.
        toolbarRightFrame.setOnClickListener(v -> {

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
        // A plain white text view with the confirm label serves as the button, and taps on it are
        // handled by the listener that onCreate sets on toolbarRightFrame.
        TextView btnTitle = new TextView(activity);
        btnTitle.setText(R.string.common_confirm);
        btnTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(btnTitle);

    }




    private void initViews0() {
        // Comma split: "A,B,C" gives three check rows, an empty string gives one empty row, and
        // the value must not be null.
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
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ElectricalSafetySignMulcheckActivity.this,
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
    }


    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> mList = new ArrayList<>();
        /**
         * Checked flag per adapter position; positions never set read as false, so nothing starts
         * checked.
         */
        private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
        private boolean mIsSelectable = false;
        public SelectAdapter(List<String> list) {
            if (list == null) {
                throw new IllegalArgumentException(
                        "model Data must not be null");
            }
            this.mList = list;

        }

        /**
         * Replaces the entries, drops all checked flags and resets tvSignflow to the zero-selected
         * text; F.zbzgdeptflow_form is left as it was.
         */
        public void updateDataSet(ArrayList<String> mList) {

            this.mList = mList;
            mSelectedPositions = new SparseBooleanArray();
            tvSignflow.setText("已选择0项");

        }

        /**
         * Walks the positions in list order, so the result follows the list and not the tap order:
         * tapping C then A in "A,B,C" yields [A, C].
         */
        public List<String> getSelectedItem(){
            List<String> selectedItem = new ArrayList<>();
            for(int i=0;i<mList.size();i++){
                if(isItemChecked(i))
                    selectedItem.add(mList.get(i));
            }

            return selectedItem;
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            TextView mainTitle;
            CheckBox checkBox;

            ListItemViewHolder(View itemView) {
                super(itemView);
                mainTitle = itemView.findViewById(R.id.tvName);
                checkBox = itemView.findViewById(R.id.cb_person);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout (Giving a look to our rows)
            View v;
            RecyclerView.ViewHolder viewHolder;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ele_signflow_person_mulcheck, parent, false);
            viewHolder = new ListItemViewHolder(v);
            return viewHolder;
        }

        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.put(position, isChecked);
        }
        /**
         * SparseBooleanArray.get returns false for a key that was never put.
         */
        private boolean isItemChecked(int position) {

            return mSelectedPositions.get(position);
        }

        private boolean isSelectable() {
            return mIsSelectable;
        }

        private void setSelectable(boolean selectable) {
            mIsSelectable = selectable;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {

                default:
                    ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
                    viewHolder.mainTitle.setText(mList.get(position));
                    // Rebinding restores the box from the map, which keeps recycled rows showing
                    // the right state while scrolling.
                    viewHolder.checkBox.setChecked(isItemChecked(position));
                    viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The box has already toggled itself on screen, so only the map needs
                            // flipping and no notifyItemChanged is needed here.
                            if (isItemChecked(position))
                                setItemChecked(position, false);
                            else
                                setItemChecked(position, true);

                            // 将已选中的项用逗号拼接
                            if(getSelectedItem().size()==0){
                                // With nothing checked, the shared field is cleared and tvSignflow
                                // shows an empty string.
                                F.zbzgdeptflow_form="";
                            }else{
                                // Joins the selection. With [A, C], the first pass sets "A"
                                // because the accumulator is empty, and the second pass makes
                                // "A,C". The loop ends with F.zbzgdeptflow_form equal to that
                                // string.
                                String signflow_form="";
                                for (int i=0;i<getSelectedItem().size();i++){
                                    if(TextUtils.isEmpty(signflow_form)){
                                        signflow_form= getSelectedItem().get(0);
                                        F.zbzgdeptflow_form=signflow_form;
                                    }else{
                                        F.zbzgdeptflow_form =signflow_form+","+ getSelectedItem().get(i);
                                        signflow_form=F.zbzgdeptflow_form;
                                    }
                                }

                            }
                            tvSignflow.setText(F.zbzgdeptflow_form);


                        }
                    });

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // A tap on the row body flips the same flag that the box would.
                            if (isItemChecked(position))
                                setItemChecked(position, false);
                            else
                                setItemChecked(position, true);

                            // The box did not receive this tap, so the row is rebound to redraw it
                            // from the map.
                            notifyItemChanged(position);

                            // This is the same join as in the box listener, so both ways of
                            // toggling leave identical text.
                            if(getSelectedItem().size()==0){
                                F.zbzgdeptflow_form="";
                            }else{
                                String signflow_form="";
                                for (int i=0;i<getSelectedItem().size();i++){
                                    if(TextUtils.isEmpty(signflow_form)){
                                        signflow_form= getSelectedItem().get(0);
                                        F.zbzgdeptflow_form=signflow_form;
                                    }else{
                                        F.zbzgdeptflow_form =signflow_form+","+ getSelectedItem().get(i);
                                        signflow_form=F.zbzgdeptflow_form;
                                    }
                                }

                            }
                            tvSignflow.setText(F.zbzgdeptflow_form);


                        }

                    });

                    break;
            }

        }

        @Override
        public int getItemCount() {


            // The constructor rejects null, so the list count comes straight from mList.
            return mList == null ? 0 : mList.size();

        }


    }

}
