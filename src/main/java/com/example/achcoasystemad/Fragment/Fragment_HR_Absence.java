/*
 * Shows a pull-to-refresh list of absence forms fetched from the server, and lets the user open a
 * form or void it. The index given to newInstance becomes the string key sent with every list
 * query, and it also shapes each row: key "1" adds a next-signer line and key "3" adds a void
 * button. Loading waits until the view exists and the tab is visible. Then loadData binds the
 * views and installs the adapter and listeners, and getdata posts the query whose parsed result
 * fills the adapter. The list query and the delete request share the map field, and both treat
 * response code 9 by asking the user to log in again.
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
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceGcdFormActivity;
import com.example.achcoasystemad.Entity.DeleteFormEntity;
import com.example.achcoasystemad.Entity.HRrenshi.HRAbsenceViewEntity;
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

public class Fragment_HR_Absence extends BaseFragment implements XListView.IXListViewListener{
    /**
     * Tab index read from the arguments in onCreate; its string form is stored in key.
     */
    private int index;
    View view = null;
    Unbinder unbinder ;

    @BindView(R.id.tv_selview)
    XListView tvSelview;

    private Handler mHandler;
    private MyAdapter adapter;
    public static final String EXTRA_MESSAGE = "Fragment_HR_Absence";

    /**
     * Request parameters shared by getdata and deleteItem, and never cleared, so entries put by
     * one call stay for the next. The delete body therefore also carries key, and list queries
     * made after a delete also carry server, db, fromno and the device fields.
     */
    Map<String,Object> map =new HashMap<>();
    /**
     * Stores index in the arguments Bundle rather than a field, because arguments survive
     * recreation of the fragment; onCreate reads the value back.
     */
    public static Fragment_HR_Absence newInstance(int index) {
        Fragment_HR_Absence fragment = new Fragment_HR_Absence();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);//把传进去的index保存到Bundle里面
        fragment.setArguments(bundle);//然后把bundle添加到Fragment里面
        return fragment;
    }

    private ProgressDialog proDialog;
    private DeleteFormEntity deleteFormEntity;
    private HRAbsenceViewEntity hrAbsenceViewEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在这个方法里面获取index
        if (getArguments() != null) {
            index =getArguments().getInt("index");
            Log.e("-------index",String.valueOf(index));
            // For example index 3 gives key "3", which is the value that makes getView show the
            // void button on each row.
            key= String.valueOf(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so a recreated view hierarchy returns
        // the same object. onDestroyView detaches it from its old parent so it can be attached
        // again.
        if (view ==null){
            view= inflater.inflate(R.layout.layout_fragment_xlistview,container,false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; lazyLoad still returns early until the tab is also visible.
        mIsPrepare = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; lazyLoad then returns early, and onViewCreated
        // calls it again once the view is ready.
        if(isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        }else {
            mIsVisible = false;
        }
    }

    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * 懒加载
     * 判断条件：view创建完成；可见；第一次加载
     */
    @Override
    protected void lazyLoad() {
        // Loads only when all three conditions hold: the view is ready, the tab is visible and
        // this is the first load.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        }
        loadData();
    }

    /**
     * Limit on pull actions, shared by refresh and load-more. Each pull decrements before the
     * check, so starting from 20 the first 19 pulls refetch and from the 20th on only the spinner
     * is stopped.
     */
    private int NUM = 20;
private void loadData(){
    // The request is only queued here. Volley delivers the response later on the main thread,
    // after this method has created adapter, so parseObjectNew can use it.
    getdata();
    mHandler = new Handler();
    // Binds tvSelview from the cached view; nothing in this class reads tvSelview before this
    // point.
    unbinder = ButterKnife.bind(this, view);

    adapter=new MyAdapter();
    tvSelview.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    builder.detectFileUriExposure();

    tvSelview.setPullRefreshEnable(true);
    tvSelview.setPullLoadEnable(true);
    // 设置监听器
    tvSelview.setXListViewListener(this);

    tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The clicked position is reduced by one to index checkitems, so position 1 opens item
            // 0. Form "frmMain" opens HRAbsenceFormActivity and any other form opens
            // HRAbsenceGcdFormActivity.
            List<HRAbsenceViewEntity.CheckitemsBean> checkitemsBeans=hrAbsenceViewEntity.getCheckitems();
            Intent intent;
            if (checkitemsBeans.get(position-1).getForm().equals("frmMain")){
                intent = new Intent(getContext(), HRAbsenceFormActivity.class);
            }else {
                intent = new Intent(getContext(), HRAbsenceGcdFormActivity.class);
            }
            // Each extra copies one field of the clicked item, keyed by that field's name, plus
            // this fragment's EXTRA_MESSAGE as the caller tag.
            intent.putExtra("EXTRA_MESSAGE",EXTRA_MESSAGE);
            intent.putExtra("Form",hrAbsenceViewEntity.getCheckitems().get(position-1).getForm());
            intent.putExtra("Frmno",hrAbsenceViewEntity.getCheckitems().get(position-1).getFrmno());
            intent.putExtra("Frmstate",hrAbsenceViewEntity.getCheckitems().get(position-1).getFrmstate());
            intent.putExtra("Agentman",hrAbsenceViewEntity.getCheckitems().get(position-1).getAgentman());
            intent.putExtra("Daysdescription",hrAbsenceViewEntity.getCheckitems().get(position-1).getDaysdescription());
            intent.putExtra("Cancelabsence",hrAbsenceViewEntity.getCheckitems().get(position-1).getCancelabsence());
            intent.putExtra("Fdate",hrAbsenceViewEntity.getCheckitems().get(position-1).getFdate());
            intent.putExtra("Ftime",hrAbsenceViewEntity.getCheckitems().get(position-1).getFtime());
            intent.putExtra("Tdate",hrAbsenceViewEntity.getCheckitems().get(position-1).getTdate());
            intent.putExtra("Ttime",hrAbsenceViewEntity.getCheckitems().get(position-1).getTtime());
            intent.putExtra("Type",hrAbsenceViewEntity.getCheckitems().get(position-1).getType());
            intent.putExtra("Hours",hrAbsenceViewEntity.getCheckitems().get(position-1).getHours());
            intent.putExtra("Totalresthours",hrAbsenceViewEntity.getCheckitems().get(position-1).getTotalresthours());
            startActivity(intent);
        }
    });
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flags so that a recreated view must again be both created and visible before
        // lazyLoad proceeds.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // The cached view must leave its old parent, because onCreateView hands back the same
        // object and Android refuses to add a view that already has a parent.
        if (view != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onDestroy() {
        // A refresh or load still waiting out its delay must not fetch for a screen that is gone.
        if (mHandler != null) {
            // Passing null removes every pending callback and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay, stops the header spinner. While NUM stays positive it reloads the
        // whole list and stamps the header with the current time as HH:mm, for example 14:05.
        // mHandler is created in loadData, so this relies on the first load having run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String timeData = simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(timeData);
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        },2000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Works like onRefresh but stops the footer spinner. getdata sends no page parameter, so
        // it reloads the full list rather than appending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getdata();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        },2000);

    }

    /**
     * String form of index, set in onCreate and sent as the "key" parameter.
     */
    private String key;

    public void getdata(){
        Log.d("FRAGMENT",key+"视图准备="+mIsPrepare+",视图可见="+mIsVisible+",第一次加载="+mIsFirstLoad);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key",key);

        // Closes any earlier progress dialog before opening a new one, so at most one stays on
        // screen.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        RequestQueue requestQueue= HttpUtil.getRequestQueue(getContext());
        // HttpUtil builds the POST URL from the view endpoint and the map. The timeout is set to
        // 20 seconds with zero retries, so a slow server yields one error toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_QJview, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Once the fragment is detached there is no context for dialogs or toasts, so the
                // response is ignored.
                if (getActivity() == null) return;
                proDialog.dismiss();
                parseObjectNew(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {
        };

        //设置网络请求超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //将它添加到RequestQueue中
        requestQueue.add(stringRequest);
    }


    private void parseObjectNew(String data) {
        Gson gson = new Gson();
        hrAbsenceViewEntity = gson.fromJson(data, HRAbsenceViewEntity.class);
        // Code 1 means success and code 9 shows the re-login dialog. The progress dialog was
        // already dismissed in onResponse.
        if (hrAbsenceViewEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (hrAbsenceViewEntity.getCode()==9){
            showdialog(getActivity());
        }else {
            proDialog.dismiss();
        }
            // setData runs for every code. getCount returns 0 unless the code is 1, so a failed
            // reply shows an empty list.
            adapter.setData(hrAbsenceViewEntity.getCheckitems());
        }


    /**
     * getCount and getView read rows from hrAbsenceViewEntity directly; the list passed to setData
     * is only stored, and its call triggers the redraw.
     */
    private class MyAdapter extends BaseAdapter {
        List<HRAbsenceViewEntity.CheckitemsBean> entrusts;

        public void setData(List<HRAbsenceViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads hrAbsenceViewEntity, which stays null until the first response arrives, so the
            // list is empty until then.
            if (hrAbsenceViewEntity !=null){
                if (hrAbsenceViewEntity.getCode()==1){
                    return hrAbsenceViewEntity.getCheckitems().size();
                }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Finds the child views once per new row and stores them in the tag, so recycled rows
            // skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemsign, null);
                holder.rl1_tvleft=convertView.findViewById(R.id.rl1_tvleft);
                holder.rl1_tvcenter=convertView.findViewById(R.id.rl1_tvcenter);
                holder.rl1_tvright=convertView.findViewById(R.id.rl1_tvright);
                holder.rl2_tvleft=convertView.findViewById(R.id.rl2_tvleft);
                holder.rl2_tvcenter=convertView.findViewById(R.id.rl2_tvcenter);
                holder.rl2_tvright=convertView.findViewById(R.id.rl2_tvright);
                holder.rl3_tvleft=convertView.findViewById(R.id.rl3_tvleft);
                holder.rl3_tvright=convertView.findViewById(R.id.rl3_tvright);
                holder.rl4_tvleft=convertView.findViewById(R.id.rl4_tvleft);
                holder.rl4_tvright=convertView.findViewById(R.id.rl4_tvright);
                holder.rl4=convertView.findViewById(R.id.rl4);
                holder.rl5=convertView.findViewById(R.id.rl5);
                holder.rl5_btright=convertView.findViewById(R.id.rl5_btright);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (hrAbsenceViewEntity !=null){
                holder.rl1_tvleft.setText("代理人:");
                holder.rl1_tvcenter.setText(hrAbsenceViewEntity.getCheckitems().get(position).getAgentman());
                holder.rl1_tvright.setText(hrAbsenceViewEntity.getCheckitems().get(position).getFrmstate());
                holder.rl2_tvleft.setText("请假事由:");
                holder.rl2_tvcenter.setText(hrAbsenceViewEntity.getCheckitems().get(position).getDaysdescription());
                holder.rl2_tvright.setText(hrAbsenceViewEntity.getCheckitems().get(position).getFrmno());
                holder.rl3_tvleft.setText("请假时间:");
                // Each date and time field keeps only the text before its first comma, so "A,B"
                // shows as "A". Start and end are then joined as "date time-date time".
                String star = hrAbsenceViewEntity.getCheckitems().get(position).getFdate().split(",")[0] + " " + hrAbsenceViewEntity.getCheckitems().get(position).getFtime().split(",")[0];
                String end = hrAbsenceViewEntity.getCheckitems().get(position).getTdate().split(",")[0]+" "+hrAbsenceViewEntity.getCheckitems().get(position).getTtime().split(",")[0];
                holder.rl3_tvright.setText(star + "-" + end);
                // key is fixed for the fragment, so every row takes the same branch: only key "1"
                // keeps the next-signer line.
                if (!key.equals("1")){
                holder.rl4.setVisibility(View.GONE);} else {
                    holder.rl4_tvleft.setText("下一签办:");
                    holder.rl4_tvright.setText(hrAbsenceViewEntity.getCheckitems().get(position).getNextsigner());
                }
                if (key.equals("3")){
                // Only key "3" shows the void button. The button labelled 确定 voids the form using
                // the item's frmno and the db and server from the response, with the row position
                // captured when the row was drawn.
                holder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.form_zuofei_confirm_title));
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String fromno = hrAbsenceViewEntity.getCheckitems().get(position).getFrmno();
                                String db = hrAbsenceViewEntity.getDb();
                                String server = hrAbsenceViewEntity.getServer();
                                deleteItem(server, db,fromno, position);
                            }
                        });
                        builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.create().show();
                    }
                });}else {
                    holder.rl5.setVisibility(View.GONE);
                }
            }


            return convertView;
        }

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

    public void deleteItem(String server,String db,String fromno,final int position) {
        // Adds the server, db and form number to the shared map, next to the mobile, token and key
        // left there by getdata.
        map.put("server", server);

        map.put("db", db);
        map.put("fromno", fromno);

        map.put("mobile", F.phone);
        map.put("token", F.token);
        // 手机型号
        map.put("PhoneAppType", "Android");
        // The device brand, model, device name and system version are sent with the delete
        // request, together with the fixed app type "Android".
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        // 手机版本
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue= HttpUtil.getRequestQueue(getContext());
        // The JSON body is built from every entry in the shared map, not only the ones added
        // above.
        JSONObject jsonObject= new JSONObject(map);
        String url=Services_Interface.deleteForm;
        // The endpoint URL is fixed, and everything else goes in the JSON body. The timeout is
        // again 20 seconds with zero retries.
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                parseObjectNew1(jsonObject.toString(), position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }){
            //设置Header头信息
            public Map<String, String> getHeaders() {
                // Asks for a JSON reply and declares a UTF-8 JSON body; this local map hides the
                // field of the same name.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };

        //设置网络请求超时
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //将它添加到RequestQueue中
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * On code 1 it shows the server's message and removes the row only after the user confirms.
     * Code 9 asks for a new login, and any other code shows the server's message as a toast.
     */
    private void parseObjectNew1(String data, final int position) {
        Gson gson = new Gson();
        deleteFormEntity = gson.fromJson(data, DeleteFormEntity.class);
        if (deleteFormEntity.getCode() == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setMessage(deleteFormEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Removes by the index captured in getView; because getCount reads this same
                    // list, the redraw shows one row fewer.
                    hrAbsenceViewEntity.getCheckitems().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            builder.create().show();
        } else if (deleteFormEntity.getCode() == 9) {
            showdialog(getActivity());
        }else {
            ToastUtil.show(getContext(),deleteFormEntity.getMsg());
        }
    }

    /**
     * Shows a modal prompt; confirming it closes the dialog and starts LoginPageActivity from this
     * fragment.
     */
    public void showdialog(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
