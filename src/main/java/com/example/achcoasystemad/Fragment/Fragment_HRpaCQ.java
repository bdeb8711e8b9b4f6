/*
 * Shows one attendance list from the server in a pull-to-refresh XListView, opens a form screen
 * for a tapped entry and, when the key is "3", lets the user void an entry. The key is the index
 * argument as text: it is sent with every list request and decides which optional rows each item
 * shows. Loading is lazy: lazyLoad runs loadData only once the view exists and the page is
 * visible, and loadData binds the list, attaches the adapter and calls getdata. Each response
 * replaces hRpaCQViewEntity, which the adapter, the item clicks and the void flow all read by
 * position. The map field is shared by getdata and deleteItem, so entries put by one are still
 * there for the other.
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
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQFormActivity;
import com.example.achcoasystemad.Entity.DeleteFormEntity;
import com.example.achcoasystemad.Entity.HRrenshi.HRpaCQViewEntity;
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

public class Fragment_HRpaCQ extends BaseFragment implements XListView.IXListViewListener{

    private int index;
    /**
     * Text form of index. getView compares it with "1" and "3", and getdata sends it as the key
     * parameter; it stays null if the fragment was created without arguments.
     */
    private String key;
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    Unbinder unbinder;

    /**
     * Created in loadData, so onRefresh and onLoadMore depend on loadData having run first;
     * onDestroy clears its pending runnables.
     */
    private MyAdapter adapter;
    private Handler handler;

    View view = null;
    /**
     * Request parameters kept for the fragment's lifetime: getdata and deleteItem keep adding to
     * it and never clear it, so each request carries every entry put so far.
     */
    Map<String,Object> map=new HashMap<String, Object>();
    private ProgressDialog proDialog;

    /**
     * Last parsed list response. It is null until the first response arrives, replaced on each
     * fetch, and edited in place when a voided item is removed.
     */
    private HRpaCQViewEntity hRpaCQViewEntity;
    private DeleteFormEntity deleteFormEntity;

    /**
     * Set in onViewCreated and cleared in onDestroyView; mIsVisible follows setUserVisibleHint;
     * all three are reset in onDestroyView.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * Shared budget for onRefresh and onLoadMore. Each delayed run subtracts one and fetches only
     * while the result is above zero, so at most 19 fetches come from those gestures.
     */
    private int NUM = 20;
    /**
     * Sent to the form activity as the value of the EXTRA_MESSAGE extra, naming this fragment as
     * the caller.
     */
    public static final String EXTRA_MESSAGE = "Fragment_HRpaCQ";

    /**
     * Stores index in the fragment arguments, which the framework restores when it recreates the
     * fragment; onCreate reads it back.
     */
    public static Fragment_HRpaCQ newInstance(int index){
        Fragment_HRpaCQ f = new Fragment_HRpaCQ();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            Log.e("-------index", String.valueOf(index));
            key = String.valueOf(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later view creations instead of being
        // inflated anew; onDestroyView detaches it from its old parent so it can be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visible hint may have arrived before the view existed, so loading is tried again now
        // that the view is ready.
        mIsPrepare = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may call this before onCreateView, which is why lazyLoad also requires
        // mIsPrepare.
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    protected void lazyLoad() {
        // mIsFirstLoad is not cleared anywhere in this class, so loadData runs again each time a
        // prepared view becomes visible, which rebinds the list and issues a new request.
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData();
        }
    }

    private void loadData(){
        // The request is asynchronous and its callback runs later on the main thread, so the
        // adapter set up below already exists when parseObjectNew calls setData.
        getdata();
        handler = new Handler();
        // Binding fills tvSelview, so it must come before any use of tvSelview below.
        unbinder = ButterKnife.bind(this, view);

        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // 设置PullRefreshListView下拉刷新，上拉加载更多
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);
        // 列表项点击：position 含下拉头，故减一
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),HRpaCQFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE",EXTRA_MESSAGE);
                // Every extra comes from the same list entry; the form screen gets the row's
                // values directly rather than loading them again.
                intent.putExtra("Form",hRpaCQViewEntity.getCheckitems().get(position-1).getForm());
                intent.putExtra("Frmno",hRpaCQViewEntity.getCheckitems().get(position-1).getFrmno());
                intent.putExtra("Frmstate",hRpaCQViewEntity.getCheckitems().get(position-1).getFrmstate());
                intent.putExtra("reason",hRpaCQViewEntity.getCheckitems().get(position-1).getReason());
                intent.putExtra("overtimedate",hRpaCQViewEntity.getCheckitems().get(position-1).getOvertimedate());
                intent.putExtra("hourRang",hRpaCQViewEntity.getCheckitems().get(position-1).getSelrang());
                intent.putExtra("DWSText",hRpaCQViewEntity.getCheckitems().get(position-1).getD());
                intent.putExtra("DC",hRpaCQViewEntity.getCheckitems().get(position-1).getDc());
                intent.putExtra("starttime",hRpaCQViewEntity.getCheckitems().get(position-1).getStarttime());
                intent.putExtra("endtime",hRpaCQViewEntity.getCheckitems().get(position-1).getEndtime());
                intent.putExtra("totaltime",hRpaCQViewEntity.getCheckitems().get(position-1).getHours());
                startActivity(intent);
            }

        });//指定监听方法
    }

    private class MyAdapter extends BaseAdapter {

        /**
         * Holds the last list handed to setData, but getCount and getView read hRpaCQViewEntity
         * directly, so setData mainly serves to trigger a redraw.
         */
        List<HRpaCQViewEntity.CheckitemsBean> entrusts;

        public void setData(List<HRpaCQViewEntity.CheckitemsBean> entrusts){
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's subviews in the row's tag so a recycled row skips the findViewById
         * lookups.
         */
        class ViewHolder{
            TextView rl1_tvcenter;
            TextView rl1_tvleft;
            TextView rl1_tvright;
            TextView rl2_tvleft;
            TextView rl2_tvcenter;
            TextView rl2_tvright;
            TextView rl3_tvleft;
            TextView rl3_tvright;
            RelativeLayout rl4;
            TextView rl4_tvleft;
            TextView rl4_tvright;
            RelativeLayout rl5;
            Button rl5_btright;
        }

        @Override
        public int getCount() {
            // The list shows no rows until a response with code 1 has been parsed; any other code
            // leaves it empty even if items were returned.
            if(hRpaCQViewEntity != null && hRpaCQViewEntity.getCode()==1){
                return hRpaCQViewEntity.getCheckitems().size();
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
            // Only a new row is inflated and looked up; a recycled convertView brings its holder
            // along through setTag and getTag.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemsign,null);
                holder.rl1_tvleft = convertView.findViewById(R.id.rl1_tvleft);
                holder.rl1_tvcenter = convertView.findViewById(R.id.rl1_tvcenter);
                holder.rl1_tvright = convertView.findViewById(R.id.rl1_tvright);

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
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            if(hRpaCQViewEntity != null){
                holder.rl1_tvleft.setText("出勤事由:");
                holder.rl1_tvcenter.setText(hRpaCQViewEntity.getCheckitems().get(position).getReason());
                holder.rl1_tvright.setText(hRpaCQViewEntity.getCheckitems().get(position).getFrmstate());

                holder.rl2_tvleft.setText("时　　数:");
                // The "hours" row joins the shift (the D field) and the hours field as
                // "D - hours".
                String shift = hRpaCQViewEntity.getCheckitems().get(position).getD();
                String hours = hRpaCQViewEntity.getCheckitems().get(position).getHours();
                holder.rl2_tvcenter.setText(shift + " - " + hours);
                holder.rl2_tvright.setText(hRpaCQViewEntity.getCheckitems().get(position).getFrmno());

                holder.rl3_tvleft.setText("出勤时间:");
                String startDate = hRpaCQViewEntity.getCheckitems().get(position).getOvertimedate();
                String startTime = hRpaCQViewEntity.getCheckitems().get(position).getStarttime();
                String endTime = hRpaCQViewEntity.getCheckitems().get(position).getEndtime();
                // Joins date, start and end as "date start - end", for example "D 08:00 - 17:00"
                // for date D.
                holder.rl3_tvright.setText(startDate + " " + startTime + " - " + endTime);

                // The key is fixed for the fragment, so every row takes the same branch here and
                // below: the next-signer row appears only for key "1", and the void button only
                // for key "3".
                if(key.equals("1")) {
                    holder.rl4_tvleft.setText("下一签办:");
                    holder.rl4_tvright.setText(hRpaCQViewEntity.getCheckitems().get(position).getNextsigner());
                }
                else {
                    holder.rl4.setVisibility(View.GONE);
                }

                if(key.equals("3")){
                    // The listener captures this row's position when it is bound; the dialog later
                    // passes that position to deleteItem, which uses it to remove the entry once
                    // the void succeeds.
                    holder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.form_zuofei_confirm_title));
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The form number, db and server are read when the user
                                    // confirms, from whatever response is current at that moment.
                                    String frmno = hRpaCQViewEntity.getCheckitems().get(position).getFrmno();
                                    String db = hRpaCQViewEntity.getDb();
                                    String server = hRpaCQViewEntity.getServer();
                                    deleteItem(server,db,frmno,position);
                                }
                            }).setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                        }
                    });
                }
                else{
                    holder.rl5.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags means a new view has to be both prepared and visible again before
        // lazyLoad fetches.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // The cached view must leave its old parent before onCreateView returns it again, since a
        // view can have only one parent.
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
        // Waits two seconds, stops the pull indicator, then spends one unit of NUM. For example,
        // with NUM at 20 the first refresh leaves 19 and fetches; once NUM reaches 0 the indicator
        // still stops but nothing is fetched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvSelview.stopRefresh();
                if(NUM > 0){
                    getdata();
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("HH:mm");
                    String str = simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(str);
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the whole list again rather than the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Draws on the same NUM as onRefresh, so pulls and loads together share one
                // budget.
                NUM --;
                tvSelview.stopLoadMore();
                if(NUM > 0){
                    getdata();
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    public void getdata(){
        Log.d("FRAGMENT", key+"视图准备="+mIsPrepare+",视图可见="+mIsVisible+",第一次加载="+mIsFirstLoad);
        // The phone and token are read from F on every call, so the current login values are sent
        // each time.
        map.put("mobile", F.phone);
        map.put("token",F.token);
        map.put("key", key);

        // Closes any earlier progress dialog so that only one is open at a time.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue mQueue = HttpUtil.getRequestQueue(getContext());
        // The parameters are placed in the URL by getRequestUrl; no request body is set.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.hr_HRPaCQ_view, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The response can arrive after the fragment has left its activity;
                        // returning early avoids using getContext or getString without one.
                        if (getActivity() == null) return;
                        proDialog.dismiss();
                        parseObjectNew(s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (getActivity() == null) return;
                        proDialog.dismiss();
                        ToastUtil.show(getContext(),getString(R.string.network_unavailable1));
                    }
                }
        ){
        };
        // A 20-second timeout with zero retries: a slow request fails once and the error toast is
        // shown.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    private void parseObjectNew(String result){
        Gson gson = new Gson();
        // The whole response replaces the previous one, so rows from earlier fetches are not kept.
        hRpaCQViewEntity = gson.fromJson(result, HRpaCQViewEntity.class);
        if(hRpaCQViewEntity.getCode() == 1){
            proDialog.dismiss();
        }
        else {
            // Code 9 means the account was signed in on another device; showdialog sends the user
            // to the login page.
            if (hRpaCQViewEntity.getCode() == 9) {
                showdialog(getActivity());
            }
            else{
                proDialog.dismiss();
            }
        }
        // Called for every code, so the list redraws; getCount still shows zero rows unless the
        // code is 1.
        adapter.setData(hRpaCQViewEntity.getCheckitems());
    }

    /**
     * Voids one form. The server, db and form number come from the list response, and the form
     * number is sent under the key "fromno".
     */
    public void deleteItem(String server, String db, String fromno,final int position){
        map.put("server", server);
        map.put("db", db);
        map.put("fromno", fromno);

        map.put("mobile", F.phone);
        map.put("token",F.token);

        // Device details from EquipmentUtil are sent along with each void request.
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue mQueue = HttpUtil.getRequestQueue(getContext());
        // The body is built from the whole shared map, so it also carries the key that getdata put
        // there earlier.
        JSONObject jsonObject=new JSONObject(map);
        String url = Services_Interface.deleteForm;
        JsonRequest<JSONObject> req = new JsonObjectRequest(JsonObjectRequest.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (getActivity() == null) return;
                        proDialog.dismiss();
                        parseObjectNew1(jsonObject.toString(),position);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (getActivity() == null) return;
                        proDialog.dismiss();
                        ToastUtil.show(getContext(),getString(R.string.network_unavailable1));
                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        req.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(req);
    }

    /**
     * On code 1 the item stays in place until the user acknowledges the server's message; code 9
     * asks for a new login; any other code just shows the server's message.
     */
    private void parseObjectNew1(String result, final int position){
        Gson gson = new Gson();
        deleteFormEntity = gson.fromJson(result, DeleteFormEntity.class);
        if (deleteFormEntity.getCode()==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setMessage(deleteFormEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the entry at the position captured when the row was bound and
                    // redraws; the list itself is not fetched again.
                    hRpaCQViewEntity.getCheckitems().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            builder.create().show();
        }
        else if(deleteFormEntity.getCode() == 9){
            showdialog(getActivity());
        }
        else{
            ToastUtil.show(getContext(), deleteFormEntity.getMsg());
        }
    }

    /**
     * On confirm, the login page is started on top of the current screen, and this activity stays
     * on the back stack.
     */
    public void showdialog(Activity a){
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle("异地登录提醒");
        //    设置内容
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(a, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
