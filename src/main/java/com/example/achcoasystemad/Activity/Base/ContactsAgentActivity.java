/*
 * Shows a pinyin-sorted, searchable list of employees with a checkbox on each row, and keeps the
 * checked names as the agent selection. The employee list comes from a JSON cache under
 * "listJsonSignHR" or, when that yields null or refresh is pressed, from a POST whose reply is
 * converted, cached and shown through initViews1. Each adapter instance reads the saved selection
 * from "listStrSignAgent" and "listJsonSignAgent" when it is built. Each checkbox click rewrites
 * both keys and the comma-joined summary in tvSignflow. The side bar jumps to the first row of a
 * letter, the filter box rebuilds the adapter on every edit, and back and confirm both finish with
 * RESULT_OK.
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

public class ContactsAgentActivity extends BaseActivity {
    /**
     * Sent back as the "resultCode" extra by both the back button and the confirm frame, so the
     * caller gets the same result from either.
     */
    public static final String EXTRA_MESSAGE = "ContactsAgentActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.filter_edit)
    ClearEditText mClearEditText;
    private ProgressDialog proDialog;
    @BindView(R.id.ib)
    ImageView ib;
    private LinearLayoutManager manager;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    /**
     * Rows currently on screen. filterData refills this same list object in place instead of
     * assigning a new one, so the object handed to the adapter and title decoration in initViews
     * stays the one being changed.
     */
    private List<SortModel> mDateList;
    /**
     * Full, unfiltered employee list, taken from the cache or from the server reply. filterData
     * always searches this list, never mDateList, so clearing the filter can restore every row.
     */
    private List<SortModel>  listsignflowNonHR;
    private SortSignFlowAdapter1 mAdapter1;
    private PinyinComparator mComparator;
    private TitleItemDecoration mDecoration;
    @BindView(R.id.tv_signflow)
    TextView tvSignflow;

    private SharedPreferences sp;
    private GetAllHREmployeeEntity getAllHREmployeeEntity;
    /**
     * Request parameters for getallHREmployee. The same map is reused across calls, and each call
     * overwrites the mobile and token entries.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_agent);
        ButterKnife.bind(this);
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", EXTRA_MESSAGE);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Confirm does exactly what back does. Checkbox clicks already save the selection, so
        // leaving only has to report RESULT_OK.
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", EXTRA_MESSAGE);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Refresh always goes to the network, even when a cached list exists. A successful reply
        // overwrites the cache and rebuilds the list through initViews1.
        toolbarRightFrame0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getallHREmployee();
            }
        });

        // The list view is built only once employee data exists. If the cached JSON parses to
        // null, the list is fetched first, and initViews1 builds the view when the reply arrives.
        String dataStrSign = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsAgentActivity.this, "listJsonSignHR");
        Gson gsonStrSign = new Gson();
        Type listTypeStrSign = new TypeToken<List<SortModel>>() {
        }.getType();
        listsignflowNonHR = gsonStrSign.fromJson(dataStrSign, listTypeStrSign);
        if( listsignflowNonHR != null){
            initViews();
        }else{
            getallHREmployee();
        }
        sp = this.getSharedPreferences("default",Context.MODE_PRIVATE);
        String dataStrSign1 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsAgentActivity.this, "listStrSignAgent");
        Gson gsonStrSign1 = new Gson();
        Type listTypeStrSign1 = new TypeToken<List<String>>() {
        }.getType();
        // Restores the comma-joined summary of saved names. For example, ["Li","Wang"] gives "Li"
        // on the first pass, because the text is empty, and "Li,Wang" on the second. A null list
        // leaves the text empty.
        List<String> listsignflow = gsonStrSign1.fromJson(dataStrSign1, listTypeStrSign1);
        if(listsignflow == null){
            tvSignflow.setText("");
        }else{
            for(int i=0;i<listsignflow.size();i++){
                String str = tvSignflow.getText().toString().trim();
                if(TextUtils.isEmpty(str)){
                    //说明没有输入,所以这里就初始化串
                    tvSignflow.setText(listsignflow.get(i).toString());
                }else{
                    tvSignflow.setText(str+","+listsignflow.get(i).toString());

                }

            }
        }


    }
    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.contact_title));
        // Labels for the two toolbar frames. Their click handlers are set in onCreate after
        // initial returns.
        TextView tvRight = new TextView(activity);
        tvRight.setText(R.string.common_confirm);
        tvRight.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tvRight);
        TextView tvRight0 = new TextView(activity);
        tvRight0.setText(R.string.common_refresh);
        tvRight0.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame0(tvRight0);
    }
    private void initViews() {
        mSideBar = findViewById(R.id.sideBar);
        // Touching a letter scrolls its first row to the top. getPositionForSection returns -1
        // when no row has that letter, and the check skips the scroll in that case.
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int posotion = mAdapter1.getPositionForSection(letter.charAt(0));
                if (posotion != -1) {
                    manager.scrollToPositionWithOffset(posotion, 0);
                }
            }
        });
        //获取RecyclerView实例
        mRecyclerView = findViewById(R.id.rv);
        //填充源数据
        mDateList = filledData(listsignflowNonHR);
        //根据a-z进行排序
        mComparator = new PinyinComparator();
        // Sorting has to happen before the adapter and title decoration are built from mDateList,
        // so that rows sharing a letter sit together under one heading.
        Collections.sort(mDateList, mComparator);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置RecyclerView的adapter
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        // 设置分隔线
        mDecoration = new TitleItemDecoration(this, mDateList);
        // The title decoration is added first and the divider second. initViews1 relies on this
        // order: after removing the title decoration, it removes the divider at index 0.
        mRecyclerView.addItemDecoration(mDecoration);
        // 添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();

        //根据输入框输入的内容过滤数据并且展示
        mClearEditText = findViewById(R.id.filter_edit);
        // Every keystroke refilters from the full list and rebuilds the adapter, so the shown rows
        // always match the current text.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Builds the list after a server reply. Unlike initViews, it first removes decorations left by
     * an earlier build, so headings and dividers are not added twice when the list is reloaded.
     */
    private void initViews1() {
        mSideBar = findViewById(R.id.sideBar);
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int posotion = mAdapter1.getPositionForSection(letter.charAt(0));
                if (posotion != -1) {
                    manager.scrollToPositionWithOffset(posotion, 0);
                }
            }
        });
        //获取RecyclerView实例
        mRecyclerView = findViewById(R.id.rv);
        //填充源数据
        mDateList = filledData(listsignflowNonHR);
        //根据a-z进行排序
        PinyinComparator  mComparator = new PinyinComparator();
        Collections.sort(mDateList, mComparator);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置RecyclerView的adapter
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        // The title decoration is replaced so it points at the new list, and the old divider,
        // added right after it and now first, is removed before a new one is added.
        if(mRecyclerView.getItemDecorationCount() >0){
            mRecyclerView.removeItemDecoration(mDecoration);
            mRecyclerView.removeItemDecorationAt(0);
            // 设置分隔线
            mDecoration = new TitleItemDecoration(this, mDateList);
            mRecyclerView.addItemDecoration(mDecoration);
            // 添加分割线
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        }else{
            // 设置分隔线
            mDecoration = new TitleItemDecoration(this, mDateList);
            mRecyclerView.addItemDecoration(mDecoration);
            // 添加分割线
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        }
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
        //根据输入框输入的内容过滤数据并且展示
        mClearEditText = findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    // 为RecyclerView填充数据
    private List<SortModel> filledData(List<SortModel>  listSortModel) {
        List<SortModel> mSortList = new ArrayList<>();

        // Copies the four display fields into new SortModel objects and derives each one's section
        // letter, leaving the source list unchanged.
        for (int i = 0; i < listSortModel.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(listSortModel.get(i).getName());
            sortModel.setJobnumber(listSortModel.get(i).getJobnumber());
            sortModel.setOu1(listSortModel.get(i).getOu1());
            sortModel.setOu2(listSortModel.get(i).getOu2());

            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(listSortModel.get(i).getName());
            // The pinyin must have at least one character, because substring(0, 1) throws on an
            // empty string. For example, pinyin "zhangsan" gives "Z".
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
    private List<SortModel> filledData1(GetAllHREmployeeEntity getAllHREmployeeEntity) {
        List<SortModel> mSortList = new ArrayList<>();
        // Same conversion as filledData, but it reads username from the reply's checkitems.
        // getCheckitems must therefore return a non-null list.
        for (int i = 0; i < getAllHREmployeeEntity.getCheckitems().size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(getAllHREmployeeEntity.getCheckitems().get(i).getUsername());
            sortModel.setJobnumber(getAllHREmployeeEntity.getCheckitems().get(i).getJobnumber());
            sortModel.setOu1(getAllHREmployeeEntity.getCheckitems().get(i).getOu1());
            sortModel.setOu2(getAllHREmployeeEntity.getCheckitems().get(i).getOu2());

            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(getAllHREmployeeEntity.getCheckitems().get(i).getUsername());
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
    // 根据输入框输入值的改变来过滤搜索
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        // An empty filter rebuilds the full list, with letters recomputed, from listsignflowNonHR.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = filledData(listsignflowNonHR);
        } else {
            filterDateList.clear();
            for (SortModel sortModel : listsignflowNonHR) {
                String name = sortModel.getName();
                // A row matches if its name contains the text, or if its first-letter spelling
                // starts with the text as typed, lowercased or uppercased. For example, with
                // spelling "ZS", both "zs" and "ZS" match, but "zS" matches only if the spelling
                // itself starts that way.
                if (name.indexOf(filterStr) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        ||
                        //不区分大小写
                        PinyinUtils.getFirstSpell(name).toLowerCase()
                                .startsWith(filterStr)
                        ||
                        PinyinUtils.getFirstSpell(name).toUpperCase()
                                .startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        // Clearing and refilling the existing list keeps the same object that the title decoration
        // was given, rather than a new list.
        mDateList.clear();//清除原有元素
        mDateList.addAll(filterDateList);

        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置RecyclerView的adapter
        mAdapter1 = new SortSignFlowAdapter1(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
    }
    /**
     * Binds employee rows with a checkbox each. It tracks check state by row position in
     * checkStatus and stores the selection, both as names and as full SortModel copies, in
     * preferences on every click.
     */
    public class SortSignFlowAdapter1 extends RecyclerView.Adapter<SortSignFlowAdapter1.ViewHolder> {
        /**
         * Holds one placeholder per row. Its only use is to give initCheck the row count.
         */
        private  List<String>  list;
        /**
         * Checked state keyed by adapter position. It must hold an entry for every row, or
         * unboxing in onBindViewHolder fails.
         */
        private Map<Integer, Boolean> checkStatus;
        private LayoutInflater mInflater;
        private List<SortModel> mData;
        private Context mContext;
        /**
         * Field initializers run on each construction, before the constructor body. Every new
         * adapter therefore starts from the selection saved most recently under "listStrSignAgent"
         * and "listJsonSignAgent".
         */
        String dataStrSign = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsAgentActivity.this, "listStrSignAgent");
        Gson gsonStrSign = new Gson();
        Type listTypeStrSign = new TypeToken<List<String>>() {
        }.getType();
        List<String> listsignflow = gsonStrSign.fromJson(dataStrSign, listTypeStrSign);

        String dataStrSign1 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(ContactsAgentActivity.this, "listJsonSignAgent");
        Gson gsonStrSign1 = new Gson();
        Type listTypeStrSign1 = new TypeToken<List<SortModel>>() {
        }.getType();
        List<SortModel> listsignflow_common = gsonStrSign1.fromJson(dataStrSign1, listTypeStrSign1);

        public static final String EXTRA_MESSAGE = "SortSignFlowAdapter";
        public SortSignFlowAdapter1(Context context, List<SortModel> list) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = list;
            mContext = context;
            checkStatus = new HashMap<>();
            initData();
        }

        /**
         * Sets every row to unchecked first, then checks each row whose name appears in the saved
         * names. Every position from 0 to mData.size()-1 gets an entry.
         */
        private void initData() {
            list = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                list.add("CheckBox" + i );
            }
            initCheck(false);
            if(listsignflow != null){
                for (int i = 0; i < mData.size(); i++) {
                    for(int j=0;j <listsignflow .size();j++) {
                        // Matching is by name only. Two employees with the same name are both
                        // checked whenever that name has been saved.
                        if(mData.get(i).getName().equals(listsignflow.get(j).toString())){
                            initCheck1( i , true);
                        }
                    }
                }
            }
        }
        private void initData1() {
            if(listsignflow  == null){
                for (int i = 0; i < mData.size(); i++) {
                    list.add("CheckBox" + i );
                    initCheck(  false);
                }
            }else{
                for (int i = 0; i < mData.size(); i++) {
                    list.add("CheckBox" + i );
                    for(int j=0;j <listsignflow .size();j++) {
                        if(mData.get(i).getName().equals(listsignflow.get(j).toString())){
                            initCheck1( i , true);
                        }else{
                            initCheck1( i , false);
                        }
                    }
                }
            }
        }
        /**
         * Changes only checkStatus and redraws. The saved lists and tvSignflow are left as they
         * are until a checkbox is clicked.
         */
        public void selectAll() {
            initCheck(true);
            notifyDataSetChanged();
        }
        public void unSelectAll() {
            initCheck(false);
            notifyDataSetChanged();
        }
        /**
         * Covers positions 0 to list.size()-1, which is the row count when initData ran.
         */
        public void initCheck(boolean isCheck) {
            for (int i = 0; i < list.size(); i++) {
                checkStatus.put(i, isCheck);
            }
        }
        public void initCheck1(int t,boolean isCheck) {
            checkStatus.put(t, isCheck);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.item_signflow_person, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            holder.llItemPerson = convertView.findViewById(R.id.ll_ItemPerson);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvJobnumber = convertView.findViewById(R.id.tvJobnumber);
            holder.tvOu1 = convertView.findViewById(R.id.tvOu1);
            holder.tvOu2 = convertView.findViewById(R.id.tvOu2);
            return holder;
        }

        @Override
        public void onBindViewHolder(SortSignFlowAdapter1.ViewHolder holder, int position) {
            // The old listener is removed before setChecked, so restoring the state on a recycled
            // view does not fire the listener bound for its previous position.
            holder.cbperson.setOnCheckedChangeListener(null);
            holder.cbperson.setChecked(checkStatus.get(position));
            holder.cbperson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This listener runs during the checkbox toggle, before the click listener
                    // below. The click handler therefore already sees the new state in
                    // checkStatus.
                    checkStatus.put(position, isChecked);
                }
            });
            holder.tvName.setText(mData.get(position).getName());
            holder.tvJobnumber.setText(mData.get(position).getJobnumber());
            holder.tvOu1.setText(mData.get(position).getOu1());
            holder.tvOu2.setText(mData.get(position).getOu2());
            holder.cbperson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked row appends its name and a copy of its fields. Checking a row
                    // whose name is already saved adds it a second time.
                    if(checkStatus.get(position)== true){
                        //选中者
                        String str = mData.get(position).getName();
                        //选择
                        if(listsignflow!=null){
                            listsignflow.add(str);
                        }else{
                            listsignflow =new ArrayList<String>();
                            listsignflow.add(str);
                        }
                        // 数据存起来
                        if(listsignflow_common != null){
                            SortModel sortModel2 = new SortModel() ;
                            sortModel2.setName(mData.get(position).getName());
                            sortModel2.setJobnumber(mData.get(position).getJobnumber());
                            sortModel2.setOu1(mData.get(position).getOu1());
                            sortModel2.setOu2(mData.get(position).getOu2());
                            listsignflow_common.add(sortModel2);

                        }else{
                            listsignflow_common= new ArrayList<SortModel>();
                            SortModel sortModel2 = new SortModel() ;
                            sortModel2.setName(mData.get(position).getName());
                            sortModel2.setJobnumber(mData.get(position).getJobnumber());
                            sortModel2.setOu1(mData.get(position).getOu1());
                            sortModel2.setOu2(mData.get(position).getOu2());
                            listsignflow_common.add(sortModel2);
                        }
                    }else{
                        //去除者
                        //去除已选中节点的数据
                        if(listsignflow!=null){
                            // Removes every entry with this name, not just one, through the
                            // iterator. Calling remove on the list while the for-each loop runs
                            // would throw ConcurrentModificationException.
                            String str = mData.get(position).getName();
                            Iterator<String> iterator = listsignflow.iterator();
                            while (iterator.hasNext()){//遍历操作，使用迭代器的删除方法删除
                                String m = iterator.next();
                                if (m.equals(str)){
                                    iterator.remove();
                                }
                            }
                            //测试数据遍历一遍
                            for (String m : listsignflow) {            //增强for循环
                                System.out.println("每个listsignflow" + m);
                            }
                            System.out.println("数组listsignflow"+listsignflow);//测试集合变化
                        }
                        if(listsignflow_common != null){
                            String str = mData.get(position).getName();
                            // Removes the copies the same way, matching on name. Duplicate names
                            // are cleared together here as well.
                            Iterator<SortModel> iterator = listsignflow_common.iterator();
                            while (iterator.hasNext()){//遍历操作，使用迭代器的删除方法删除
                                SortModel m = iterator.next();
                                if (m.getName().equals(str)){
                                    iterator.remove();
                                }
                            }
                            //测试数据遍历一遍
                            for (SortModel m : listsignflow_common) {            //增强for循环
                                System.out.println("每个listsignflow_common" + m);
                            }
                            System.out.println("数组listsignflow_common"+listsignflow_common);//测试集合变化
                        }

                    }
                    //存储数据
                    String listStr=  new Gson().toJson(listsignflow);//将数据转换成json
                    // Both lists are saved after every click, so the summary in onCreate and the
                    // next adapter's initial checks reflect this change.
                    SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsAgentActivity.this, "listStrSignAgent", listStr);
                    String listJson=  new Gson().toJson(listsignflow_common);//将数据转换成json
                    SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsAgentActivity.this, "listJsonSignAgent", listJson);

                    // Rebuilds the summary from scratch. For example, with ["Li","Wang"] the first
                    // pass sets "Li", because the text is empty, and the second makes "Li,Wang".
                    // An empty list leaves "".
                    tvSignflow.setText("");
                    if(listsignflow == null){
                        tvSignflow.setText("");
                    }else{
                        //可能选中了好几个
                        for(int i=0;i<listsignflow.size();i++){
                            String str = tvSignflow.getText().toString().trim();
                            if(TextUtils.isEmpty(str)){
                                //说明没有输入,所以这里就初始化串
                                tvSignflow.setText(listsignflow.get(0).toString());
                            }else{
                                tvSignflow.setText(str+","+listsignflow.get(i).toString());
                            }
                        }
                    }
                }

            });
        }
        @Override
        public int getItemCount() {
            // The row count comes from mData, while checkStatus was sized to mData when the
            // adapter was built.
            return mData.size();
        }
        public void updateList(List<SortModel> list) {
            this.mData = list;
            notifyDataSetChanged();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvJobnumber, tvOu1, tvOu2;
            LinearLayout llItemPerson;
            CheckBox cbperson;
            /**
             * Only the checkbox is looked up here. onCreateViewHolder fills in the text views and
             * the row layout.
             */
            public ViewHolder(View convertView) {
                super(convertView);
                cbperson = convertView.findViewById(R.id.cb_person);
            }
        }
        public Object getItem(int position) {
            return mData.get(position);
        }
        public int getSectionForPosition(int position) {
            // Returns the character code of the row's section letter. For example, "M" gives 77.
            return mData.get(position).getLetters().charAt(0);
        }
        /**
         * Linear scan for the first row whose uppercased letter equals the section code. Because
         * the rows are sorted, that row starts the group. It returns -1 when no row has that
         * letter.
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

    }

    //      请求数据
    public void getallHREmployee() {
        // F.phone and F.token are read at call time, so each request carries whatever values they
        // hold then.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        // The progress dialog is dismissed in both the success and the error listener, so it never
        // outlives the request.
        proDialog = ProgressDialog.show(ContactsAgentActivity.this, "", "数据加载中");
        RequestQueue requestQueue = HttpUtil.getRequestQueue(ContactsAgentActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getAllHREmployee,map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        proDialog.dismiss();
                        // Parsing runs only after the dialog is closed. parseObjectNew may then
                        // show the re-login dialog.
                        parseObjectNew(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                // On a network error the list stays as it was, whether it came from the cache or
                // is still empty.
                ToastUtil.show(ContactsAgentActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
        };
        // The timeout is 200000 ms, about 200 seconds, with zero retries, so the server gets
        // exactly one attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000, //超时时间
                0,//最大重试次数
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    private void parseObjectNew(String response) {
        Gson gson = new Gson();
        // Code 1 means the query succeeded. Code 9 leads to the re-login dialog, and any other
        // code leaves the list unchanged.
        getAllHREmployeeEntity = gson.fromJson(response, GetAllHREmployeeEntity.class);
        if (getAllHREmployeeEntity.getCode() == 1) {//查询成功
            List<SortModel> listsignflow = filledData1(getAllHREmployeeEntity);
            String listStr=  new Gson().toJson(listsignflow);//将数据转换成json
            // Caches the converted list under the key onCreate reads. On the next launch, the list
            // shows without a request.
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(ContactsAgentActivity.this, "listJsonSignHR", listStr);
            // The list is converted a second time, so the cached copy and listsignflowNonHR are
            // separate list objects.
            listsignflowNonHR = filledData1(getAllHREmployeeEntity);
            // initViews1, not initViews, is used here because a list may already be on screen with
            // its decorations.
            initViews1();
        }  else if (getAllHREmployeeEntity.getCode() == 9) {
            proDialog.dismiss();
            // Only the dialog is shown. Nothing is cleared and the list is not rebuilt.
            showdialog(this);
        } else {
            proDialog.dismiss();
        }
    }
    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN outside the focused text field, the keyboard is hidden before the touch
        // is passed on as usual. That way the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds. A null focus or a non-text view never hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. For a field at left 20 that is 300 wide, x must lie strictly
            // between 20 and 320, and a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Warns that the account was signed in on another device. Confirming opens the login screen,
     * and this activity is not finished here.
     */
    public void showdialog(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The login screen is started from the passed activity's context, but
                // startActivity is called on this activity.
                Intent intent =new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
