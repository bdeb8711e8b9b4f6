/*
 * Shows one tab of business-trip forms in a pull-to-refresh list, loading them from the server
 * with the tab index sent as the key parameter. onViewCreated and setUserVisibleHint each set a
 * flag, and lazyLoad calls loadData only once the view exists and the tab is visible. loadData
 * starts getdata, then binds the list and wires refresh, load-more and item taps. Gson parses each
 * reply into hrErrandViewEntity, which the adapter, the tap handler and the delete button read
 * directly. On tab "3" a row button calls deleteItem, and parseObjectNew1 removes that row once
 * the user confirms; server code 9 in either reply opens the re-login dialog.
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
import com.example.achcoasystemad.Activity.HRrenshi.HrErrandFormActivity;
import com.example.achcoasystemad.Entity.DeleteFormEntity;
import com.example.achcoasystemad.Entity.HRrenshi.HrErrandViewEntity;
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

/**
 * XListView calls onRefresh and onLoadMore back through the listener interface, which is
 * registered in loadData.
 */
public class Fragment_HrErrand extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    /**
     * Set in loadData by ButterKnife.bind, which fills tvSelview from the cached view.
     */
    Unbinder unbinder;
    /**
     * Inflated once and kept, so every later onCreateView returns the same view tree.
     */
    View view = null;

    /**
     * Holds the latest parsed list reply and is replaced on each successful fetch; until the first
     * reply it is null and getCount returns 0.
     */
    private HrErrandViewEntity hrErrandViewEntity;
    private MyAdapter adapter;
    private DeleteFormEntity deleteFormEntity;

    /**
     * Sent as the "EXTRA_MESSAGE" extra with every item tap.
     */
    public static final String EXTRA_MESSAGE ="Fragment_HrErrand";

    private Handler handler;

    /**
     * String form of index; sent as the "key" request parameter, and getView compares it with "1"
     * and "3" to choose which row parts show.
     */
    private String  key;
    private int NUM = 20;   //剩余可刷新次数
    private ProgressDialog proDialog;
    /**
     * Shared by getdata and deleteItem and never cleared, so entries put by one call are still
     * present and sent again on later calls of either.
     */
    Map<String, Object> map = new HashMap<String, Object>();

    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private int index;

    /**
     * Keeps the index in the fragment arguments, which Android restores when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static Fragment_HrErrand newInstance(int index) {
        Fragment_HrErrand fragment = new Fragment_HrErrand();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index stays 0 and key stays null.
        if (getArguments() != null){
            index = getArguments().getInt("index");
            Log.e("-------index", String.valueOf(index));
            key = String.valueOf(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; the load still waits until the tab is also visible.
        mIsPrepare = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whichever of this and onViewCreated runs second finds both flags set and triggers the
        // load.
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        }else {
            mIsVisible = false;
        }
    }

    private boolean mIsFirstLoad = true;
    @Override
    protected void lazyLoad() {
        // For example, if visibility arrives before the view exists, this call returns early and
        // the later onViewCreated call does the load.
        if (!mIsPrepare || !mIsVisible||!mIsFirstLoad) {
            return;
        }
        loadData();
    }

    /**
     * getdata runs first, but its reply is delivered later through the request queue, so the
     * adapter set below already exists when parseObjectNew runs.
     */
    private void loadData() {
        getdata();
        // Used by onRefresh and onLoadMore for their delayed work; onDestroy clears its pending
        // callbacks.
        handler = new Handler();
        //绑定视图
        unbinder = ButterKnife.bind(this, view);
        adapter = new MyAdapter();
        //设置Adapter
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //放宽文件URI暴露的StrictMode检查
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //设置可以下拉和上拉
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);
        //设置条目点击监听
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getContext(), HrErrandFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE",EXTRA_MESSAGE);
                // The list position is offset by one, so tapping position 3 reads checkitems index
                // 2.
                intent.putExtra("Form",hrErrandViewEntity.getCheckitems().get(position-1).getForm());
                intent.putExtra("Frmno",hrErrandViewEntity.getCheckitems().get(position-1).getFrmno());
                intent.putExtra("Frmstate",hrErrandViewEntity.getCheckitems().get(position-1).getFrmstate());
                intent.putExtra("summary_1",hrErrandViewEntity.getCheckitems().get(position-1).getSummary_1());
                intent.putExtra("place",hrErrandViewEntity.getCheckitems().get(position-1).getPlace());
                intent.putExtra("agentname_1",hrErrandViewEntity.getCheckitems().get(position-1).getAgentname_1());
                intent.putExtra("pdate",hrErrandViewEntity.getCheckitems().get(position-1).getPdate());
                intent.putExtra("pdate2",hrErrandViewEntity.getCheckitems().get(position-1).getPdate2());
                intent.putExtra("fromtime_1",hrErrandViewEntity.getCheckitems().get(position-1).getFromtime_1());
                intent.putExtra("endtime_1",hrErrandViewEntity.getCheckitems().get(position-1).getEndtime_1());
                intent.putExtra("days",hrErrandViewEntity.getCheckitems().get(position-1).getDays());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets all three flags, so a recreated view waits for readiness and visibility again
        // before loading.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        if (null != view) {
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
        // Runs after a 2000 ms delay, so the header stays in its refreshing state until
        // stopRefresh below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When NUM reaches 0 nothing is fetched and no toast is shown.
                NUM--;
                //告诉控件刷新完毕了
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata(); //重新获取数据
                    //更新当前刷新时间（可选的）
                    Date currentTime= new Date(System.currentTimeMillis());
                    //格式化时间格式
                    SimpleDateFormat format=new SimpleDateFormat("HH:mm");
                    String timeStr=format.format(currentTime);
                    // Shows the wall-clock time of this refresh as hours and minutes in the list
                    // header.
                    tvSelview.setRefreshTime(timeStr);
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same 2000 ms delay and the same NUM counter as onRefresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                //加载完毕
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getdata(); //重新获取数据
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    public void getdata(){
        // Each call opens a new progress dialog, which is not reused.
        Log.d("FRAGMENT", key + "视图准备="+mIsPrepare+",视图可见="+mIsVisible+",第一次加载=" + mIsFirstLoad);
        // Adds the login phone, token and tab key to the shared map, which may still hold delete
        // parameters from deleteItem.
        map.put("mobile", F.phone);
        map.put("token",F.token);
        map.put("key",key);
        // Dismisses any dialog left by an earlier request before showing a new one.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");//等待提示框
        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        // Builds the request URL from the service address and the map; the reply body is handled
        // as a string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HrErrand_view,map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // If the fragment has detached, the reply is ignored, including the dialog
                // dismissal.
                if (getActivity() == null) return;
                proDialog.dismiss();
                //请求成功
                parseObjectNew(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                //请求失败
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {
        };
        //设置超时和重连
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20*1000,0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    private void parseObjectNew(String returnStr) {
        Gson gson = new Gson();
        // Replaces the previous list reply with the new one.
        hrErrandViewEntity = gson.fromJson(returnStr, HrErrandViewEntity.class);
        // Code 9 opens the re-login dialog, but the data is still handed to the adapter, and
        // getCount reports 0 because the code is not 1.
        if (hrErrandViewEntity.getCode() == 9){
            showdialog(getActivity());
        }
        //得到ListView数据
        adapter.setData(hrErrandViewEntity.getCheckitems());
    }

    public void deleteItem(String server, String db, String fromno, int position) {
        //参数
        map.put("server", server);
        map.put("db", db);
        map.put("fromno", fromno);
        map.put("mobile", F.phone);
        map.put("token",F.token);
        //系统参数，按需求添加上传
        map.put("PhoneAppType","Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());//品牌
        map.put("PhoneSystemModel",EquipmentUtil.getSystemModel());//型号
        map.put("PhoneSystemDevice",EquipmentUtil.getSystemDevice());//设备名称
        map.put("PhoneSystemVersion",EquipmentUtil.getSystemVersion());//当前版本
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");//等待提示框
        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        // The whole shared map becomes the JSON body, so keys such as "key" from getdata are sent
        // as well.
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.deleteForm;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                // Passes position through, so the matching row can be removed after the user
                // confirms.
                parseObjectNew1(jsonObject.toString(),position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                //错误
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        //设置超时和重连
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20*1000,0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
    private void parseObjectNew1(String value, final int position) {
        Gson gson = new Gson();
        deleteFormEntity = gson.fromJson(value, DeleteFormEntity.class);
        // Code 1 shows the server message in a dialog that cannot be dismissed by tapping outside
        // it; the row is removed only when its button is tapped.
        if (deleteFormEntity.getCode() == 1) {
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(getContext());
            dialog1.setCancelable(false);
            dialog1.setMessage(deleteFormEntity.getMsg());
            dialog1.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //移除该条记录
                    hrErrandViewEntity.getCheckitems().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            dialog1.create().show();
        } else  if (deleteFormEntity.getCode() == 9){
            showdialog(getActivity());
        }else{
            ToastUtil.show(getContext(), deleteFormEntity.getMsg());
        }
    }
    /**
     * Shows the message about a login on another device; its confirm button opens the login
     * screen. Any reply code of 9 leads here.
     */
    public void showdialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only starts the login activity; this screen is not finished here.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    /**
     * Reads rows straight from hrErrandViewEntity. getItem returns null and every id is 0, so
     * callers must read the entity themselves, as the tap handler does.
     */
    private class MyAdapter extends BaseAdapter {
        List<HrErrandViewEntity.CheckitemsBean> entrusts;
        @Override
        public int getCount() {
            // Counts rows only for a reply with code 1; null or any other code gives an empty
            // list.
            if (hrErrandViewEntity != null && hrErrandViewEntity.getCode() == 1) {
                return hrErrandViewEntity.getCheckitems().size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row once and caches its child views in the tag, so recycled rows skip the
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemsign5, null);
                holder.rl1_tvleft = convertView.findViewById(R.id.rl1_tvleft);
                holder.rl1_tvcenter = convertView.findViewById(R.id.rl1_tvcenter);
                holder.rl1_tvright = convertView.findViewById(R.id.rl1_tvright);
                holder.rl20_tvleft = convertView.findViewById(R.id.rl20_tvleft);
                holder.rl20_tvright = convertView.findViewById(R.id.rl20_tvright);
                holder.rl2_tvleft = convertView.findViewById(R.id.rl2_tvleft);
                holder.rl2_tvcenter = convertView.findViewById(R.id.rl2_tvcenter);
                holder.rl2_tvright = convertView.findViewById(R.id.rl2_tvright);
                holder.rl3_tvleft = convertView.findViewById(R.id.rl3_tvleft);
                holder.rl3_tvright = convertView.findViewById(R.id.rl3_tvright);
                holder.rl4_tvleft = convertView.findViewById(R.id.rl4_tvleft);
                holder.rl4_tvright = convertView.findViewById(R.id.rl4_tvright);
                holder.rl4 = convertView.findViewById(R.id.rl4);
                holder.rl5 = convertView.findViewById(R.id.rl5);
                holder.rl5_btright = convertView.findViewById(R.id.rl5_btright);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fills the labels and values of one form; the trip time reads start date, start time,
            // a dash, then end date and end time.
            if (hrErrandViewEntity != null) {
                holder.rl1_tvleft.setText("出差事由:");
                holder.rl1_tvcenter.setText(hrErrandViewEntity.getCheckitems().get(position).getSummary_1());
                holder.rl1_tvright.setText(hrErrandViewEntity.getCheckitems().get(position).getFrmstate());
                holder.rl20_tvleft.setText("出差地点:");
                holder.rl20_tvright.setText(hrErrandViewEntity.getCheckitems().get(position).getPlace());
                holder.rl2_tvleft.setText("出差天数:");
                holder.rl2_tvcenter.setText(hrErrandViewEntity.getCheckitems().get(position).getDays());
                holder.rl2_tvright.setText(hrErrandViewEntity.getCheckitems().get(position).getFrmno());
                holder.rl3_tvleft.setText("出差时间:");
                String pdate =hrErrandViewEntity.getCheckitems().get(position).getPdate();
                String pdate2 =hrErrandViewEntity.getCheckitems().get(position).getPdate2();
                String fromtime_1 =hrErrandViewEntity.getCheckitems().get(position).getFromtime_1();
                String endtime_1 =hrErrandViewEntity.getCheckitems().get(position).getEndtime_1();
                holder.rl3_tvright.setText(pdate+" "+fromtime_1+"-"+pdate2+" "+endtime_1);
                // Key is fixed for the lifetime of the fragment, so each tab either always shows
                // the next-signer row or always hides it.
                if (key .equals("1")) {
                    holder.rl4_tvleft.setText("下一签办:");
                    holder.rl4_tvright.setText(hrErrandViewEntity.getCheckitems().get(position).getNextsigner());
                }else {
                    holder.rl4.setVisibility(View.GONE);
                }
                // Only the key "3" tab wires the delete button; every other tab hides that row.
                if (key .equals("3")) {
                    holder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCancelable(false);
                            dialog.setTitle(getString(R.string.form_zuofei_confirm_title));
                            // The 确定 button sits in the negative slot and starts the delete; the
                            // cancel button in the positive slot does nothing.
                            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the form number, database and server when the dialog
                                    // button is tapped, not when the row was drawn.
                                    String fromno = hrErrandViewEntity.getCheckitems().get(position).getFrmno();
                                    String db  = hrErrandViewEntity.getDb();
                                    String server  = hrErrandViewEntity.getServer();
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
                }else {
                    holder.rl5.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
        /**
         * Caches the row's child views so getView can fill a recycled row without new lookups.
         */
        class ViewHolder {
            TextView rl1_tvleft;
            TextView  rl1_tvcenter;
            TextView rl1_tvright;
            TextView rl20_tvleft;
            TextView rl20_tvright;
            TextView rl2_tvleft;
            TextView  rl2_tvcenter;
            TextView rl2_tvright;
            TextView rl3_tvleft;
            TextView rl3_tvright;
            RelativeLayout rl4;
            TextView rl4_tvleft;
            TextView rl4_tvright;
            RelativeLayout rl5;
            Button rl5_btright;
        }
        /**
         * Stores the list and calls notifyDataSetChanged, which makes the list call getCount and
         * getView again.
         */
        public void setData(List<HrErrandViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }
    }
}
