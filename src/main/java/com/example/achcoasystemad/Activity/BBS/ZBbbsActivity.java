/*
 * Shows a pull-to-refresh list of bulletin entries fetched from one of two POST endpoints, chosen
 * by the global F.bbsType ("0" or "1"), and opens a web view for the tapped entry. onCreate binds
 * the views, sets the title, starts the first fetch with getzbbbsdata and attaches MyAdapter. The
 * Volley response goes to parseObjectNew, which stores the parsed ZBbbsListEntity in a field and
 * hands its items to the adapter. The adapter's getCount and getView read that shared field, so
 * rows appear only while the last parsed response has code 1. Pull refresh and load more each wait
 * two seconds on the handler and then resend the same request, limited by the NUM countdown.
 */
package com.example.achcoasystemad.Activity.BBS;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.ZBbbsListEntity;
import com.example.achcoasystemad.R;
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

public class ZBbbsActivity  extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request body fields, reused across fetches. Each call puts its keys again, and keys put by
     * earlier calls stay in the map.
     */
    Map<String, Object> map = new HashMap<>();
    //列表适配器
    private MyAdapter adapter;
    /**
     * Last parsed response, null until the first one arrives. Each fetch replaces it, and both the
     * item click listener and the adapter read it.
     */
    private ZBbbsListEntity zBbbsListEntity;
    private Integer positiontag;
    /**
     * Replaced on each getzbbbsdata call. The listeners dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog proDialog;
    private Handler handler;
    /**
     * Countdown shared by refresh and load more. It starts at 20 and each action of either kind
     * lowers it by one, and a fetch runs only while the lowered value is above zero. So the first
     * 19 actions refetch, and the 20th and later do not.
     */
    private int NUM = 20;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so the delayed runnables in onRefresh and onLoadMore run
        // there and can touch the views.
        handler = new Handler();
        setContentView(R.layout.activity_zbbbs);
        // Must follow setContentView, since binding looks up the ids in the content just set.
        ButterKnife.bind(this);
        initial();
        // Starts the fetch before the adapter exists. This works because the response is delivered
        // later, after onCreate has set the adapter below.
        getzbbbsdata();
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the list's first position is not an entry, so position 1
                // opens checkitems index 0. The URL reaches the web view through the static
                // F.loadurl, not through the intent.
                F.loadurl=zBbbsListEntity.getCheckitems().get(position-1).getUrl();
                Intent intent=new Intent(ZBbbsActivity.this,ZBbbsWebviewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        // For a bbsType other than "0" or "1", no title is set here.
        if(F.bbsType.equals("0")){
            setToolbarTitle(getString(R.string.home_title1));
        }else if(F.bbsType.equals("1")){
            setToolbarTitle(getString(R.string.home_title2));
        }
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms before refetching.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When NUM is 1, this lowers it to 0 and skips the whole block, including
                // stopRefresh and the refresh-time label.
                NUM--;
                if (NUM > 0) {
                    getzbbbsdata();
                    tvSelview.stopRefresh();
                    Date date = new Date(System.currentTimeMillis());
                    // Formats the refresh time as 24-hour hours and minutes, for example 14:05.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String del = sdf.format(date);
                    tvSelview.setRefreshTime(del);
                    ToastUtil.show(ZBbbsActivity.this, getString(R.string.xlistview_header_end));
                }

            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                // Unlike onRefresh, stopLoadMore runs before the NUM check, so the footer stops
                // even after the countdown is spent.
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getzbbbsdata();
                    ToastUtil.show(ZBbbsActivity.this, getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // A refresh or load still waiting out its delay must not fetch for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    //公告
    public void getzbbbsdata() {
        // Type "0" sends database and view names with a fixed server host. Type "1" sends
        // employee, cost-center and company fields. Both send the phone and token.
        if(F.bbsType.equals("0")){
            map.put("db", F.NOTES_DATABASEzbgg);
            map.put("db_vw", F.NOTES_VIEWzbgg1);
            map.put("server", "notes-server.example");
            map.put("mobile", F.phone);
            map.put("token", F.token);
        }else if(F.bbsType.equals("1")){
            map.put("empno", F.empno);
            map.put("costCenter", F.costCenter);
            map.put("companyString", F.ou1);
            map.put("db_vw", F.NOTES_VIEWgsgg1);
            map.put("mobile", F.phone);
            map.put("token", F.token);
        }
        // The dialog is dismissed in the error listener or in parseObjectNew, for every code.
        proDialog = ProgressDialog.show(ZBbbsActivity.this, "", "数据加载中");
        RequestQueue mQueue = HttpUtil.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject(map);
        JsonObjectRequest jsonObjectRequest = null;
        if(F.bbsType.equals("0")){
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Services_Interface.zbgg,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Volley delivers this on the main thread, so parseObjectNew can update the
                    // dialog and adapter directly.
                    parseObjectNew(response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    proDialog.dismiss();
                    ToastUtil.show(ZBbbsActivity.this, getString(R.string.network_unavailable1));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            // Sets a 20 s timeout with zero retries, so a slow server reaches the error listener
            // after a single attempt. The backoff multiplier of 1 has no effect when there are no
            // retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000, 0, 1f));
            mQueue.add(jsonObjectRequest);
        }else if(F.bbsType.equals("1")){
            //公司公告栏
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Services_Interface.gsgg,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseObjectNew(response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    proDialog.dismiss();
                    ToastUtil.show(ZBbbsActivity.this, getString(R.string.network_unavailable1));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000, 0, 1f));
            mQueue.add(jsonObjectRequest);
        }
    }

    //解析
    private void parseObjectNew(String response) {
        Gson gson = new Gson();
        zBbbsListEntity = new ZBbbsListEntity();

        //使用Gson方式解析json
        zBbbsListEntity = gson.fromJson(response, ZBbbsListEntity.class);
        // Code 1, and any code other than 9, shows the server message as a toast. Code 9 opens the
        // login-elsewhere dialog. Each branch dismisses the progress dialog.
        if (zBbbsListEntity.getCode() == 1) {
            proDialog.dismiss();
            ToastUtil.show(ZBbbsActivity.this, zBbbsListEntity.getMsg());
        } else if(zBbbsListEntity.getCode() == 9){
            proDialog.dismiss();
            showdialog(ZBbbsActivity.this);
        }else {
            proDialog.dismiss();
            ToastUtil.show(ZBbbsActivity.this, zBbbsListEntity.getMsg());
        }

        // Runs for every code, but getCount reports rows only for code 1, so any other code, for
        // example 9, leaves the list showing zero rows.
        adapter.setData(ZBbbsActivity.this, zBbbsListEntity.getCheckitems());

    }
    /**
     * 电子公告通知适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * 数据列表
         */
        List<ZBbbsListEntity.CheckitemsBean> entrusts;

        /**
         * Stores the inflater and context that getView needs. This must happen before the first
         * getView, which holds here because getCount stays 0 until a response has been parsed.
         */
        public void setData(Context _context, List<ZBbbsListEntity.CheckitemsBean> data) {
            mContext = _context;
            mLayoutInflater = LayoutInflater.from(_context);
            this.entrusts = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts rows from the activity's zBbbsListEntity rather than from entrusts. With no
            // response yet, or with a code other than 1, it returns 0.
            if (zBbbsListEntity != null && zBbbsListEntity.getCode() == 1) {
                return zBbbsListEntity.getCheckitems().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * 填充器
         */
        private LayoutInflater mLayoutInflater;

        /**
         * 上下文
         */
        private Context mContext;

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a row only when no recycled view is passed in, and caches its two TextViews
            // in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.zbbbs_item, null);
                holder = new ViewHolder();
                holder.tvsubject = convertView
                        .findViewById(R.id.tv_subject);
                holder.tvbbsdate = convertView
                        .findViewById(R.id.tv_bbsdate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads row i from the activity's last response. getCount keeps i below that
            // response's item count.
            if (zBbbsListEntity != null) {
                holder.tvsubject.setText(zBbbsListEntity.getCheckitems().get(i).getSubject());

                holder.tvbbsdate.setText(zBbbsListEntity.getCheckitems().get(i).getComposedateforapp());


            }
            return convertView;
        }

        class ViewHolder {
            public TextView tvsubject;
            public TextView tvbbsdate;
        }
    }
    //异地登录提醒dialog
    public void showdialog(final Activity a) {
        // Builds the login intent up front. The dialog has only a confirm button, which dismisses
        // the dialog and starts the login screen without finishing this activity.
        final Intent mainIntent = new Intent(a,
                LoginPageActivity.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(mainIntent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
