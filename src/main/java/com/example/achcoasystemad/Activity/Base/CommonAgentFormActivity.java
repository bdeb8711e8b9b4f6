/*
 * Loads the agents saved under "listJsonSignAgent", copies each with a pinyin initial, sorts them
 * with PinyinComparator and shows them with letter headers and dividers. onCreate builds the views
 * only when the preference parses to a non-null list. After the edit screen returns,
 * onActivityResult rereads the preference and either builds the views for the first time or
 * refills the existing list in place. setResult is called without an Intent, so nothing comes back
 * in result extras.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.ProgressDialog;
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
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.PinyinUtils;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortAgentCommonFormAdapter;
import com.example.achcoasystemad.Utils.SortModel;
import com.example.achcoasystemad.Utils.TitleItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pick list of the saved common agents, sorted by pinyin initial, with no add or delete here: a
 * tapped row is handed back to the form through F.agent, and the toolbar button opens
 * CommonAgentActivity to edit the list.
 */
public class CommonAgentFormActivity extends BaseActivity {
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
     * Created in initViews and reused by the in-place refill, which runs only once mAdapter1
     * exists, so it is never null there.
     */
    private PinyinComparator mComparator;//根据拼音来排列RecyclerView里面的数据类
    /**
     * Null until initViews runs. The adapter and the TitleItemDecoration both hold this instance,
     * so the refill in onActivityResult clears and adds rather than reassigning.
     */
    private List<SortModel> mDateList;//获得的数据
    private LinearLayoutManager manager;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private SortAgentCommonFormAdapter mAdapter1;
    private TitleItemDecoration mDecoration;
    private ProgressDialog proDialog;
    private SharedPreferences sp;
    public static final String EXTRA_MESSAGE = "CommonAgentFormActivity";

    Map<String, Object> map = new HashMap<String, Object>();
    /**
     * The latest parsed agent list, which filledData reads when the views are built or refilled.
     */
    List<SortModel> listsignflow_common = new ArrayList<SortModel>();
    List<String> listsignflow_commonstr = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_agent_form);
        ButterKnife.bind(this);
        initial();

        String rststr0 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent");
        Gson gson0  = new Gson();
        List<SortModel> list0 = gson0.fromJson(rststr0, new TypeToken<List<SortModel>>(){}.getType());
        if(list0!=null) {
            listsignflow_common = list0;
            initViews();
        }

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //编辑常用代理人
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CommonAgentFormActivity.this, CommonAgentActivity.class), 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 常用代理人页面返回后重新读取缓存
        if (requestCode == 1) {
            List<SortModel> list1 = new Gson().fromJson(SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "listJsonSignAgent"), new TypeToken<List<SortModel>>(){}.getType());
            if (list1 != null) {
                listsignflow_common = list1;
                // mAdapter1 is null only when nothing was saved at open, so initViews has not run
                // yet; this keeps initViews, and its decorations, to a single call.
                if (mAdapter1 == null) {
                    initViews();
                } else {
                    // Refill: rebuild the rows from the new list, sort them with the kept
                    // comparator, and redraw without touching the layout manager or the
                    // decorations.
                    mDateList.clear();
                    mDateList.addAll(filledData(listsignflow_common));
                    Collections.sort(mDateList, mComparator);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 初始化toolbar
    @Override
    protected void initial() {
        // The right frame holds only a white edit caption; onCreate sets the click listener on the
        // frame itself.
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.form_commonagent_title));
        TextView tvEdit = new TextView(activity);
        tvEdit.setText(R.string.common_edit_title);
        tvEdit.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tvEdit);
    }

    /**
     * Builds the list once: it copies and sorts the saved agents, attaches a vertical layout
     * manager and the adapter, adds the letter-header decoration before the divider, and registers
     * the pick listener.
     */
    private void initViews() {
        mComparator = new PinyinComparator();
        mRecyclerView = findViewById(R.id.rv);
        mDateList = filledData(listsignflow_common);
        Collections.sort(mDateList, mComparator);

        //设置RecyclerView管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        //2.创建适配器并且设置
        mAdapter1 = new SortAgentCommonFormAdapter(this,mDateList);
        mRecyclerView.setAdapter(mAdapter1);

        //3.设置RecyclerView的Decoration
        mDecoration = new TitleItemDecoration(this,mDateList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        // 点选一行：代理人姓名写入 F.agent，返回表单（表单在 onActivityResult 里读 F.agent）。
        mAdapter1.setOnItemClickListener(new SortAgentCommonFormAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the sorted mDateList, so the name is that of the row as shown.
                F.agent = mDateList.get(position).getName();
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     *   *     为RecyclerView 填充数据
     *   */
    private List<SortModel> filledData(List<SortModel> date) {
        List<SortModel> mSortList = new ArrayList<>();
        if(date!=null){
            for(int i=0; i<date.size();i++){
                SortModel sortModel = new SortModel();
                sortModel.setName(date.get(i).getName());
                sortModel.setJobnumber(date.get(i).getJobnumber());
                sortModel.setOu1(date.get(i).getOu1());
                sortModel.setOu2(date.get(i).getOu2());
                //汉字转换成拼音
                String pinyin = PinyinUtils.getPingYin(date.get(i).getName());
                String sortString = pinyin.substring(0, 1).toUpperCase();

                //正则表达式，判断首字母是否是英文字母
                if(sortString.matches("[A-Z]")){
                    sortModel.setLetters(sortString.toUpperCase());
                }else{
                    sortModel.setLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

}
