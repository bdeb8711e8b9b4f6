/*
 * Shows the agents saved as JSON under "listJsonSignAgent" in the AccountInfo preferences as a
 * list sorted with PinyinComparator, each row tagged with an initial letter and drawn with letter
 * headers and dividers. onCreate builds the list only when that preference parses to a non-null
 * list. The toolbar button opens ContactsAgentActivity under request code 1, and onActivityResult
 * rereads the preference on RESULT_OK. Deleting a row rewrites both the full model JSON and a
 * names-only JSON under "listStrSignAgent", and tapping a row opens PersonInforActivity with its
 * details. mDateList is the one list instance that the adapter, the decoration and the listeners
 * all index.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.PinyinUtils;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortAgentCommonAdapter;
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

public class CommonAgentActivity extends BaseActivity {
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
     * Rows in display order; positions from the adapter's listeners index it directly. initViews0
     * replaces it, while initViews1 refills the same instance so the TitleItemDecoration built on
     * it keeps seeing current rows.
     */
    private List<SortModel> mDateList = new ArrayList<>();//获得的数据
    private LinearLayoutManager manager;
    @BindView(R.id.rv)
    SlideRecyclerView mRecyclerView;
    /**
     * Stays null until a list has been shown; onActivityResult tests it to choose between
     * initViews0 and initViews1.
     */
    private SortAgentCommonAdapter mAdapter1;
    private SharedPreferences sp;
    /**
     * Sent as the value of the "EXTRA_MESSAGE" extra when a row opens PersonInforActivity.
     */
    public static final String EXTRA_MESSAGE = "SortAgentAdapter";

    Map<String, Object> map = new HashMap<String, Object>();
    List<SortModel> listsignflow_common = new ArrayList<SortModel>();
    List<SortModel> listsignflow_common1 = new ArrayList<SortModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_agent);
        ButterKnife.bind(this);
        sp = getSharedPreferences("default", MODE_PRIVATE);
        initial();

        // Parsed only to decide whether anything is saved, because initViews0 reads and parses the
        // preference again itself. A null result leaves the screen empty and mAdapter1 null.
        String rststr = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent");
        Gson gson = new Gson();
        List<SortModel> list = gson.fromJson(rststr, new TypeToken<List<SortModel>>() {
        }.getType());
        if (list != null) {
            initViews0();
        }

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Request code 1 is the only code onActivityResult reacts to.
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent0 = new Intent(CommonAgentActivity.this, ContactsAgentActivity.class);
                startActivityForResult(intent0, 1);
            }
        });

    }

    // 初始化toolbar
    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.form_commonagent_title));
        TextView textView = new TextView(activity);
        textView.setText(R.string.common_add_title);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(textView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other result code, such as a cancelled return, leaves the list as it was.
                if (resultCode == RESULT_OK) {
                    String rststr1 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent");
                    Gson gson1 = new Gson();
                    List<SortModel> list1 = gson1.fromJson(rststr1, new TypeToken<List<SortModel>>() {
                    }.getType());
                    // With nothing saved at open, initViews0 never ran: it builds the list and its
                    // decorations now; otherwise initViews1 refills the list already built.
                    if (list1 != null) {
                        if (mAdapter1 == null) {
                            initViews0();
                        } else {
                            initViews1();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the whole list once: it rereads and copies the saved agents, sorts them, attaches a
     * vertical layout manager, the adapter, the letter-header decoration and a divider, then
     * registers the delete and tap listeners. Decorations are added only here; reloads after the
     * first go through initViews1, which adds none.
     */
    private void initViews0() {
        String rststr = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent");
        Gson gson = new Gson();
        List<SortModel> list = gson.fromJson(rststr, new TypeToken<List<SortModel>>() {
        }.getType());
        // filledData returns new SortModel copies that carry a letter, so mDateList is a fresh
        // list, not the parsed one.
        mDateList = filledData(list);
        PinyinComparator comparator = new PinyinComparator();
        //根据a-z进行排序源数据
        Collections.sort(mDateList, comparator);

        //设置RecyclerView管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);

        //2.创建适配器并且设置
        mAdapter1 = new SortAgentCommonAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);

        //3.设置RecyclerView的Decoration
        TitleItemDecoration mDecoration = new TitleItemDecoration(this, mDateList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // position indexes mDateList. After the removal the list is re-sorted and redrawn and any
        // open slide menu is closed, and then both preferences are rewritten from what remains.
        // Example: deleting index 1 from rows named A, B, C stores ["A","C"] under
        // "listStrSignAgent" and the two remaining models under "listJsonSignAgent", so the next
        // load matches the screen.
        mAdapter1.setOnDeleteClickListener(new SortAgentCommonAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View v, int position) {
                mDateList.remove(position);
                PinyinComparator comparator = new PinyinComparator();
                Collections.sort(mDateList, comparator);
                mAdapter1.notifyDataSetChanged();
                mRecyclerView.closeMenu();
                List<String> listsignflow_temp = new ArrayList<String>();
                if(mDateList!=null){
                    for (int i = 0; i < mDateList.size(); i++) {
                        listsignflow_temp.add(mDateList.get(i).getName());
                    }
                }

                Gson gson1 = new Gson();
                // Names-only list, in the same sorted order as mDateList.
                String listsignflow_temp_s = gson1.toJson(listsignflow_temp);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonAgentActivity.this, "listStrSignAgent", listsignflow_temp_s);
                //保存Json格式
                //保存实体类
                String jsonStr = new Gson().toJson(mDateList);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonAgentActivity.this, "listJsonSignAgent", jsonStr);
            }
        });

        // Passes the tapped row's name, job number, ou1 and ou2 as SAtv* extras; position again
        // indexes the sorted mDateList.
        mAdapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                Intent intent = new Intent(CommonAgentActivity.this, PersonInforActivity.class);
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
     * Reload path once the list exists: it parses the preference again, fills and sorts into a
     * temporary list, then copies that into mDateList in place. A new layout manager and adapter
     * are set, and both listeners are registered again because they belong to the adapter
     * instance. No decoration is added, so the ones from initViews0 stay attached to the same
     * list.
     */
    private void initViews1() {
        String rststr = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent");
        Gson gson = new Gson();
        List<SortModel> list = gson.fromJson(rststr, new TypeToken<List<SortModel>>() {
        }.getType());
        List<SortModel> mDateList_temp = filledData(list);
        Collections.sort(mDateList_temp, new PinyinComparator());
        // Clearing and refilling, rather than assigning, keeps the instance that the existing
        // TitleItemDecoration holds.
        mDateList.clear();
        mDateList.addAll(mDateList_temp);

        //设置RecyclerView管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);

        //2.创建适配器并且设置
        mAdapter1 = new SortAgentCommonAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
        mRecyclerView.closeMenu();

        mAdapter1.setOnDeleteClickListener(new SortAgentCommonAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View v, int position) {
                mDateList.remove(position);
                PinyinComparator comparator = new PinyinComparator();
                Collections.sort(mDateList, comparator);
                mAdapter1.notifyDataSetChanged();
                mRecyclerView.closeMenu();


                List<String> listsignflow_temp = new ArrayList<String>();
                if(mDateList!=null){
                    for (int i = 0; i < mDateList.size(); i++) {
                        listsignflow_temp.add(mDateList.get(i).getName());
                    }
                }

                Gson gson1 = new Gson();
                String listsignflow_temp_s = gson1.toJson(listsignflow_temp);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonAgentActivity.this, "listStrSignAgent", listsignflow_temp_s);
                String jsonStr = new Gson().toJson(mDateList);
                SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(CommonAgentActivity.this, "listJsonSignAgent", jsonStr);
            }
        });

        mAdapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                Intent intent = new Intent(CommonAgentActivity.this, PersonInforActivity.class);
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
     *  * 为RecyclerView 填充数据
     *  */
    private List<SortModel> filledData(List<SortModel> date) {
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

            //正则表达式，判断首字母是否是英文字母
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
