/*
 * loadData fills mDateList from the cached favourites, sorted by pinyin letter, and rebuilds
 * listCommon from the saved order. Checkboxes in the inner adapter append names to listCommon or
 * remove them, and showSignFlow mirrors the list in tvSignflow. The activity and its adapter share
 * both lists. loadData must run after mAdapter1 exists, because it notifies the adapter. Confirm
 * saves and publishes the order, while back leaves the cache and F.signFlow unchanged.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.PinyinUtils;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortModel;
import com.example.achcoasystemad.Utils.TitleItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表单内选择签核流程：列出常用签核流程（缓存 listJsonSign）里的人，按勾选先后排出签核顺序。
 * 确定后把顺序存入 listStrCommon，以逗号连接写入 F.signFlow，返回 RESULT_OK；表单在 onActivityResult 里读 F.signFlow。
 * 右上“编辑”进入常用签核流程页面增删人员，返回后重新载入。
 */
public class CommonSignFlowFormActivity extends BaseActivity {
    /**
     * Put into the result intent under the "resultCode" key.
     */
    public static final String EXTRA_MESSAGE = "CommonSignFlowFormActivity";
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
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
    @BindView(R.id.tv_signflow)
    TextView tvSignflow;//已选签核顺序
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Passed by reference to the adapter and to TitleItemDecoration. It is cleared and refilled in
     * place, because a new list object would leave them showing the old one.
     */
    private List<SortModel> mDateList = new ArrayList<>();//常用签核人列表
    /**
     * Holds names only. Its order is the sign-off order, and contains checks keep duplicates out.
     */
    private List<String> listCommon = new ArrayList<>();//已勾选的签核人，按勾选先后
    private SortSignFlowFormAdapter mAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_flow_form);
        ButterKnife.bind(this);
        initial();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter1 = new SortSignFlowFormAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mRecyclerView.addItemDecoration(new TitleItemDecoration(this, mDateList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Runs after mAdapter1 is created, because loadData ends with notifyDataSetChanged.
        loadData();

        //返回：不改变表单里的签核流程
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定：保存签核顺序并返回表单
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves and publishes the exact click order. Example: checking A and then B gives
                // listCommon [A, B], stores ["A","B"] under listStrCommon, and sets F.signFlow to
                // "A,B".
                String jsonString = new Gson().toJson(listCommon);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowFormActivity.this, "listStrCommon", jsonString);
                F.signFlow = TextUtils.join(",", listCommon);
                Intent intent = new Intent();
                intent.putExtra("resultCode", EXTRA_MESSAGE);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        //编辑常用签核流程
        toolbarRightFrame0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommonSignFlowFormActivity.this, CommonSignFlowActivity.class);
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.form_commonsign_title));

        TextView tvComfirm = new TextView(activity);
        tvComfirm.setText(R.string.common_confirm);
        tvComfirm.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tvComfirm);

        TextView tvEdit = new TextView(activity);
        tvEdit.setText(R.string.common_edit_title);
        tvEdit.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame0(tvEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //常用签核流程页面返回（无论是否添加），重新载入
        if (requestCode == 1) {
            loadData();
        }
    }

    /**
     * 从缓存读取常用签核人与已选顺序，已选中不在常用签核流程里的人去掉
     */
    private void loadData() {
        Gson gson = new Gson();
        String jsonString = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSign");
        List<SortModel> sourceList = gson.fromJson(jsonString, new TypeToken<List<SortModel>>() {
        }.getType());
        // A null parse result becomes an empty list in filledData, which leaves the screen empty.
        List<SortModel> sortList = filledData(sourceList);
        Collections.sort(sortList, new PinyinComparator());
        mDateList.clear();
        mDateList.addAll(sortList);

        String jsonString_common = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listStrCommon");
        List<String> list_common = gson.fromJson(jsonString_common, new TypeToken<List<String>>() {
        }.getType());
        listCommon.clear();
        if (list_common != null) {
            for (String name : list_common) {
                // Keeps saved names that are still favourites and drops repeats, preserving the
                // saved order. Example: saved [A, C, A] with favourites {A, B} gives [A].
                if (indexOfName(name) != -1 && !listCommon.contains(name)) {
                    listCommon.add(name);
                }
            }
        }
        showSignFlow();
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first position whose name is equal, or -1. Names act as
     * identity throughout, so two favourites with the same name share one checked state.
     */
    private int indexOfName(String name) {
        for (int i = 0; i < mDateList.size(); i++) {
            if (mDateList.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void showSignFlow() {
        tvSignflow.setText(TextUtils.join(",", listCommon));
    }

    /**
     * 为列表填充数据（带首字母）
     */
    private List<SortModel> filledData(List<SortModel> date) {
        List<SortModel> mSortList = new ArrayList<>();
        if (date == null) {
            return mSortList;
        }
        // Builds new SortModel objects that copy the four person fields and add a section letter.
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setJobnumber(date.get(i).getJobnumber());
            sortModel.setOu1(date.get(i).getOu1());
            sortModel.setOu2(date.get(i).getOu2());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getName());
            // Example: a name whose pinyin starts with "zhang" gets the letter "Z". A first
            // character that is not A–Z after upper-casing, such as a digit, gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString);
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 常用签核人列表，每行一个勾选框：勾选加到签核顺序末尾，取消则移出。
     */
    public class SortSignFlowFormAdapter extends RecyclerView.Adapter<SortSignFlowFormAdapter.ViewHolder> {
        private List<SortModel> mData;
        private LayoutInflater mInflater;

        public SortSignFlowFormAdapter(Context context, List<SortModel> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_signflow_person, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final SortModel model = mData.get(position);
            holder.tvName.setText(model.getName());
            holder.tvJobnumber.setText(model.getJobnumber());
            holder.tvOu1.setText(model.getOu1());
            holder.tvOu2.setText(model.getOu2());
            // The checked state is recomputed from listCommon on every bind, so a recycled row
            // does not keep the previous row's state.
            holder.cbperson.setChecked(listCommon.contains(model.getName()));
            holder.cbperson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled by the time onClick runs, so isChecked
                    // reports the new state.
                    if (holder.cbperson.isChecked()) {
                        if (!listCommon.contains(model.getName())) {
                            // Appending makes click order the sign-off order. Unchecking and then
                            // rechecking a name moves it to the end.
                            listCommon.add(model.getName());
                        }
                    } else {
                        // remove(Object) removes the first element that equals the name, which is
                        // the only one because adds are de-duplicated.
                        listCommon.remove(model.getName());
                    }
                    showSignFlow();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbperson;
            TextView tvName;
            TextView tvJobnumber;
            TextView tvOu1;
            TextView tvOu2;

            public ViewHolder(View view) {
                super(view);
                cbperson = view.findViewById(R.id.cb_person);
                tvName = view.findViewById(R.id.tvName);
                tvJobnumber = view.findViewById(R.id.tvJobnumber);
                tvOu1 = view.findViewById(R.id.tvOu1);
                tvOu2 = view.findViewById(R.id.tvOu2);
            }
        }
    }
}
