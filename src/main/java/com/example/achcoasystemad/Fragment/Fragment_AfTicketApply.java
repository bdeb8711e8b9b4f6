/*
 * Shows one list of ticket-purchase forms, chosen by the integer passed to newInstance, in a
 * pull-to-refresh list, and lets the user open a form or, on the drafts list, delete it. Data
 * flows from getdata through a Volley POST to parseObjectNew, which stores the parsed entity in
 * ticketApplyViewEntity. The adapter, the item click handler and the delete flow all read that one
 * field. Loading is put off by lazyLoad until the view exists and the page is visible, and the
 * root view is cached across view recreation. A server code of 9 on either request opens a dialog
 * that leads to the login screen.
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
import com.example.achcoasystemad.Activity.Affairs.TicketApplyFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Entity.Affairs.TicketApplyViewEntity;
import com.example.achcoasystemad.Entity.DeleteFormEntity;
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

public class Fragment_AfTicketApply extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    Unbinder unbinder;
    View view = null;
    /**
     * Shared request parameters: getdata and deleteItem both put into this one map and never clear
     * it, so keys added by a delete (server, db, fromno, device details) are still in it when the
     * list is next requested.
     */
    Map<String, Object> map = new HashMap<>();
    private Handler handler;
    private MyAdapter adapter;//自定义的适配器
    private int index;
    private TicketApplyViewEntity ticketApplyViewEntity;//接口1
    private DeleteFormEntity deleteFormEntity;
    private ProgressDialog proDialog;
    private String key;//标识当前的单据流程

    private boolean mIsPrepare = false;//控件是否准备
    private boolean mIsVisible = false;//是否在前台显示
    /**
     * Nothing in this class sets this to false, so lazyLoad runs loadData every time the page
     * becomes visible while its view is prepared.
     */
    private boolean mIsFirstLoad = true;    //是否是第一次加载数据

    /**
     * The number is stored under "index" in the arguments and read back in onCreate. Arguments are
     * kept by the framework when it recreates a fragment, so the list choice survives recreation.
     */
    public static Fragment_AfTicketApply newInstance(int num) {
        Fragment_AfTicketApply fragment = new Fragment_AfTicketApply();
        Bundle bundle = new Bundle();
        bundle.putInt("index", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    //跳转到表单详情
    public static final String EXTRA_MESSAGE = "Fragment_AfTicketApply";
    /**
     * Shared countdown for both pull gestures. Each refresh or load-more decrements it before
     * checking, so with the start value 20 the first 19 pulls refetch, and every pull after that
     * only stops the animation.
     */
    private int NUM = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            Log.e("-------index", String.valueOf(index));
            // key is the index as text. It is sent as the "key" request parameter and is compared
            // in getView, where "1" shows the next-signer row and "3" shows the delete button.
            key = String.valueOf(index);//标识当前的单据流程
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again on later calls. onDestroyView
        // detaches it from its old parent so that it can be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setUserVisibleHint(true) came before the view existed, this call is the one that
        // actually starts the load.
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
        // All three flags must hold: view prepared, page visible and first-load true. Either
        // lifecycle path can arrive first, so both call here, and whichever completes the pair
        // triggers loadData.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        }
        loadData();
    }

    /**
     * The request starts before the adapter exists. Volley delivers the response on the main
     * thread only after this method has returned, so adapter is set by the time parseObjectNew
     * uses it.
     */
    private void loadData() {
        //获取接口数据
        getdata();
        handler = new Handler();
        // Binding here fills tvSelview from the cached view. Every use of tvSelview below, and in
        // the pull callbacks, depends on it.
        unbinder = ButterKnife.bind(this, view);
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //StrictMode.VmPolicy 意思是虚机策略，
        //调用 VmPolicy.Builder() 对policy加策略，然后调用 StrictMode.setVmPolicy(policy) 让策略生效，
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Both gestures are routed to onRefresh and onLoadMore through setXListViewListener(this).
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);

        //为每一项单据设置点击事件
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every extra is read from ticketApplyViewEntity at position - 1, so a click
                // depends on that field still holding the list the rows were drawn from.
                Intent intent = new Intent(getContext(), TicketApplyFormActivity.class);//交通申请单
                intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);

                //加入数据(列表头占一行，所以位置减一)
                intent.putExtra("Form", ticketApplyViewEntity.getCheckitems().get(position - 1).getForm());
                intent.putExtra("Frmno", ticketApplyViewEntity.getCheckitems().get(position - 1).getFrmno());
                intent.putExtra("Frmstate", ticketApplyViewEntity.getCheckitems().get(position - 1).getFrmstate());

                //加入数据(要用到的接口数据)
                intent.putExtra("Tpye", ticketApplyViewEntity.getCheckitems().get(position - 1).getTpye());
                intent.putExtra("Costcenter", ticketApplyViewEntity.getCheckitems().get(position - 1).getCostcenter());
                intent.putExtra("Reason", ticketApplyViewEntity.getCheckitems().get(position - 1).getReason());
                intent.putExtra("Begin", ticketApplyViewEntity.getCheckitems().get(position - 1).getBegin());
                intent.putExtra("End", ticketApplyViewEntity.getCheckitems().get(position - 1).getEnd());
                intent.putExtra("Routing", ticketApplyViewEntity.getCheckitems().get(position - 1).getRouting());
                intent.putExtra("condition", ticketApplyViewEntity.getCheckitems().get(position - 1).getCondition());
                intent.putExtra("desc", ticketApplyViewEntity.getCheckitems().get(position - 1).getDesc());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //还原状态
        mIsFirstLoad = true;
        // With the flags reset, a recreated view goes through lazyLoad again and waits for both
        // onViewCreated and visibility before loading.
        mIsPrepare = false;
        mIsVisible = false;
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

    /**
     * The work is posted with a 2000 ms delay on handler. That handler is created only in
     * loadData, so a pull is handled only after a load has started.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                // stopRefresh runs before the NUM check, so the header animation ends even when no
                // fetch follows.
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();

                    String mTimeString;
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    mTimeString = simpleDateFormat.format(date);
                    // The refresh time is shown as 24-hour hours and minutes, for example 14:05.
                    tvSelview.setRefreshTime(mTimeString);
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        //上拉加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                // As in onRefresh, the footer animation stops whether or not NUM still allows a
                // fetch.
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getdata();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    //获取接口数据
    public void getdata() {
        Log.d("FRAGMENT", key + "视图准备=" + mIsPrepare + ",视图可见=" + mIsVisible + ",第一次加载=" + mIsFirstLoad);
        // Phone and token come from F. key tells the server which of the lists to return.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", key);//根据这个字段来判定是要的哪一个接口

        // Each call shows a new dialog into the same field, dismissing the one it held. A callback
        // dismisses whichever dialog the field holds at that moment.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        String url = HttpUtil.getRequestUrl(Services_Interface.affairs_ticket_view, map);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url

                , new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                // After the fragment is detached, getActivity() returns null, and the callback
                // returns without touching the dialog or the adapter.
                if (getActivity() == null) return;

                proDialog.dismiss();
                parseObjectNew(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }

        ) {
        };
        // Timeout of 20 s with zero retries, so each request gets one attempt. The backoff
        // multiplier only matters when there are retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000
                , 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    private void parseObjectNew(String response) {
        Gson gson = new Gson();

        // The whole response replaces ticketApplyViewEntity. getCount reads its code, so a
        // response with any code other than 1 leaves the list showing zero rows.
        ticketApplyViewEntity = gson.fromJson(response, TicketApplyViewEntity.class);

        // Code 9 opens the login dialog but does not return. setData still runs and redraws the
        // list, which is then empty because the code is not 1.
        if (ticketApplyViewEntity.getCode() == 9) {
            showdialog(getActivity());
        }
        //code=1表示访问成功
        adapter.setData(ticketApplyViewEntity.getCheckitems());
    }

    /**
     * Sends a JSON POST with the server, db and form number taken from the list entity, plus
     * device details. position is carried through to parseObjectNew1 so that the matching row is
     * removed on success.
     */
    public void deleteItem(String server, String db, String fromno, final int position) {
        map.put("server", server);
        map.put("db", db);
        map.put("fromno", fromno);
        map.put("mobile", F.phone);//手机号
        map.put("token", F.token);//登录令牌

        //获取手机设备信息
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());//系统型号
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());//系统设备号
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());//系统版本

        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        // The body is the whole shared map as JSON, so it also carries the key parameter put there
        // by earlier getdata calls.
        JSONObject mJsonObject = new JSONObject(map);
        String url = Services_Interface.deleteForm;
        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, mJsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;
                        proDialog.dismiss();
                        parseObjectNew1(response.toString(), position);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }
        )

        {
            // This map is local and shadows the shared field. It only supplies the JSON Accept and
            // Content-Type headers.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }

        };
        /**
         * 设置请求超时时间
         */
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000
                , 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    private void parseObjectNew1(String response, final int position) {
        Gson gson = new Gson();

        deleteFormEntity = gson.fromJson(response, DeleteFormEntity.class);

        // Code 1 shows the server message, and the row is removed only when that dialog is
        // confirmed. Code 9 leads to login, and any other code toasts the server message.
        if (deleteFormEntity.getCode() == 1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setMessage(deleteFormEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the row by the position captured when the delete button was bound.
                    // getCount reads this same list, so the notify drops one row. For example,
                    // deleting row 2 of 5 leaves 4 rows, and former rows 3 to 5 become 2 to 4.
                    ticketApplyViewEntity.getCheckitems().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            builder.create().show();
        } else if (deleteFormEntity.getCode() == 9) {
            showdialog(getActivity());
        } else {
            ToastUtil.show(getContext(), deleteFormEntity.getMsg());
        }
    }


    //异地登录提醒弹窗
    public void showdialog(final Activity context) {

        // The passed activity builds the dialog and the intent. Confirming dismisses the dialog
        // and starts the login page through the fragment's startActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginPageActivity.class);
                //启动LoginPage
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * getCount reads ticketApplyViewEntity directly and returns its list size only when code is 1,
     * otherwise 0. getItem and getItemId return fixed values, so the click handler and getView
     * index the entity's list themselves.
     */
    private class MyAdapter extends BaseAdapter {
        List<TicketApplyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<TicketApplyViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (ticketApplyViewEntity != null && ticketApplyViewEntity.getCode() == 1) ? ticketApplyViewEntity.getCheckitems().size() : 0;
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
            final ViewHolder holder;
            // A new row inflates the layout and stores its views in a ViewHolder tag. Recycled
            // rows reuse those lookups.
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
                holder.rl4 = convertView.findViewById(R.id.rl4);//下一步签办布局
                holder.rl5 = convertView.findViewById(R.id.rl5);
                holder.rl5_btright = convertView.findViewById(R.id.rl5_btright);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getCount is 0 whenever the entity is null, so this check only matters if getView is
            // reached outside the normal count.
            if (ticketApplyViewEntity != null) {
                holder.rl1_tvleft.setText("购票事由:");
                holder.rl1_tvcenter.setText(ticketApplyViewEntity.getCheckitems().get(position).getReason());
                holder.rl1_tvright.setText(ticketApplyViewEntity.getCheckitems().get(position).getFrmstate());
                holder.rl20_tvleft.setText("行程说明:");
                holder.rl20_tvright.setText(ticketApplyViewEntity.getCheckitems().get(position).getRouting());

                holder.rl2_tvleft.setText("购票类型:");
                holder.rl2_tvcenter.setText(ticketApplyViewEntity.getCheckitems().get(position).getTpye());
                holder.rl2_tvright.setText(ticketApplyViewEntity.getCheckitems().get(position).getFrmno());

                holder.rl3_tvleft.setText("行程日期:");
                String begin = ticketApplyViewEntity.getCheckitems().get(position).getBegin();
                String end = ticketApplyViewEntity.getCheckitems().get(position).getEnd();
                // Begin and end are joined with a hyphen and no spaces, so "A" and "B" display as
                // "A-B".
                holder.rl3_tvright.setText(begin + "-" + end);

                //签办页显示下一签办，其余页隐藏该布局
                if (key.equals("1")) {
                    holder.rl4_tvleft.setText("下一签办:");
                    holder.rl4_tvright.setText(ticketApplyViewEntity.getCheckitems().get(position).getNextsigner());
                } else {
                    holder.rl4.setVisibility(View.GONE);
                }
                //草稿箱显示删除(可点击)布局，并设置删除事件
                if (key.equals("3")) {
                    // The listener is bound again on each getView call, so the captured position
                    // always matches the row currently shown, even in a recycled view.
                    holder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.form_zuofei_confirm_title));
                            // The negative button carries the confirm action and the positive one
                            // cancels. The form number, db and server are read at click time from
                            // the current entity.
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String fromno = ticketApplyViewEntity.getCheckitems().get(position).getFrmno();//接口里的fromno参数
                                    String db = ticketApplyViewEntity.getDb();
                                    String server = ticketApplyViewEntity.getServer();
                                    //删除接口
                                    deleteItem(server, db, fromno, position);
                                }
                            });
                            builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.create().show();
                        }
                    });
                } else {
                    holder.rl5.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView rl1_tvleft;
            TextView rl1_tvcenter;
            TextView rl1_tvright;
            TextView rl20_tvleft;
            TextView rl20_tvright;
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
