/*
 * Shows the server's list of cost centers and hands back the one the user taps. onCreate binds the
 * views and sets the toolbar, then getCompanyTableName posts a request built from the shared F
 * fields behind a progress dialog. parseObjectNew0 handles the response: it either fills the
 * RecyclerView through initViews or shows the server's message. Tapping a row writes its cost
 * center into F.costCenterCheck and finishes with RESULT_OK, so the caller reads the choice from
 * F, not from an Intent. A network error or a non-success code shows a dialog whose only button
 * leaves the screen.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Adapter.SortCostcenterFormAdapter;
import com.example.achcoasystemad.Entity.Common.CostcenterEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostcenterFormActivity extends BaseActivity {
    public static final String EXTRA_MESSAGE = "CostcenterFormActivity";

    private SortCostcenterFormAdapter mAdapter1;

    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    //你的请求参数
    Map<String, Object> map = new HashMap<>();

    private ProgressDialog proDialog;
    /**
     * Holds the same list instance given to the adapter, so the click handler can index it by
     * adapter position.
     */
    private List<CostcenterEntity.CheckitemsBean> mDateList;
    private LinearLayoutManager manager;
    private CostcenterEntity costcenterEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costcenter_form);
        // Binding has to come before the btBack listener below, since btBack stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        initial();
        getCompanyTableName();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CostcenterFormActivity.this.finish();
            }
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
        setToolbarTitle("成本中心");
    }

    // 请求参数
    private void getCompanyTableName() {
        map.put("empno", F.empno);
        map.put("CostCenter", F.costCenter);
        map.put("OU1", F.ou1);
        // Both the success and error listeners dismiss this dialog, so it stays up until the
        // request ends either way.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        final RequestQueue queue = HttpUtil.getRequestQueue(this);
        // The parameter map goes to HttpUtil.getRequestUrl together with the endpoint; this
        // StringRequest overrides nothing, so it adds no request body of its own.
        StringRequest getRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.affairs_getCostcenter, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        proDialog.dismiss();
                        parseObjectNew0(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(CostcenterFormActivity.this);
                // Not cancelable, so the user can only press the button, which goes back, because
                // the screen has no list to show.
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(getString(R.string.string_getCostcenter_fail));
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CostcenterFormActivity.this.onBackPressed();

                    }
                });
                dialog.create().show();
            }
        });
        // A 20,000 ms timeout with 0 retries: a slow server gets a single attempt and then the
        // error dialog; with no retries the backoff multiplier never applies.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);
    }

    // 解析
    private void parseObjectNew0(String jsonData) {
        Gson gson = new Gson();
        costcenterEntity = gson.fromJson(jsonData, CostcenterEntity.class);
        // Code 1 counts as success; any other code shows the server's msg text and leaves the
        // screen when the button is pressed.
        if (costcenterEntity.getCode() == 1) {
            // With code 1 but no checkitems, nothing is shown and no dialog appears, so the screen
            // stays empty.
            if (costcenterEntity.getCheckitems() != null) {
                initViews();
            }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(CostcenterFormActivity.this);
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setMessage(costcenterEntity.getMsg());
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CostcenterFormActivity.this.onBackPressed();

                }
            });
            dialog.create().show();
        }
    }

    // 绑定数据
    private void initViews() {
        // Looks up the same view ButterKnife already bound to this field.
        mRecyclerView = findViewById(R.id.rv);
        mDateList = costcenterEntity.getCheckitems();
        //给RecyclerView添加布局管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //给RecyclerView添加适配器
        mAdapter1 = new SortCostcenterFormAdapter(CostcenterFormActivity.this, mDateList);
        mRecyclerView.setAdapter(mAdapter1);

        // Each call to initViews adds one more divider; it runs once per successful response.
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
// 设置item之间的间隔  Decoration为分隔符，翻译的话是装饰者的意思，其实就是处理RecyclerView的各个item的间隔以及位置。


        // 点选一行：成本中心编号写入 F.costCenterCheck，返回表单（表单在 onActivityResult 里读取）。
        mAdapter1.setOnItemClickListener(new SortCostcenterFormAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDateList, the list the adapter was built with, so the row
                // and the stored cost center match.
                F.costCenterCheck = mDateList.get(position).getCostcenter();
                setResult(RESULT_OK);
                finish();
            }
        });

    }

}
