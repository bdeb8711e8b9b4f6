/*
 * Shows the stored sign-off flow as a list of people sorted by the pinyin initial of their names.
 * Each row can be deleted, and tapping a row opens that person's details. The list is read from
 * the account preferences key "listJsonSign", rebuilt by filledData with an index letter per
 * person, sorted with PinyinComparator and shown through SortContactsCommonAdapter. The toolbar's
 * right button opens ContactsSignFlowActivity with request code 1; when that returns OK, the list
 * is built for the first time by initViews0 or rebuilt by initViews1. Each delete rewrites
 * "listStrSign", "listStrCommon" and "listJsonSign" and recomputes the shared F.signFlow string.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.example.achcoasystemad.Adapter.BaseRecyclerViewAdapter;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.PinyinUtils;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortContactsCommonAdapter;
import com.example.achcoasystemad.Utils.SortModel;
import com.example.achcoasystemad.Utils.TitleItemDecoration;
import com.example.achcoasystemad.View.SlideRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用签核流程：展示常用签核的流程。
 */
public class CommonSignFlowActivity extends BaseActivity {
    /**
     * The source tag that the item click handlers pass as the "EXTRA_MESSAGE" extra.
     */
    public final static String EXTRA_MESSAGE = "SortContactsAdapter";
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
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Its closeMenu is called after each delete and each refill to shut any row menu that is still
     * open.
     */
    @BindView(R.id.rv)
    SlideRecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private SortContactsCommonAdapter mAdapter1;
    /**
     * The list the adapter displays. The delete handlers remove from it by adapter position and
     * then save it back, so it must stay in the same order as the rows. initViews0 replaces it,
     * while initViews1 refills this same object.
     */
    private List<SortModel> mDateList = new ArrayList<>();//签核人列表
    private SharedPreferences sp;

    Map<String, Object> map = new HashMap<>();
    List<SortModel> listsignflow_common = new ArrayList<>();
    List<SortModel> listsignflow_common1 = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_flow);
        ButterKnife.bind(this);
        sp = getSharedPreferences("default",MODE_PRIVATE);
        // initial puts the "add" text into the toolbar's right frame, which the listener set below
        // makes clickable.
        initial();

        // The local list declared after this shadows the mDateList field and only decides whether
        // anything was stored. The field itself is filled inside initViews0.
        String jsonString_flow= SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(CommonSignFlowActivity.this, "listJsonSign");
        Gson gson = new Gson();
        List<SortModel> mDateList=gson.fromJson(jsonString_flow,new TypeToken<List<SortModel>>() {}.getType()) ;
        // When nothing is stored, the list gets no adapter here; it is first built in
        // onActivityResult after the contacts screen returns OK.
        if (mDateList!=null){
            initViews0();
        }


        //返回。
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //进入联系人签核流程
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommonSignFlowActivity.this, ContactsSignFlowActivity.class);
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(intent,1);

            }
        });

    }

    @Override
    protected void initial() {
        super.initial();

        initToolbar();
        setToolbarTitle(getString(R.string.form_commonsign_title));
        // The text view is created in code and added to the right frame, so its text and white
        // colour are set here rather than in the layout.
        TextView rt = new TextView(activity);
        rt.setText(R.string.common_add_title);
        rt.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(rt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case (1) :
                {
                // A cancelled return leaves the current list and adapter as they are.
                if (resultCode == RESULT_OK)
                {
                    String jsonString_flow= SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(CommonSignFlowActivity.this, "listJsonSign");
                    Gson gson = new Gson();
                    // As in onCreate, this parse is only a null check. initViews0/initViews1 read
                    // the stored JSON again themselves; initViews0 runs here when it never ran at
                    // open (nothing was stored then), so the list gets its decorations.
                    List<SortModel> mDateList=gson.fromJson(jsonString_flow,new TypeToken<List<SortModel>>() {}.getType()) ;
                    if (mDateList!=null){
                        if (mAdapter1 == null) {
                            initViews0();
                        } else {
                            initViews1();
                        }
                    }
                }

                }
            break;
        }
    }


    /**
     * 为列表填充数据
     */
    private void initViews0() {

        // Parses the full person records saved under "listJsonSign". The caller has already
        // checked that this parse gives a non-null list.
        String jsonString= SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSign");
        Gson gson = new Gson();
        List<SortModel> SourceDataList=gson.fromJson(jsonString,new TypeToken<List<SortModel>>() {}.getType()) ;
        // filledData returns fresh SortModel copies that carry their index letters. The field now
        // points to this new list, which both the adapter and the title decoration below receive.
        mDateList = filledData(SourceDataList);
        //根据a-z进行排序源数据
        Collections.sort(mDateList, new PinyinComparator());
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //adapter
        mAdapter1 = new SortContactsCommonAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);

        //悬浮式字母标题
        TitleItemDecoration mDecoration = new TitleItemDecoration(this, mDateList);
        // Item decorations pile up on each call. This method runs only once, from onCreate or, when
        // nothing was stored at open, from onActivityResult, so one title and one divider
        // decoration are added.
        mRecyclerView.addItemDecoration(mDecoration);
        //添加分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //删除按钮。
        mAdapter1.setOnDeleteClickListener(new SortContactsCommonAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View v, int position) {
                // position is the row's adapter index, and it matches the index in mDateList
                // because the adapter was built on this same list. Removing and re-sorting before
                // notifyDataSetChanged keeps the rows and the data in step.
                mDateList.remove(position);
                //根据a-z进行排序源数据
                Collections.sort(mDateList, new PinyinComparator());
                mAdapter1.notifyDataSetChanged();
                mRecyclerView.closeMenu();

                //签核流程名字集合
                List<String> list = new ArrayList<>();
                //遍历集合
                if (mDateList != null) {
                    //循环，然后取出数据
                    for (int i = 0; i < mDateList.size(); i++) {
                        // Collects the remaining names in their sorted order; for example,
                        // deleting B from [A, B, C] leaves [A, C]. This is the value stored under
                        // "listStrSign".
                        list.add(mDateList.get(i).getName());
                    }
                }
                //把获取到的集合添加到缓存
                //Gson生成字符串
                Gson gson = new Gson();
                String jsonString = gson.toJson(list);
                //保存的缓存
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listStrSign",
                        jsonString);

                //获取常用签核人数据，只保留仍在签核流程中的人。
                String jsonString_common_flow_assist = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(CommonSignFlowActivity.this, "listStrCommon");
                List<String> list_common = gson.fromJson(jsonString_common_flow_assist, new TypeToken<List<String>>() {
                }.getType());
                // With no common list, F.signFlow is cleared, and Gson writes the JSON text null
                // back under "listStrCommon".
                if (list_common==null){
                    F.signFlow="";
                }else {
                    List<String> list_common1 = new ArrayList<>();
                    String sign_flow = "";
                    F.signFlow = "";
                    // Keeps the common names that are still in the flow, in the order they had in
                    // "listStrCommon", and joins them with commas into F.signFlow. Example: common
                    // [A, B, C] and flow [B, C] give signFlow "B,C" and common [B, C]; when none is
                    // left, F.signFlow is empty. A name that appears twice in the flow is added twice.
                    for (int i = 0; i < list_common.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list_common.get(i).toString().equals(list.get(j).toString())) {
                                if (TextUtils.isEmpty(sign_flow)) {
                                    sign_flow = list_common.get(i).toString();
                                    F.signFlow = sign_flow;
                                } else {
                                    F.signFlow = sign_flow + "," + list_common.get(i).toString();
                                    sign_flow = F.signFlow;
                                }

                                // A name is recorded once per match, so list_common1 keeps the
                                // same order and the same repeats as signFlow.
                                list_common1.add(list_common.get(i).toString());                            }
                        }
                    }
                    list_common = list_common1;
                }

                //Gson生成字符串
                String jsonString_common1 = gson.toJson(list_common);
                // The filtered common list is written back, so it names only people who are still
                // in the flow.
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listStrCommon", jsonString_common1);

                // The re-sorted mDateList, index letters included, is saved last so that
                // "listJsonSign" matches the rows; the next open or refill reads it from there.
                String jsonstSort = gson.toJson(mDateList);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listJsonSign",
                        jsonstSort);
            }
        });

        //为RecyclerView添加监听
        mAdapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter parent, View view, int position) {
                //跳转新的页面。
                Intent intent = new Intent(CommonSignFlowActivity.this, PersonInforActivity.class);
                intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                // Each extra comes from the tapped row's record, because position indexes
                // mDateList, the adapter's own list.
                intent.putExtra("SAtvName", mDateList.get(position).getName());
                intent.putExtra("SAtvJobnumber", mDateList.get(position).getJobnumber());
                intent.putExtra("SAtvOu1", mDateList.get(position).getOu1());
                intent.putExtra("SAtvOu2", mDateList.get(position).getOu2());
                startActivity(intent);
            }
        });

    }

    /**
     * 为列表重新填充数据
     */
    private void initViews1() {

        //数据从缓存中获取。
        String jsonString= SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSign");
        Gson gson = new Gson();
        // Re-reads "listJsonSign" after the contacts screen returned OK, so the rows show whatever
        // is stored now.
        List<SortModel> mDateList1 =gson.fromJson(jsonString,new TypeToken<List<SortModel>>() {}.getType()) ;
        List<SortModel> SourceDataList=filledData(mDateList1);

        //根据a-z进行排序源数据
        Collections.sort(SourceDataList, new PinyinComparator());
        // mDateList is cleared and refilled in place instead of reassigned, so the list object
        // handed to the TitleItemDecoration in initViews0 now holds the new rows. No decoration is
        // added here, so titles and dividers are not doubled.
        mDateList.clear();
        mDateList.addAll(SourceDataList);

        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //adapter
        mAdapter1 = new SortContactsCommonAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
        mRecyclerView.closeMenu();

        //删除按钮。
        mAdapter1.setOnDeleteClickListener(new SortContactsCommonAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View v, int position) {
                // Works like the handler in initViews0: it removes the row, re-sorts, refreshes,
                // then rewrites "listStrSign", "listStrCommon" and "listJsonSign" in that order.
                mDateList.remove(position);
                //根据a-z进行排序源数据
                Collections.sort(mDateList, new PinyinComparator());
                mAdapter1.notifyDataSetChanged();
                mRecyclerView.closeMenu();

                //签核流程名字集合
                List<String> list = new ArrayList<>();
                //遍历集合
                if (mDateList != null) {
                    //循环，然后取出数据
                    for (int i = 0; i < mDateList.size(); i++) {
                        list.add(mDateList.get(i).getName());
                    }
                }
                //把获取到的集合添加到缓存
                //Gson生成字符串
                Gson gson = new Gson();
                String jsonString = gson.toJson(list);
                //保存的缓存
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listStrSign",
                        jsonString);

                //获取常用签核人数据，只保留仍在签核流程中的人。
                String jsonString_common_flow= SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(CommonSignFlowActivity.this, "listStrCommon");
                List<String> list_common = gson.fromJson(jsonString_common_flow,new TypeToken<List<String>>() {}.getType()) ;
                if (list_common==null){
                    F.signFlow="";
                }else {
                    List<String> list_common1 = new ArrayList<>();
                    String sign_flow = "";
                    F.signFlow = "";
                    // Keeps only the common names still in the flow, in their stored order, and
                    // joins them with commas into F.signFlow.
                    for (int i = 0; i < list_common.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list_common.get(i).toString().equals(list.get(j).toString())) {
                                if (TextUtils.isEmpty(sign_flow)) {
                                    sign_flow = list_common.get(i).toString();
                                    F.signFlow = sign_flow;
                                } else {
                                    F.signFlow = sign_flow + "," + list_common.get(i).toString();
                                    sign_flow = F.signFlow;
                                }

                                list_common1.add(list_common.get(i).toString());
                            }
                        }
                    }
                    list_common = list_common1;
                }

                //Gson生成字符串
                String jsonString_common1 = gson.toJson(list_common);
                // Names dropped from the flow are also dropped from the stored common list.
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listStrCommon", jsonString_common1);

                String jsonstSort = gson.toJson(mDateList);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonSignFlowActivity.this, "listJsonSign",
                        jsonstSort);
            }
        });
        //为RecyclerView添加监听
        mAdapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter parent, View view, int position) {
                //跳转新的页面。
                Intent intent = new Intent(CommonSignFlowActivity.this, PersonInforActivity.class);
                intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                intent.putExtra("SAtvName", mDateList.get(position).getName());
                intent.putExtra("SAtvJobnumber", mDateList.get(position).getJobnumber());
                intent.putExtra("SAtvOu1", mDateList.get(position).getOu1());
                intent.putExtra("SAtvOu2", mDateList.get(position).getOu2());
                startActivity(intent);
            }
        });
    }

    /**
     * 为RecyclerView填充数据
     *
     * @param date 原始数据
     * @return 带首字母的数据
     */
    private List<SortModel> filledData(List<SortModel> date) {
        // Builds a new SortModel for each input record, copying the name, job number and both ou
        // values, so the input records are not changed. The index letter is the first character of
        // the name's pinyin, upper-cased: pinyin beginning with "w" gives "W", and pinyin
        // beginning with "3" fails the [A-Z] match and gives "#". The result keeps the input
        // order, and callers sort it afterwards.
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setJobnumber(date.get(i).getJobnumber());
            sortModel.setOu1(date.get(i).getOu1());
            sortModel.setOu2(date.get(i).getOu2());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
