/*
 * Shows one tab of overtime forms as a pull-to-refresh list. The index argument becomes the key
 * sent with every list request, and the JSON reply is parsed into hRpaJBViewEntity, which the
 * adapter, the item-click handler and the delete flow all read directly. Loading is lazy: it
 * starts only once the view exists and the page is visible. Refresh and load-more both rerun the
 * same fetch after a two-second delay. Voiding a row posts to a delete endpoint, and the row is
 * removed from the local list only after the user confirms the server's message.
 */
package com.example.achcoasystemad.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBRBFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBSQFormActivity;
import com.example.achcoasystemad.Entity.DeleteFormEntity;
import com.example.achcoasystemad.Entity.HRrenshi.HRpaJBViewEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_HRpaJB extends BaseFragment implements XListView.IXListViewListener {

    public static final String EXTRA_MESSAGE = "Fragment_HRpaJB";
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    Unbinder unbinder;
    /**
     * Inflated once per fragment instance and returned again by onCreateView, so the list survives
     * the view being destroyed and recreated.
     */
    View view = null;
    /**
     * Request parameters shared by getdata and deleteItem; neither clears it, so keys added by a
     * delete are still present on later list fetches.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    private MyAdapter adapter;
    private Handler handler;
    /**
     * Index from the arguments; key is its string form, sent as "key" and checked in getView,
     * where "1" adds the next-signer row and "3" adds the void button.
     */
    private int index;
    private String key;
    private ProgressDialog proDialog;
    /**
     * Latest parsed list reply; null until the first response arrives, then replaced as a whole on
     * every fetch.
     */
    private HRpaJBViewEntity hRpaJBViewEntity;
    private DeleteFormEntity deleteFormEntity;
    /**
     * Three flags gate lazyLoad: the view must exist, the page must be visible, and mIsFirstLoad
     * must still be true.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * Budget shared by refresh and load-more, each of which spends one unit; at 20, the first 20
     * pulls refetch and later pulls only stop the indicator.
     */
    private int NUM = 20;

    /**
     * 初始化带参的Fragment对象
     */
    public static Fragment_HRpaJB newInstance(int index) {
        Fragment_HRpaJB f = new Fragment_HRpaJB();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            Log.e("-------index", String.valueOf(index));
            // The same key travels with the list request, with each form launch as VIEW_KEY, and
            // into the per-row layout choice.
            key = String.valueOf(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view requires it to have no parent, which onDestroyView ensures by
        // detaching it.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the page was already visible before its view existed, so
        // setUserVisibleHint alone would not trigger a load.
        mIsPrepare = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    protected void lazyLoad() {
        // Example: a tab made visible before onViewCreated has mIsVisible true but mIsPrepare
        // false, so the first load waits for onViewCreated.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The request is sent before the adapter exists, but Volley delivers the reply later on
        // the main thread, after this method has bound tvSelview and assigned adapter.
        getdata();

        handler = new Handler();
        // Binding happens here rather than in onCreateView, so tvSelview stays null until the
        // first lazy load.
        unbinder = ButterKnife.bind(this, view);
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //替换为宽松的VM策略，允许分享拍照时使用file://URI
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //设置刷新加载获取数据
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        // The fragment itself receives onRefresh and onLoadMore.
        tvSelview.setXListViewListener(this);
        //点击列表条转到相应界面
        //点击item事件
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<HRpaJBViewEntity.CheckitemsBean> checkitems = hRpaJBViewEntity.getCheckitems();
                Intent it = null;
                //按表单类型选择界面
                if (checkitems.get(position - 1).getForm().equals("frmOverTime")) {
                    it = new Intent(getContext(), HRpaJBRBFormActivity.class);
                } else {
                    it = new Intent(getContext(), HRpaJBSQFormActivity.class);
                }
                // The receiving activity gets this fragment's tag, its key and the row's fields as
                // string extras.
                it.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                it.putExtra("VIEW_KEY", key);
                it.putExtra("Form", hRpaJBViewEntity.getCheckitems().get(position - 1).getForm());
                it.putExtra("Frmno", hRpaJBViewEntity.getCheckitems().get(position - 1).getFrmno());
                it.putExtra("Frmstate", hRpaJBViewEntity.getCheckitems().get(position - 1).getFrmstate());
                it.putExtra("allwork", hRpaJBViewEntity.getCheckitems().get(position - 1).getAllwork());
                it.putExtra("starttime", hRpaJBViewEntity.getCheckitems().get(position - 1).getStarttime());
                it.putExtra("endtime", hRpaJBViewEntity.getCheckitems().get(position - 1).getEndtime());
                it.putExtra("totaltime", hRpaJBViewEntity.getCheckitems().get(position - 1).getTotaltime());
                it.putExtra("overtimedate", hRpaJBViewEntity.getCheckitems().get(position - 1).getOvertimedate());
                it.putExtra("reason", hRpaJBViewEntity.getCheckitems().get(position - 1).getReason());
                startActivity(it);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags lets lazyLoad run again when the view is recreated and shown.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // Detaching the cached view lets the next onCreateView return it to a new container.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        // A refresh or load still waiting out its delay must not fetch for a screen that is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: on the 21st pull NUM goes from 0 to -1, so no fetch runs and only the
                // header retracts.
                NUM--;
                // The indicator is stopped before the budget check so it never stays spinning once
                // the budget runs out.
                tvSelview.stopRefresh();
                if (NUM >= 0) {
                    //重新读取数据
                    getdata();
                    //刷新时间的简单格式化
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
                    String time=simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(time);
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        },2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more sends exactly the same request as refresh; no page or offset is added,
                // so it reloads the whole list.
                NUM--;
                tvSelview.stopLoadMore();
                if (NUM >= 0) {
                    //重新读取数据
                    getdata();
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        },2000);
    }

    public void getdata() {
        Log.d("FRAGMENT", key + "视图准备=" + mIsPrepare + ",视图可见=" + mIsVisible + ",第一次加载=" + mIsFirstLoad);
        // Credentials come from the static fields on F at call time.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", key);
        //开启等待进度条
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(getContext());
        // The parameters are encoded into the URL by HttpUtil.getRequestUrl; the POST carries no
        // body of its own.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.hr_HRPaJB_view, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // A reply that arrives after the fragment has detached is dropped, because it has
                // no context left for the dialog or toast.
                if (getActivity() == null) return;
                proDialog.dismiss();
                //解析json
                parseObjectNew(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(),getString(R.string.network_unavailable1));
            }
        }) {
        };
        // A 20-second timeout with zero retries means a slow server produces one error toast
        // rather than a duplicate request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }

    //Gson标准解析
    private void parseObjectNew(String json) {
        Gson gson = new Gson();
        hRpaJBViewEntity = new HRpaJBViewEntity();
        hRpaJBViewEntity = gson.fromJson(json, HRpaJBViewEntity.class);
        // Code 1 means success and needs no extra step; code 9 means the session is no longer
        // valid and triggers the re-login prompt.
        if (hRpaJBViewEntity.getCode() == 1) {
        } else if (hRpaJBViewEntity.getCode() == 9) {
            showdialog(getActivity());
        }
        // setData runs for every code, but getCount reads hRpaJBViewEntity, so any reply other
        // than code 1 shows an empty list.
        adapter.setData(hRpaJBViewEntity.getCheckitems());
    }

    //删除这个表单
    public void deleteItem(String server, String db, String fromno, final int position) {
        map.put("server", server);
        map.put("db", db);
        map.put("fromno", fromno);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        //开启等待进度条
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(getContext());
        // Unlike getdata, this request sends the whole map as a JSON body, including list keys
        // such as "key" left over from earlier fetches.
        JSONObject paramsjson = new JSONObject(map);
        String deleteform = Services_Interface.deleteForm;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, deleteform, paramsjson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                //解析json
                parseObjectNew1(response.toString(), position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(),getString(R.string.network_unavailable1));
            }
        }) {
            //此处重新设置RequestHeaders
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(jsonObjectRequest);
    }

    //Gson标准解析
    private void parseObjectNew1(String json, final int position) {
        Gson gson = new Gson();
        deleteFormEntity = gson.fromJson(json, DeleteFormEntity.class);
        // On code 1 the row is removed only when the user presses OK, and it is removed from
        // hRpaJBViewEntity's list by the position captured in getView, without a refetch.
        if (deleteFormEntity.getCode() == 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setCancelable(false);
            dialog.setMessage(deleteFormEntity.getMsg());
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hRpaJBViewEntity.getCheckitems().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.create().show();
        } else if (deleteFormEntity.getCode() == 9) {
            // Any code other than 1 or 9 shows the server's message as a toast and leaves the list
            // unchanged.
            showdialog(getActivity());
        } else {
            ToastUtil.show(getContext(),deleteFormEntity.getMsg());
        }
    }

    //重登錄

    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The login screen is started on top; this fragment's activity is not finished.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Stored by setData, but getCount and getView read hRpaJBViewEntity directly instead.
         */
        List<HRpaJBViewEntity.CheckitemsBean> entrusts;

        public void setData(List<HRpaJBViewEntity.CheckitemsBean> data) {
            this.entrusts = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A non-null reply with code 1 gives the row count; no reply yet, or any other code,
            // gives zero rows.
            if (hRpaJBViewEntity != null && hRpaJBViewEntity.getCode()==1){
                return hRpaJBViewEntity.getCheckitems().size();
            }else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            // Click and delete handlers look rows up in hRpaJBViewEntity by position, so getItem
            // and getItemId are not needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // ViewHolder pattern: child views are looked up once per inflated row and reused
            // through the view tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemsign, null);
                viewHolder.rl1_tvleft = view.findViewById(R.id.rl1_tvleft);
                viewHolder.rl1_tvcenter = view.findViewById(R.id.rl1_tvcenter);
                viewHolder.rl1_tvright = view.findViewById(R.id.rl1_tvright);
                viewHolder.rl2_tvleft = view.findViewById(R.id.rl2_tvleft);
                viewHolder.rl2_tvcenter = view.findViewById(R.id.rl2_tvcenter);
                viewHolder.rl2_tvright = view.findViewById(R.id.rl2_tvright);
                viewHolder.rl3_tvleft = view.findViewById(R.id.rl3_tvleft);
                viewHolder.rl3_tvright = view.findViewById(R.id.rl3_tvright);
                viewHolder.rl4_tvleft = view.findViewById(R.id.rl4_tvleft);
                viewHolder.rl4_tvright = view.findViewById(R.id.rl4_tvright);
                viewHolder.rl4 = view.findViewById(R.id.rl4);
                viewHolder.rl5 = view.findViewById(R.id.rl5);
                viewHolder.rl5_btright = view.findViewById(R.id.rl5_btright);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (hRpaJBViewEntity != null) {
                viewHolder.rl1_tvleft.setText("加班事由:");
                viewHolder.rl1_tvcenter.setText(hRpaJBViewEntity.getCheckitems().get(position).getReason());
                viewHolder.rl1_tvright.setText(hRpaJBViewEntity.getCheckitems().get(position).getFrmstate());
                viewHolder.rl2_tvleft.setText("连　　班:");
                // Only the exact string "1" shows 是; any other value shows 否.
                if (hRpaJBViewEntity.getCheckitems().get(position).getAllwork().equals("1")) {
                    viewHolder.rl2_tvcenter.setText("是");
                } else {
                    viewHolder.rl2_tvcenter.setText("否");
                }
                viewHolder.rl2_tvright.setText(hRpaJBViewEntity.getCheckitems().get(position).getFrmno());
                viewHolder.rl3_tvleft.setText("加班时间:");
                String overdate = hRpaJBViewEntity.getCheckitems().get(position).getOvertimedate();
                String starttime = hRpaJBViewEntity.getCheckitems().get(position).getStarttime();
                String endtime = hRpaJBViewEntity.getCheckitems().get(position).getEndtime();
                // Example: an overtime date, a start of 18:00 and an end of 20:00 show as "<date>
                // 18:00-20:00".
                viewHolder.rl3_tvright.setText(overdate + " " + starttime + "-" + endtime);
                // key is fixed for the fragment, so every row takes the same branch and a recycled
                // row never needs rl4 or rl5 made visible again.
                if (key.equals("1")) {
                    viewHolder.rl4_tvleft.setText("下一签办:");
                    viewHolder.rl4_tvright.setText(hRpaJBViewEntity.getCheckitems().get(position).getNextsigner());
                } else {
                    viewHolder.rl4.setVisibility(View.GONE);
                }
                // Only the key "3" tab gets a void button; the click asks for confirmation before
                // deleteItem sends the form number with the reply's db and server.
                if (key.equals("3")) {
                    viewHolder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点作废按钮：显示再次提示框
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCancelable(false);
                            dialog.setTitle(getString(R.string.form_zuofei_confirm_title));
                            // Here the negative button, labelled 确定, performs the void, and the
                            // positive button only closes the dialog.
                            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //在传一个删除列表端口的(fromno,db,server)
                                    String fromno = hRpaJBViewEntity.getCheckitems().get(position).getFrmno();
                                    String db = hRpaJBViewEntity.getDb();
                                    String server = hRpaJBViewEntity.getServer();
                                    deleteItem(server, db, fromno, position);
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.create().show();
                        }
                    });
                } else {
                    viewHolder.rl5.setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * Holds the row's child views, found once when the row is inflated.
         */
        class ViewHolder {
            TextView rl1_tvleft;
            TextView rl1_tvcenter;
            TextView rl1_tvright;
            TextView rl2_tvleft;
            TextView rl2_tvcenter;
            TextView rl2_tvright;
            TextView rl3_tvleft;
            TextView rl3_tvright;
            TextView rl4_tvleft;
            TextView rl4_tvright;
            RelativeLayout rl4;
            RelativeLayout rl5;
            Button rl5_btright;
        }
    }
}
