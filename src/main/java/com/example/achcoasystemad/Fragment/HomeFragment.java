/*
 * Builds the home screen: a four-column grid of eight menu entries that open other activities,
 * plus three short lists showing at most three items each of headquarters notices, company notices
 * and questionnaires. onCreateView binds the views, fills the grid, sends one Volley POST per
 * list, then attaches the three adapters. Each response is parsed with Gson into a fragment field,
 * and the adapters read those fields directly to count and draw their rows. The refresh buttons
 * repeat a request behind a progress dialog, then branch on the response code: 1 fills the list, 9
 * offers a re-login dialog, other codes show the server message. All six request methods write
 * into the one shared map, and the static fields of F carry the chosen item to the next activity.
 */
package com.example.achcoasystemad.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.achcoasystemad.Activity.BBS.ZBbbsActivity;
import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireWebviewActivity;
import com.example.achcoasystemad.Activity.Common.SalaryActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRScheduleActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBActivity;
import com.example.achcoasystemad.Adapter.CommonDecoration;
import com.example.achcoasystemad.Adapter.RecyclerViewAdapter;
import com.example.achcoasystemad.Bean.MenuBean;
import com.example.achcoasystemad.Entity.QuestionnaireListEntity;
import com.example.achcoasystemad.Entity.ZBbbsListEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_zbbbsview)
    ListView tvZbbbsview;
    /**
     * Three lists: tvZbbbsview uses adapter (headquarters notices), tvCompanybbsview uses adapter2
     * (company notices) and tvQuestionnaireview uses adapter1 (questionnaires).
     */
    @BindView(R.id.tv_companybbsview)
    ListView tvCompanybbsview;
    @BindView(R.id.tv_questionnaireview)
    ListView tvQuestionnaireview;
    @BindView(R.id.button_refresh1)
    Button buttonRefresh1;
    @BindView(R.id.button_refresh2)
    Button buttonRefresh2;
    @BindView(R.id.button_refresh3)
    Button buttonRefresh3;
    /**
     * Only the first refresh button's handler changes this layout's visibility.
     */
    @BindView(R.id.ll_refresh1)
    LinearLayout llRefresh1;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Last parsed headquarters response; null until the first response arrives. MyAdapter and the
     * list click listener read it directly, and a response with a code other than 1 hides every
     * row.
     */
    private ZBbbsListEntity zBbbsListEntity;
    /**
     * Last parsed company response, read by MyAdapter2 and the company list click listener.
     */
    private ZBbbsListEntity zBbbsListEntity2;
    /**
     * Last parsed questionnaire response, read by MyAdapter1 and the questionnaire list click
     * listener.
     */
    private QuestionnaireListEntity questionnaireListEntity;
    private final int IMAGE_RESULT_CODE = 2;
    private final int PICK = 1;
    /**
     * Request parameters shared by all six request methods; keys are never removed, so each body
     * also carries keys left by earlier calls. For example, the company request sent after the
     * headquarters one still holds "db" and "server" from it.
     */
    Map<String, Object> map = new HashMap<>();

    Unbinder unbinder;

    /**
     * Field names do not follow the lists: adapter1 serves questionnaires and adapter2 serves
     * company notices.
     */
    private MyAdapter adapter;
    private MyAdapter1 adapter1;
    private MyAdapter2 adapter2;
    private Handler handler;
    /**
     * Dialog from the latest refresh call; the refresh parse methods and refresh error listeners
     * dismiss whatever this references when they run.
     */
    private ProgressDialog proDialog;

    String filepath ;
    /**
     * Lazy-load flags: lazyLoad sets mHasLoadedOnce once isPrepared is true, and onDestroyView
     * clears both so a recreated view starts fresh.
     */
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;
    View view = null;

    private RecyclerViewAdapter adapterRv;
    /**
     * Menu entries in display order; the position switch in init depends on this exact order.
     */
    private List<MenuBean> listData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler = new Handler();
        view = View.inflate(getContext(), R.layout.fragment_home, null);
        // Views must be bound before init, which configures recyclerView.
        unbinder = ButterKnife.bind(this, view);
        init();

        // isPrepared has to be true before lazyLoad runs, or its condition cannot pass.
        isPrepared = true;
        lazyLoad();
        // With the test flag set to "1" the title gets a test-system suffix after the company
        // name.
        if (F.isTest.equals("1")) {
            toolbarTitle.setText(F.ou1 + "(测试系统)");
        } else {
            toolbarTitle.setText(F.ou1);
        }
        // The three requests are only queued here; their responses are handled later through the
        // parse methods.
        getzbbbsdata();
        getzbbbsdata1();
        getquestionnairedata();
        // Each parse method calls setData on these adapters, so they must be assigned before any
        // response is parsed.
        adapter = new MyAdapter();
        adapter1 = new MyAdapter1();
        adapter2 = new MyAdapter2();
        tvZbbbsview.setAdapter(adapter);
        tvCompanybbsview.setAdapter(adapter2);
        tvQuestionnaireview.setAdapter(adapter1);
        // Installs a VM policy built from a fresh builder, replacing any VM policy already set;
        // detectFileUriExposure is called after build, so it changes only the builder, not the
        // installed policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //添加点击事件
        buttonRefresh1.setOnClickListener(new MyOnClickListener());
        buttonRefresh2.setOnClickListener(new MyOnClickListener());
        buttonRefresh3.setOnClickListener(new MyOnClickListener());
        // The position indexes the parsed headquarters list; it is below getCount, which never
        // exceeds that list's size.
        tvZbbbsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras: the board type "0" and the item URL are left in
                // static fields of F before the web view activity starts.
                F.bbsType = "0";
                F.loadurl = zBbbsListEntity.getCheckitems().get(position).getUrl();
                Intent intent = new Intent(getContext(), ZBbbsWebviewActivity.class);
                startActivity(intent);
            }
        });

        // Same as the headquarters list, but with board type "1" and the company response.
        tvCompanybbsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                F.bbsType = "1";
                F.loadurl = zBbbsListEntity2.getCheckitems().get(position).getUrl();
                Intent intent = new Intent(getContext(), ZBbbsWebviewActivity.class);
                startActivity(intent);
            }
        });

        // Questionnaire rows open the item's getUrl1 value, stored in F.loadurlquestionnaire
        // instead of F.loadurl.
        tvQuestionnaireview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                F.loadurlquestionnaire = questionnaireListEntity.getCheckitems().get(position).getUrl1();
                Intent intent = new Intent(getContext(), QuestionnaireWebviewActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 加载数据
     */
    private void init() {

        // listData is filled before the adapter is created around it.
        loadMenuData();
        // Four columns with eight entries give two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new CommonDecoration(getContext()));
        adapterRv = new RecyclerViewAdapter(getContext(), listData);
        recyclerView.setAdapter(adapterRv);
        adapterRv.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions match the order in loadMenuData: 0 headquarters board, 1 company
                // board, 2 salary, 3 questionnaire, 4 schedule, 5 overtime, 6 holiday, 7 absence;
                // any other position does nothing.
                switch (position) {
                    case 0:
                        // Both board entries open the same activity and differ only in F.bbsType,
                        // "0" or "1".
                        F.bbsType = "0";
                        Intent intent = new Intent(getContext(), ZBbbsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        F.bbsType = "1";
                        intent = new Intent(getContext(), ZBbbsActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getContext(), SalaryActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        //调查表
                        intent = new Intent(getContext(), QuestionnaireActivity.class);
                        startActivity(intent);


                        break;
                    case 4:
                        intent = new Intent(getContext(), HRScheduleActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getContext(), HRpaJBActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getContext(), HRpaCQActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(getContext(), HRAbsenceActivity.class);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    private void loadMenuData() {
        // Clearing first keeps a second call, as happens on each new view, from duplicating the
        // eight entries.
        listData.clear();
        listData.add(new MenuBean(getString(R.string.title_zbBBS), R.mipmap.zb_bbs));
        listData.add(new MenuBean(getString(R.string.title_gsBBS), R.mipmap.gs_bbs));
        listData.add(new MenuBean(getString(R.string.title_salary), R.mipmap.salary));
        listData.add(new MenuBean(getString(R.string.title_questionnaire), R.mipmap.questionnaire));
        listData.add(new MenuBean(getString(R.string.title_hrSchedule), R.mipmap.hr_schedule));
        listData.add(new MenuBean(getString(R.string.title_overTimeApply), R.mipmap.over_time_apply));
        listData.add(new MenuBean(getString(R.string.title_holidayApply), R.mipmap.holiday_apply));
        listData.add(new MenuBean(getString(R.string.title_hrAbsence), R.mipmap.hr_absence));
    }

    @Override
    protected void lazyLoad() {
        // Only marks the first load once the view is prepared; no data is fetched here.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
        //在界面销毁后对两个状态量进行重置
        mHasLoadedOnce = false;
        isPrepared = false;
    }

    //总部公告
    public void getzbbbsdata() {
        // Headquarters notice parameters; "db", "db_vw" and "server" overwrite whatever earlier
        // calls left in the shared map.
        map.put("db", F.NOTES_DATABASEzbgg);
        map.put("db_vw", F.NOTES_VIEWzbgg1);
        map.put("server", "dn4.corp.example");
        map.put("mobile", F.phone);
        map.put("token", F.token);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        // The body is built from the map's entries as they are now, including keys from previous
        // requests.
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.zbgg;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response arriving after the fragment is detached is dropped, since parsing
                // needs the activity and context.
                if (getActivity() == null) return;

                parseObjectNew(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            // Errors on the initial load are ignored, so the list keeps its current rows (none
            // before the first success).
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {

            // Declares JSON for both the request body and the expected reply.
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        // 20000 ms timeout and 0 retries: one attempt, failing after 20 seconds without a reply.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same request as getzbbbsdata, but shows a progress dialog and reports errors; used by the
     * first refresh button.
     */
    public void getzbbbsdataRefresh() {
        map.put("db", F.NOTES_DATABASEzbgg);
        map.put("db_vw", F.NOTES_VIEWzbgg1);
        map.put("server", "dn4.corp.example");
        map.put("mobile", F.phone);
        map.put("token", F.token);

        // The progress dialog is shown before the request is queued. It is dismissed in the error
        // listener and in every response branch.
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.zbgg;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;

                parseObjectNewRefresh(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The detach check comes first because getString and getContext need an attached
                // fragment.
                if (getActivity() == null) return;
                proDialog.dismiss();
                // Network failure leaves the list as it was and only shows a toast.
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {

            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    //公司公告
    public void getzbbbsdata1() {
        // Company notice parameters; "db" and "server" are not set here, so values from earlier
        // calls stay in the body.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("companyString", F.ou1);
        map.put("db_vw", F.NOTES_VIEWgsgg1);

        map.put("mobile", F.phone);
        map.put("token", F.token);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.gsgg;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;

                // The initial company load does not check the response code here;
                // MyAdapter2.getCount still shows rows only for code 1.
                parseObjectNew2(jsonObject.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {

            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    //公司公告
    public void getzbbbsdata1Refresh() {
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("companyString", F.ou1);
        map.put("db_vw", F.NOTES_VIEWgsgg1);

        map.put("mobile", F.phone);
        map.put("token", F.token);
        // The dialog reference replaces any left by another refresh still in flight.
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.gsgg;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;

                parseObjectNew2Refresh(jsonObject.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {

            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }


    //调查表
    public void getquestionnairedata() {
         // Questionnaire parameters overwrite "db", "db_vw" and "server", but "empno",
         // "costCenter" and "companyString" from the company request remain in the body.
         map.put("db", F.NOTES_DATABASEquestionnaire);
        map.put("db_vw", F.NOTES_VIEWquestionnaire1);
        map.put("server", "dn3.corp.example");
        map.put("mobile", F.phone);
        map.put("token", F.token);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.questionnaire;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;
                parseObjectNew1(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {

            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    public void getquestionnairedataRefresh() {
        map.put("db", F.NOTES_DATABASEquestionnaire);
        map.put("db_vw", F.NOTES_VIEWquestionnaire1);
        map.put("server", "dn3.corp.example");
        map.put("mobile", F.phone);
        map.put("token", F.token);
        // Shows the loading dialog; parseObjectNew1Refresh or the error listener below dismisses
        // it.
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.questionnaire;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;
                parseObjectNew1Refresh(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {

            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 解析总部公告数据
     *
     * @param result 字符串
     */
    private void parseObjectNew(String result) {
        Gson gson = new Gson();
        // Gson maps the JSON text onto ZBbbsListEntity; the adapter reads this field, not the list
        // passed to setData.
        zBbbsListEntity = gson.fromJson(result, ZBbbsListEntity.class);
        // Code 9 opens the re-login dialog; the list is still updated below, and getCount shows no
        // rows for it since the code is not 1.
        if (zBbbsListEntity.getCode() == 9) {
            showdialog(getActivity());
        }
        // setData mainly triggers notifyDataSetChanged so the list recounts from zBbbsListEntity.
        adapter.setData(getActivity(), zBbbsListEntity.getCheckitems());
    }

    private void parseObjectNewRefresh(String result) {
        Gson gson = new Gson();
        zBbbsListEntity = gson.fromJson(result, ZBbbsListEntity.class);
        // Every branch dismisses the dialog. Code 1 refreshes silently, 9 offers re-login, any
        // other code shows the server's message.
        if (zBbbsListEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (zBbbsListEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
            ToastUtil.show(getContext(), zBbbsListEntity.getMsg());
        }
        // Runs after any branch, so a failing code also empties the list through getCount.
        adapter.setData(getActivity(), zBbbsListEntity.getCheckitems());
    }

    private void parseObjectNew2(String result) {
        Gson gson = new Gson();
        zBbbsListEntity2 = gson.fromJson(result, ZBbbsListEntity.class);
        // Unlike parseObjectNew, the initial company parse does not react to code 9.
        adapter2.setData(getActivity(), zBbbsListEntity2.getCheckitems());
    }

    private void parseObjectNew2Refresh(String result) {
        Gson gson = new Gson();
        zBbbsListEntity2 = gson.fromJson(result, ZBbbsListEntity.class);
        // Here code 1 also shows the server message, unlike the headquarters refresh.
        if (zBbbsListEntity2.getCode() == 1) {
            proDialog.dismiss();
            ToastUtil.show(getContext(), zBbbsListEntity2.getMsg());
        } else if (zBbbsListEntity2.getCode() == 9) {
            proDialog.dismiss();
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
            ToastUtil.show(getContext(), zBbbsListEntity2.getMsg());
        }
        adapter2.setData(getActivity(), zBbbsListEntity2.getCheckitems());
    }

    private void parseObjectNew1(String result) {
        Gson gson = new Gson();
        questionnaireListEntity = gson.fromJson(result, QuestionnaireListEntity.class);
        // Initial questionnaire load: no code check here either; rows appear only if the code is
        // 1.
        adapter1.setData(getActivity(), questionnaireListEntity.getCheckitems());
    }

    private void parseObjectNew1Refresh(String result) {
        Gson gson = new Gson();
        questionnaireListEntity = gson.fromJson(result, QuestionnaireListEntity.class);
        // Same three-way branch as the company refresh, including the message toast on code 1.
        if (questionnaireListEntity.getCode() == 1) {
            proDialog.dismiss();
            ToastUtil.show(getContext(), questionnaireListEntity.getMsg());
        } else if (questionnaireListEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
            ToastUtil.show(getContext(), questionnaireListEntity.getMsg());
        }
        adapter1.setData(getActivity(), questionnaireListEntity.getCheckitems());
    }

    //自定义adapter
    private class MyAdapter extends BaseAdapter {
        /**
         * setData stores the list, context and inflater, but getCount and getView read
         * zBbbsListEntity from the fragment instead.
         */
        List<ZBbbsListEntity.CheckitemsBean> entrusts;
        private LayoutInflater layoutInflater;                        //项目布局文件转换成View
        private Context context;                                    //上下文内容

        /**
         * 初始化
         *
         * @param context 上下文
         */
        public void setData(Context context, List<ZBbbsListEntity.CheckitemsBean> entrusts) {
            this.context = context;
            this.entrusts = entrusts;
            this.layoutInflater = LayoutInflater.from(context);
            this.notifyDataSetChanged();
        }

        /**
         * 获得数据
         *
         * @return 数据大小
         */
        @Override
        public int getCount() {
            // Shows at most three rows. Example: code 1 with 5 items gives 3, with 2 items gives
            // 2; a null entity or code 9 gives 0.
            if (zBbbsListEntity == null || zBbbsListEntity.getCode() != 1) {
                return 0;
            } else {
                if (zBbbsListEntity.getCheckitems().size() <= 3) {
                    return zBbbsListEntity.getCheckitems().size();
                } else {
                    return 3;
                }

            }
        }

        @Override
        public Object getItem(int i) {
            // No item objects or ids are provided; the click listeners index the fragment's entity
            // by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        //返回行对象
        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows: the holder is stored as the row's tag when first inflated and
            // fetched back on reuse.
            ViewHolder viewHolder;
            //如果convertView为空，则创建一个view对象
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.zbbbs_fragment_item, null);//导入布局并赋值给convertview
                viewHolder.title = convertView.findViewById(R.id.tv_subject);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position is below getCount, which is at most the item count, so the index stays in
            // range.
            if (zBbbsListEntity != null) {
                viewHolder.title.setText(zBbbsListEntity.getCheckitems().get(position).getSubject());//给组件设置文本
            }


            return convertView;
        }

        /**
         * Of these holder fields, only title is ever assigned; the rest stay null.
         */
        public final class ViewHolder {//用来创建组件   防止组件数量太多，处理比较慢
            public ImageView image;
            public View view;
            public TextView title;
            public LinearLayout linearLayout;
            public TextView bbsdate;
        }

    }

    //自定义adapter
    private class MyAdapter2 extends BaseAdapter {
        List<ZBbbsListEntity.CheckitemsBean> entrusts;
        private LayoutInflater layoutInflater;                        //项目布局文件转换成View
        private Context context;                                    //上下文内容

        /**
         * 初始化
         *
         * @param context 上下文
         */
        public void setData(Context context, List<ZBbbsListEntity.CheckitemsBean> entrusts) {
            this.context = context;
            this.entrusts = entrusts;
            this.layoutInflater = LayoutInflater.from(context);
            this.notifyDataSetChanged();
        }

        /**
         * 获得数据
         *
         * @return 数据大小
         */
        @Override
        public int getCount() {
            // Same three-row cap as MyAdapter, applied to the company response.
            if (zBbbsListEntity2 == null || zBbbsListEntity2.getCode() != 1) {
                return 0;
            } else {
                if (zBbbsListEntity2.getCheckitems().size() <= 3) {
                    return zBbbsListEntity2.getCheckitems().size();
                } else {
                    return 3;
                }
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        //返回行对象
        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //如果convertView为空，则创建一个view对象
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.zbbbs_fragment_item, null);//导入布局并赋值给convertview
                viewHolder.title = convertView.findViewById(R.id.tv_subject);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (zBbbsListEntity2 != null) {
                // Shows each company notice's subject.
                viewHolder.title.setText(zBbbsListEntity2.getCheckitems().get(position).getSubject());//给组件设置文本
            }

            return convertView;
        }

        public final class ViewHolder {//用来创建组件   防止组件数量太多，处理比较慢
            public ImageView image;
            public View view;
            public TextView title;
            public LinearLayout linearLayout;
            public TextView bbsdate;
        }

    }

    //自定义adapter
    private class MyAdapter1 extends BaseAdapter {
        List<QuestionnaireListEntity.CheckitemsBean> entrusts;
        private LayoutInflater layoutInflater;                        //项目布局文件转换成View
        private Context context;                                    //上下文内容

        /**
         * 初始化
         *
         * @param context 上下文
         */
        public void setData(Context context, List<QuestionnaireListEntity.CheckitemsBean> entrusts) {
            this.context = context;
            this.entrusts = entrusts;
            this.layoutInflater = LayoutInflater.from(context);
            this.notifyDataSetChanged();
        }

        /**
         * 获得数据
         *
         * @return 数据大小
         */
        @Override
        public int getCount() {
            // Same three-row cap, applied to the questionnaire response.
            if (questionnaireListEntity == null || questionnaireListEntity.getCode() != 1) {
                return 0;
            } else {
                if (questionnaireListEntity.getCheckitems().size() <= 3) {
                    return questionnaireListEntity.getCheckitems().size();
                } else {
                    return 3;
                }

            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        //返回行对象
        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //如果convertView为空，则创建一个view对象
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Questionnaire rows use their own item layout, looking up the same tv_subject id.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.questionnaire_fragment_item, null);//导入布局并赋值给convertview
                viewHolder.title = convertView.findViewById(R.id.tv_subject);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (questionnaireListEntity != null) {
                // Questionnaire rows show getProject instead of the getSubject used by the notice
                // lists.
                viewHolder.title.setText(questionnaireListEntity.getCheckitems().get(position).getProject());//给组件设置文本
            }
            return convertView;
        }

        public final class ViewHolder {//用来创建组件   防止组件数量太多，处理比较慢
            public ImageView image;
            public View view;
            public TextView title;
            public LinearLayout linearLayout;
            public TextView bbsdate;
        }

    }

    /**
     * Shown for response code 9; callers pass getActivity(), which the response listeners have
     * already checked is not null.
     */
    public void showdialog(Activity activity) {//参数为上下文环境
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("异地登录提醒");
        dialog.setMessage("账号在其他设备登录，请重新登录！");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();//取消弹出框
                // The confirm button closes the dialog and opens the login page; no other button
                // is set, so only this path goes to login.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private class MyOnClickListener extends OnMultiClickListener{

        @Override
        public void onMultiClick(View v) {
            // Each refresh button reloads only its own list.
            switch (v.getId()) {
                case R.id.button_refresh1:
                    // getzbbbsdataRefresh only queues the request and returns, so llRefresh1 is
                    // hidden again during the same click, before any response arrives.
                    llRefresh1.setVisibility(View.VISIBLE);
                    getzbbbsdataRefresh();
                    llRefresh1.setVisibility(View.GONE);

                    break;
                case R.id.button_refresh2:
                    getzbbbsdata1Refresh();
                    break;
                case R.id.button_refresh3:
                    getquestionnairedataRefresh();
                    break;
                default:
                    break;
            }
        }
    }

}
