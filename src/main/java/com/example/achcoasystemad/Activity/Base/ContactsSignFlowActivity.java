/*
 * Shows a list of employees sorted by pinyin and grouped by first letter, with a checkbox on each
 * row so the user can pick the people for a sign flow. The full list comes from the cached JSON
 * under "listJsonSignNonHR". When that parses to null, it comes from a POST to getCommonACM, and
 * parseObjectNew converts, caches and shows the result through initViews1. Each checkbox click
 * updates two saved lists and writes both back to preferences: names under "listStrSign" and
 * SortModel copies under "listJsonSign". The chosen names are shown comma-joined in tvSignflow.
 * Typing in the search box rebuilds the adapter from a filtered copy, and the adapter rechecks
 * rows by name from the saved names.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.GetAllHREmployeeEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.PinyinUtils;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortModel;
import com.example.achcoasystemad.Utils.TitleItemDecoration;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xp.wavesidebar.WaveSideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Relies on the base activity's initial, initToolbar, setToolbarTitle and addToolbarRightFrame
 * helpers to build the toolbar whose frames are bound below.
 */
public class ContactsSignFlowActivity extends BaseActivity {

    /**
     * Rows currently shown by the adapter. filterData clears and refills this same list object
     * instead of assigning a new one, while initViews and initViews1 replace it with a fresh copy.
     */
    private List<SortModel> mDateList;
    /**
     * Replaced on every initViews, initViews1 and filterData call. The side bar listener reads
     * this field when a letter is touched, so it uses whichever adapter is current.
     */
    private SortSignFlowAdapter1 mAdapter1;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;//页面用Recycleview展示联系人
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;//侧边栏显示首字母
    /**
     * Also replaced on every rebuild; the side bar listener reads the field at touch time.
     */
    private LinearLayoutManager manager;//线性布局管理器
    private PinyinComparator mComparator;//联系人排序的比较类
    private TitleItemDecoration mDecoration;//首字母分组标题
    /**
     * Put under the "resultCode" extra when this screen finishes, so the caller can tell which
     * screen returned.
     */
    public static final String EXTRA_MESSAGE = "ContactsSignFlowActivity";

    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;

    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;

    /**
     * 清除按钮
     */
    @BindView(R.id.filter_edit)
    ClearEditText mClearEditText;//实现实时搜索的editText

    private ProgressDialog proDialog;
    /**
     * Request parameters for getallHREmployee. The map is reused across refreshes, and each put
     * overwrites the previous mobile and token.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    private GetAllHREmployeeEntity getAllHREmployeeEntity;
    private SharedPreferences sp;
    /**
     * Full, unfiltered employee list, taken from the cache or the last successful fetch.
     * filledData and filterData always read from this list, so filtering never shrinks it.
     */
    private List<SortModel> listsignflowNonHR;

    @BindView(R.id.ib)
    ImageView ib;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.bt_back)
    LinearLayout btBack;

    @BindView(R.id.tv_signflow)
    TextView tvSignflow;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_sign_flow);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initial adds the confirm and refresh labels
        // into the two bound toolbar frames.
        initial();
        // Back and confirm both just return RESULT_OK with the extra and finish. Selections are
        // already saved on each checkbox click, so nothing else needs saving here.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", EXTRA_MESSAGE);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", EXTRA_MESSAGE);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        // Refresh always goes to the network, even when a cached list exists; a successful reply
        // rebuilds the list through initViews1.
        toolbarRightFrame0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getallHREmployee();
            }
        });
      String data = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsSignFlowActivity.this, "listJsonSignNonHR");
      Gson gson = new Gson();
      Type listType = new TypeToken<List<SortModel>>() {
      }.getType();
      listsignflowNonHR = gson.fromJson(data, listType);
        // With a cached list the screen is built at once with no request. Otherwise the list
        // appears only after the server replies with code 1.
        if(listsignflowNonHR!=null){
            initViews();
        }else{
            getallHREmployee();
        }



        sp = getSharedPreferences("default", Context.MODE_PRIVATE);

        //取list集合
        String listStrSignJson = SharedPfUtils.
                getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsSignFlowActivity.this, "listStrSign");

        List<String> listsignflow1 = new Gson().fromJson(listStrSignJson, new TypeToken<List<String>>() {
        }.getType());
        if(listsignflow1==null){
            tvSignflow.setText("");
        }else{
            for (int i = 0; i < listsignflow1.size(); i++) {
                String data1 = tvSignflow.getText().toString().trim();

                if (TextUtils.isEmpty(data1)) {//tvSignflow里面还什么值
                    tvSignflow.setText(listsignflow1.get(i).toString());
                } else {
                    tvSignflow.setText((data1 + "," + listsignflow1.get(i).toString()));
                }
            }

        }
    }

    @Override
    protected void initial() {
        // Adds the confirm label to toolbarRightFrame and the refresh label to toolbarRightFrame0,
        // the two frames given click listeners in onCreate.
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.contact_title));

        TextView tvComfirm = new TextView(activity);
        tvComfirm.setText(R.string.common_confirm);
        tvComfirm.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tvComfirm);

        TextView tvRefresh = new TextView(activity);
        tvRefresh.setText(R.string.common_refresh);
        tvRefresh.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame0(tvRefresh);
    }

    /**
     * 填充初次显示的人员列表
     */
    private void initViews() {
        mSideBar = findViewById(R.id.sideBar);
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mAdapter1.getPositionForSection(letter.charAt(0));
                // getPositionForSection returns -1 when no row has that letter, for example
                // touching "Q" when no name starts with Q. In that case the list does not move.
                if (position != -1) {
                    // An offset of 0 puts the first row of the touched letter at the top of the
                    // list.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView = findViewById(R.id.rv);

        // filledData builds new SortModel objects in a new list, so later in-place changes to
        // mDateList leave listsignflowNonHR untouched.
        mDateList = filledData(listsignflowNonHR);
        // 根据a-z进行排序源数据
        mComparator = new PinyinComparator();
        Collections.sort(mDateList, mComparator);//联系人排序
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        mDecoration = new TitleItemDecoration(this, mDateList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)); //添加分割线
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();

        //实现实时搜索的editText的change动作
        mClearEditText = findViewById(R.id.filter_edit);
        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the list after a successful fetch. It can run either on a fresh RecyclerView (no
     * cache at startup) or after initViews or an earlier initViews1 has added decorations, which
     * is what the branch below handles.
     */
    private void initViews1() {
        mSideBar = findViewById(R.id.sideBar);
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mAdapter1.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView = findViewById(R.id.rv);

        mDateList = filledData(listsignflowNonHR);
        // 根据a-z进行排序源数据
        PinyinComparator comparator = new PinyinComparator();
        Collections.sort(mDateList, comparator);//联系人排序
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        // Refresh can run after initViews has already added decorations. The old title decoration
        // is removed, then the old divider added right after it, which is now first.
        if (mRecyclerView.getItemDecorationCount() > 0){
            // Trace: the decorations are [title, divider]. Removing the title leaves [divider],
            // and removing index 0 leaves an empty list, so the new title and divider are added
            // back in the same order.
            mRecyclerView.removeItemDecoration(mDecoration);//清除
            mRecyclerView.removeItemDecorationAt(0);
            mDecoration = new TitleItemDecoration(this, mDateList);
            //如果add两个，那么按照先后顺序，依次渲染。
            mRecyclerView.addItemDecoration(mDecoration);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)); //添加分割线
        }else{
            // Reached when the first fetch ran because nothing was cached, so initViews never
            // added any decorations.
            mDecoration = new TitleItemDecoration(this, mDateList);
            //如果add两个，那么按照先后顺序，依次渲染。
            mRecyclerView.addItemDecoration(mDecoration);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)); //添加分割线
        }
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();

        //实现实时搜索的editText的change动作
        mClearEditText = findViewById(R.id.filter_edit);
        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 为ListView填充数据
     *
     * @param date 源数据
     */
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
    /**
     * 为ListView填充数据
     *
     * @param getAllHREmployeeEntity1 源数据
     */
    private List<SortModel> filledData1(GetAllHREmployeeEntity getAllHREmployeeEntity1) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i=0;i < getAllHREmployeeEntity1.getCheckitems().size(); i++) {
            SortModel sortModel = new SortModel();

            sortModel.setName(getAllHREmployeeEntity1.getCheckitems().get(i).getUsername());
            sortModel.setJobnumber(getAllHREmployeeEntity1.getCheckitems().get(i).getJobnumber());
            sortModel.setOu1(getAllHREmployeeEntity1.getCheckitems().get(i).getOu1());
            sortModel.setOu2(getAllHREmployeeEntity1.getCheckitems().get(i).getOu2());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(getAllHREmployeeEntity1.getCheckitems().get(i).getUsername());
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
    /**
     * 模糊搜索，通过拼音搜索
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = filledData(listsignflowNonHR);
        } else {
            filterDateList.clear();
            //获取数据集
            List<SortModel> searchlist = listsignflowNonHR;
            for (SortModel sortModel : searchlist) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr)
                        ) {
                    // Adds the SortModel objects from listsignflowNonHR themselves, not copies.
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        // mDateList is refilled in place, so its identity stays the same across searches.
        mDateList.clear();
        mDateList.addAll(filterDateList);
        // Builds a new adapter for every query. Its field initializers read the saved selections
        // again and its constructor rechecks rows by name, so checks survive filtering even though
        // the row positions change.
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Non-static inner adapter. It writes straight to the activity's tvSignflow and to the account
     * preferences whenever a checkbox is clicked.
     */
    public class SortSignFlowAdapter1 extends RecyclerView.Adapter<SortSignFlowAdapter1.ViewHolder> {
        private List<SortModel> mData;//Data数据源
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Placeholder strings used only for their count, which sets how many positions initCheck
         * fills.
         */
        private List<String> list;

        public static final String EXTRA_MESSAGE = "SortSignFlowAdapter";
        /**
         * Field initializers run before the constructor body, so both saved lists are loaded from
         * preferences each time an adapter is created and are ready when initData runs.
         */
        String userSign = SharedPfUtils.
                getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsSignFlowActivity.this, "listStrSign");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> listsignflow = gson.fromJson(userSign, listType);

        String userSigncommon = SharedPfUtils.
                getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsSignFlowActivity.this, "listJsonSign");

        Gson gsoncommon = new Gson();
        Type listTypecommon = new TypeToken<List<SortModel>>() {
        }.getType();
        List<SortModel> listsignflow_common = gsoncommon.fromJson(userSigncommon, listTypecommon);

        public SortSignFlowAdapter1(Context context, List<SortModel> data) {
            //上下文
            mInflater = LayoutInflater.from(context);
            mData = data;
            mContext = context;
            initData();
        }

        //初始化数据源的方法
        private void initData() {
            list = new ArrayList<String>();
            for (int i = 0; i < mData.size(); i++) {
                list.add("CheckBox" + i);
            }
            initCheck(false);//初始数据状态，全都未被选中

            if(listsignflow == null){

            }else{
                for (int i = 0; i < mData.size(); i++) {
                    for(int j=0; j < listsignflow.size(); j++){
                        if ((mData.get(i).getName()).equals(listsignflow.get(j).toString())) {
                            initCheck1(i,true);

                        }
                    }
                }
            }


        }

        //初始化CheckBox数据
        private void initData1() {
            if(listsignflow == null){
                for(int i=0;i<mData.size();i++){
                    list.add("CheckBox" + i);
                    initCheck(false);
                }
            }
            else{
                for(int i=0;i<mData.size();i++){
                    list.add("CheckBox" + i);
                    for(int j=0;j<listsignflow.size();j++){
                        if ((mData.get(i).getName()).equals(listsignflow.get(j).toString())) {
                            initCheck1(i,true);
                        }
                        else{
                            initCheck1(i,false);
                        }

                    }

                }
            }

        }
        //CheckBox全选功能实现
        public void selectAll() {
            initCheck(true);
            notifyDataSetChanged();
        }

        //CheckBox全取消功能的实现
        public void unSelectAll() {
            initCheck(false);
            notifyDataSetChanged();
        }

        //初始化CheckBox数据
        public void initCheck(boolean flag) {
            for (int i = 0; i < list.size(); i++) {
                checkStatus.put(i, flag);
            }
        }

        //设置指定位置CheckBox的状态
        public void initCheck1(int position,boolean flag) {
            checkStatus.put(position, flag);
        }

        //更新数据集并刷新界面
        public void updateList(List<SortModel> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * 获取title的首字母
         *
         * @param position
         * @return
         */
        public int getSectionForPosition(int position) {
            return mData.get(position).getLetters().charAt(0);
        }

        /**
         * 获取首字母第一次出现的位置
         *
         * @param section
         * @return
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = mData.get(i).getLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_signflow_person, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.llItemPerson=view.findViewById(R.id.ll_ItemPerson);
            holder.tvName=view.findViewById(R.id.tvName);
            holder.tvJobnumber=view.findViewById(R.id.tvJobnumber);
            holder.tvOu1=view.findViewById(R.id.tvOu1);
            holder.tvOu2=view.findViewById(R.id.tvOu2);
            return holder;
        }
        /**
         * Checked state keyed by adapter position. onBindViewHolder unboxes get(position) into
         * setChecked, so a position with no entry would throw a NullPointerException.
         */
        private Map<Integer, Boolean> checkStatus = new HashMap<>();//checkbox的状态值
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            //先删除对CheckBox的监听，否则改变CheckBox状态会调用它的setOnCheckedChangeListener方法；
            holder.cbperson.setOnCheckedChangeListener(null);
            holder.cbperson.setChecked(checkStatus.get(position));
            //把改变了对CheckBox状态的最新结果保存起来

            holder.cbperson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //把改变了对CheckBox状态的最新结果保存起来
                    checkStatus.put(position, b);
                }
            });
            holder.tvName.setText(mData.get(position).getName());
            holder.tvJobnumber.setText(mData.get(position).getJobnumber());
            holder.tvOu1.setText(mData.get(position).getOu1());
            holder.tvOu2.setText(mData.get(position).getOu2());

            // A CompoundButton toggles itself before calling its click listener, so by the time
            // this runs, the change listener has already stored the new state in checkStatus.
            holder.cbperson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(checkStatus.get(position)){
                       {
                           String name1 = mData.get(position).getName();
                           // Checked: append the name and a SortModel copy of the row. Either list
                           // is created when no saved value existed yet.
                           if(listsignflow!=null){
                               listsignflow.add(name1);
                           }else{
                               listsignflow = new ArrayList<String>();
                               listsignflow.add(name1);
                           }
                           if(listsignflow_common!=null){
                               SortModel sortModel = new SortModel();
                               sortModel.setName(mData.get(position).getName());
                               sortModel.setJobnumber(mData.get(position).getJobnumber());
                               sortModel.setOu1(mData.get(position).getOu1());
                               sortModel.setOu2(mData.get(position).getOu2());
                               listsignflow_common.add(sortModel);
                           }else{
                               listsignflow_common = new ArrayList<SortModel>();
                               SortModel sortModel = new SortModel();
                               sortModel.setName(mData.get(position).getName());
                               sortModel.setJobnumber(mData.get(position).getJobnumber());
                               sortModel.setOu1(mData.get(position).getOu1());
                               sortModel.setOu2(mData.get(position).getOu2());
                               listsignflow_common.add(sortModel);
                           }
                       }
                   }else {//未选中时删除
                       {
                           // Unchecked: the iterator removes every entry with this name from both
                           // lists, so duplicate entries are all removed together.
                           if(listsignflow!=null){
                               String name = mData.get(position).getName();
                               Iterator<String> it1=listsignflow.iterator();
                               while(it1.hasNext()){
                                   String x1=it1.next();
                                   if(x1.equals(name)){
                                       it1.remove();
                                   }
                               }
                               for(String str : listsignflow){
                                   System.out.println("每个listsignflow"+str);
                               }
                                System.out.println("数组listsignflow"+listsignflow);


                           }
                           if(listsignflow_common!=null){
                               String name = mData.get(position).getName();
                               Iterator<SortModel> it=listsignflow_common.iterator();
                               while(it.hasNext()){
                                   SortModel x=it.next();
                                   if(x.getName().equals(name)){
                                       it.remove();
                                   }
                               }
                               for(SortModel str : listsignflow_common){
                                   System.out.println("每个listsignflow_common"+str);
                               }
                               System.out.println("数组listsignflow_common"+listsignflow_common);
                           }
                       }
                   }

                    // Both lists are written back after every click. That keeps the saved state
                    // current for the back and confirm buttons, and for the next adapter, which
                    // reloads it in its field initializers.
                    String userSign = new Gson().toJson(listsignflow);
                    SharedPfUtils.
                            getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsSignFlowActivity.this, "listStrSign", userSign);


                    String userSigncommon = new Gson().toJson(listsignflow_common);
                    SharedPfUtils.
                            getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsSignFlowActivity.this, "listJsonSign", userSigncommon);
                    // The text is cleared first, then rebuilt from the whole name list in order.
                    // For example, ["A","B"] gives "A,B".
                    tvSignflow.setText("");
                    if(listsignflow==null){
                        tvSignflow.setText("");
                    }else{
                        for (int i = 0; i < listsignflow.size(); i++) {
                            String data = tvSignflow.getText().toString().trim();

                            if (TextUtils.isEmpty(data)) {//tvSignflow里面还什么值
                                tvSignflow.setText(listsignflow.get(0).toString());
                            } else {
                                tvSignflow.setText((data + "," + listsignflow.get(i).toString()));
                            }
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemPerson;
            CheckBox cbperson;
            TextView tvName;
            TextView tvJobnumber;
            TextView tvOu1;
            TextView tvOu2;

            public ViewHolder(View view) {
                super(view);
                cbperson = view.findViewById(R.id.cb_person);
            }
        }
    }
    /**
     * Shows a progress dialog, then posts the mobile and token values through the Volley queue.
     * The success and error listeners both dismiss the dialog; on error a network-unavailable
     * toast is shown and the current list stays as it is.
     */
    public void getallHREmployee() {

        map.put("mobile", F.phone);
        map.put("token", F.token);

        proDialog = ProgressDialog.show(this, "", "数据加载中");

        RequestQueue mRequestQueues = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCommonACM, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String success) {
                proDialog.dismiss();
                parseObjectNew(success);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
               ToastUtil.show(ContactsSignFlowActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
        };
        // Initial timeout is 20000 × 10 = 200000 ms, and 0 retries means the request is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000 * 10,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueues.add(request);
    }
    /**
     * Code 1 converts the employees, caches them under "listJsonSignNonHR" so the next launch
     * skips the request, and rebuilds the list. Code 9 shows the login-elsewhere dialog. Any other
     * code leaves the screen unchanged.
     */
    private void parseObjectNew(String string) {
        Gson gson = new Gson();
        getAllHREmployeeEntity = gson.fromJson(string, GetAllHREmployeeEntity.class);
        //code=1 正常返回
        if (getAllHREmployeeEntity.getCode() == 1) {
            List<SortModel> listsignflowNonHR1 = filledData1(getAllHREmployeeEntity);
            String listsignflowNonHRJson = new Gson().toJson(listsignflowNonHR1);
            SharedPfUtils.
                    getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsSignFlowActivity.this, "listJsonSignNonHR",listsignflowNonHRJson);
            listsignflowNonHR = filledData1(getAllHREmployeeEntity);
            initViews1();
        } else if (getAllHREmployeeEntity.getCode() == 9) {
            proDialog.dismiss();
            ContactsSignFlowActivity.this.showdialog(ContactsSignFlowActivity.this);
        } else {
            proDialog.dismiss();
            return;
        }
    }
    /**
     * 隐藏键盘
     *
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {    //把操作放在用户点击的时候
            View v = getCurrentFocus();        //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) {    //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    //获取输入框管理器对象
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);    //收起键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Compares the touch with the focused view's bounds in window coordinates. With left 0, top
     * 200 and a size of 1080×120, only x in (0, 1080) and y in (200, 320) count as inside, so y =
     * 350 returns true. The inequalities are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {        //判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Confirm opens LoginPageActivity; this activity is not finished, so it stays on the back
     * stack.
     */
    public void showdialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");

        builder.setPositiveButton("确认", new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(context, LoginPageActivity.class);
                ContactsSignFlowActivity.this.startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
