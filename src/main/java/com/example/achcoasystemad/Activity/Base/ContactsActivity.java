/*
 * Loads all employees with one POST that sends the mobile number and token from F. Each employee
 * becomes a SortModel with a pinyin section letter in sourceList. mDateList then shows the
 * filtered, pinyin-sorted subset. filterData is the only path from sourceList to the screen, and
 * it runs both after a load and on every keystroke. Code 9 from the server opens a dialog that
 * leads to the login page.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.achcoasystemad.Utils.SortAgentCommonFormAdapter;
import com.example.achcoasystemad.Utils.SortModel;
import com.example.achcoasystemad.Utils.TitleItemDecoration;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;
import com.xp.wavesidebar.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录（工作台进入）：从服务器取全体员工，按拼音首字母分组排序，可按姓名或拼音首字母搜索，
 * 侧边字母栏定位，点一行进入人员信息。
 */
public class ContactsActivity extends BaseActivity {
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
    @BindView(R.id.filter_edit)
    ClearEditText mClearEditText;//实时搜索
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;//侧边栏首字母

    /**
     * Shared by reference with the adapter and TitleItemDecoration, so it is cleared and refilled
     * but never reassigned.
     */
    private List<SortModel> mDateList = new ArrayList<>();//显示的人员
    /**
     * Unfiltered. It is replaced only after a successful load, so a failed refresh keeps the
     * previous data.
     */
    private List<SortModel> sourceList = new ArrayList<>();//服务器返回的全体人员
    private LinearLayoutManager manager;
    private SortAgentCommonFormAdapter mAdapter1;
    private ProgressDialog proDialog;
    /**
     * Reused across requests; each call overwrites the same two keys.
     */
    Map<String, Object> map = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        initial();
        initViews();
        // initViews must come before the request, because the response path calls filterData,
        // which notifies mAdapter1.
        getAllHREmployee();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same request again. On success, sourceList is replaced and the current
                // search text is applied again.
                getAllHREmployee();
            }
        });
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.contact_title));
        TextView tvRefresh = new TextView(activity);
        tvRefresh.setText(R.string.common_refresh);
        tvRefresh.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tvRefresh);
    }

    private void initViews() {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter1 = new SortAgentCommonFormAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);
        mRecyclerView.addItemDecoration(new TitleItemDecoration(this, mDateList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //点一行进入人员信息
        mAdapter1.setOnItemClickListener(new SortAgentCommonFormAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(ContactsActivity.this, PersonInforActivity.class);
                intent.putExtra("EXTRA_MESSAGE", CommonSignFlowActivity.EXTRA_MESSAGE);
                // position indexes mDateList, the filtered list, so the extras match the row the
                // user tapped.
                intent.putExtra("SAtvName", mDateList.get(position).getName());
                intent.putExtra("SAtvJobnumber", mDateList.get(position).getJobnumber());
                intent.putExtra("SAtvOu1", mDateList.get(position).getOu1());
                intent.putExtra("SAtvOu2", mDateList.get(position).getOu2());
                startActivity(intent);
            }
        });

        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                for (int i = 0; i < mDateList.size(); i++) {
                    if (mDateList.get(i).getLetters().equals(letter)) {
                        manager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        //根据输入框输入值的改变来过滤搜索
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
     * 按姓名包含或拼音首字母开头（不区分大小写）过滤，结果按首字母排序
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        for (SortModel sortModel : sourceList) {
            String name = sortModel.getName();
            // An empty filter keeps everyone. The name test is case-sensitive and the first-spell
            // test is not. Example: with filter "ab", a name whose getFirstSpell result is "ABC"
            // matches even though the name does not contain "ab".
            if (TextUtils.isEmpty(filterStr) || name.contains(filterStr)
                    || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toLowerCase())) {
                filterDateList.add(sortModel);
            }
        }
        Collections.sort(filterDateList, new PinyinComparator());
        mDateList.clear();
        mDateList.addAll(filterDateList);
        mAdapter1.notifyDataSetChanged();
    }

    private void getAllHREmployee() {
        map.put("mobile", F.phone);
        map.put("token", F.token);
        // The modal dialog is dismissed in both the success and the error callback.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mRequestQueues = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getAllHREmployee, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String success) {
                proDialog.dismiss();
                parseObjectNew(success);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(ContactsActivity.this, getString(R.string.network_unavailable1));
            }
        });
        // A 20-second timeout with zero retries means the POST is sent only once. A failure shows
        // the network toast.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueues.add(request);
    }

    private void parseObjectNew(String string) {
        GetAllHREmployeeEntity entity = new Gson().fromJson(string, GetAllHREmployeeEntity.class);
        //code=1 正常返回
        if (entity.getCode() == 1 && entity.getCheckitems() != null) {
            sourceList.clear();
            for (GetAllHREmployeeEntity.CheckitemsBean item : entity.getCheckitems()) {
                SortModel sortModel = new SortModel();
                sortModel.setName(item.getUsername());
                sortModel.setJobnumber(item.getJobnumber());
                sortModel.setOu1(item.getOu1());
                sortModel.setOu2(item.getOu2());
                //汉字转换成拼音，取首字母
                String sortString = PinyinUtils.getPingYin(item.getUsername()).substring(0, 1).toUpperCase();
                sortModel.setLetters(sortString.matches("[A-Z]") ? sortString : "#");
                sourceList.add(sortModel);
            }
            // Applies the text currently in the search box again, so a refresh keeps the user's
            // filter.
            filterData(mClearEditText.getText().toString());
        } else if (entity.getCode() == 9) {
            showdialog(ContactsActivity.this);
        } else {
            ToastUtil.show(ContactsActivity.this, entity.getMsg());
        }
    }

    /**
     * Confirming starts LoginPageActivity from this activity; this screen is not finished.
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
                ContactsActivity.this.startActivity(intent);
            }
        });
        builder.create().show();
    }
}
