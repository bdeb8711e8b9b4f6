/*
 * Shows one list of car-use applications fetched from the server. The list variant is chosen by
 * the integer index passed to newInstance and sent as key. Loading waits until onViewCreated and a
 * true visibility hint have both set their flags; loadData then binds views, sets the adapter,
 * registers the pull listeners and calls getdata. getdata posts to the view endpoint,
 * parseObjectNew stores the whole response in carApplyViewEntity, and MyAdapter reads rows
 * straight from that field. Tapping a row opens CarApplyFormActivity with the row's fields; in the
 * key "3" variant a row button confirms and calls deleteItem, and a response code of 9 from either
 * request leads to showdialog.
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
import android.text.TextUtils;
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
import com.example.achcoasystemad.Activity.Affairs.CarApplyFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Entity.Affairs.CarApplyViewEntity;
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

/**
 * 用车申请
 */
public class Fragment_AF_CarApply extends BaseFragment implements XListView.IXListViewListener {

    /**
     * The pull-to-refresh list. ButterKnife binds it only inside loadData, so it stays null until
     * the lazy load has run.
     */
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    Unbinder unbinder;
    /**
     * Assigned in loadData and used by onRefresh and onLoadMore to delay their work by 2000 ms;
     * onDestroy clears its pending work.
     */
    private Handler handler;
    private MyAdapter adapter;
    /**
     * Latest parsed response from getdata. MyAdapter, the item click handler and the delete flow
     * all index into its checkitems list, so replacing it changes what every position refers to.
     */
    private CarApplyViewEntity carApplyViewEntity;
    private DeleteFormEntity deleteFormEntity;
    private ProgressDialog proDialog;
    /**
     * Inflated once and kept across view re-creation; onCreateView returns it again and
     * onDestroyView detaches it from its old parent.
     */
    View view = null;
    /**
     * Shared request parameters. getdata and deleteItem both write into this same map and never
     * clear it, so each request carries every key written so far; for example, a list fetch after
     * a delete also sends server, db and fromno.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The index as a string. It is sent as the key parameter and compared with "1" and "3" in
     * getView to choose which extra rows a list item shows.
     */
    private String key;
    private int index;
    //声明View视图准备就绪
    private boolean mIsPrepare = false;
    //声明View视图的可见
    private boolean mIsVisible = false;
    /**
     * 第一次加载fragment
     */
    private boolean mIsFirstLoad=true;
    /**
     * Sent under the EXTRA_MESSAGE extra with every row click, so the opened form receives this
     * fragment's class name as the value.
     */
    public final static String EXTRA_MESSAGE = "Fragment_AF_CarApply";
    /**
     * Refresh budget shared by pull-to-refresh and load-more. Each one decrements it first, so
     * only 19 of them fetch data (20 goes to 19, …, 1 goes to 0, and from then on nothing
     * is fetched).
     */
    private int NUM=20;

    /**
     * 参数设置
     *
     * @param index
     * @return
     */
    public static Fragment_AF_CarApply newInstance(int index) {
        Fragment_AF_CarApply fragment = new Fragment_AF_CarApply();
        // The index goes into the arguments bundle rather than a field, so onCreate can read it
        // back even when the framework re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index stays 0 and key stays null.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            Log.e("-------index", String.valueOf(index));
            key = String.valueOf(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view when the fragment's view is re-created, so the list and adapter
        // from the earlier load stay in it; attachToRoot is false because the container adds the
        // returned view itself.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }

    /**
     * 在onViewCreated的时候视图已经准备完毕
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view ready before calling lazyLoad. If the fragment became visible before its
        // view existed, this call is the one that starts loading.
        mIsPrepare = true;
        lazyLoad();
    }

    /**
     * 视图可见的时候
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can arrive before or after onViewCreated, so both paths call lazyLoad and it
        // proceeds only once both flags are set.
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * 加载
     */
    @Override
    protected void lazyLoad() {
        // All three flags must be true: view created, visible, and mIsFirstLoad. onDestroyView
        // sets mIsFirstLoad back to true and clears the other two, so a re-created view waits for
        // both signals again.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        } else {
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // getdata runs before the adapter exists, but its response is delivered later on the main
        // thread and calls adapter.setData, by which time the adapter below has been assigned.
        getdata();
        handler = new Handler();
        // Binds tvSelview to the cached view; the list can be used only after this line.
        unbinder = ButterKnife.bind(this, view);
        //实例化适配器
        adapter = new MyAdapter();
        // The adapter starts with a count of 0 because carApplyViewEntity is still null until the
        // first response arrives.
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //设置下拉刷新模式
        tvSelview.setPullRefreshEnable(true);
        //设置上提加载模式
        tvSelview.setPullLoadEnable(true);
        //设置更新监听
        tvSelview.setXListViewListener(this);
        // Row click positions are one ahead of the data index, so position 1 opens
        // checkitems.get(0); every field below is read with position - 1.
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), CarApplyFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                List<CarApplyViewEntity.CheckitemsBean> checkitems = carApplyViewEntity.getCheckitems();
                intent.putExtra("Frmno", checkitems.get(position - 1).getFrmno());
                intent.putExtra("driver", carApplyViewEntity.getCheckitems().get(position - 1).getName());
                intent.putExtra("carNumbel", carApplyViewEntity.getCheckitems().get(position - 1).getNumbel());
                intent.putExtra("type", carApplyViewEntity.getCheckitems().get(position - 1).getType());
                intent.putExtra("status", carApplyViewEntity.getCheckitems().get(position - 1).getFrmstate());
                intent.putExtra("reason", carApplyViewEntity.getCheckitems().get(position - 1).getReasons());
                // Times are joined as date, space, hour, colon, minute; lyr "D", s "8" and f "30"
                // give "D 8:30".
                intent.putExtra("startTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr()+" "+
                        carApplyViewEntity.getCheckitems().get(position - 1).getS()+":"+
                        carApplyViewEntity.getCheckitems().get(position - 1).getF());
                intent.putExtra("endTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr2() +" "+
                        carApplyViewEntity.getCheckitems().get(position - 1).getS2()+":"+
                        carApplyViewEntity.getCheckitems().get(position - 1).getF2());
                intent.putExtra("meetSend", carApplyViewEntity.getCheckitems().get(position - 1).getJieren());
                intent.putExtra("startPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere1());
                intent.putExtra("endPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere2());
                // Passenger text joins name2 and name3 with a space when both are non-empty,
                // otherwise takes whichever one is non-empty, otherwise stays empty; name2 "A"
                // with a null name3 gives "A".
                String name = "";
                boolean empty2 = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2());
                boolean empty3 = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3());
                if (!empty2 && !empty3) {
                    name = carApplyViewEntity.getCheckitems().get(position - 1).getName2()+" "+ carApplyViewEntity.getCheckitems().get(position - 1).getName3();
                }else if (!empty2) {
                    name = carApplyViewEntity.getCheckitems().get(position - 1).getName2();
                }else if (!empty3) {
                    name = carApplyViewEntity.getCheckitems().get(position - 1).getName3();
                }
                intent.putExtra("carpeople", name);
                // Notes follow the same rule using others and others2.
                String notes = "";
                boolean empty = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers());
                boolean empty1 = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2());
                if (!empty && !empty1) {
                    notes = carApplyViewEntity.getCheckitems().get(position - 1).getOthers()+" "+ carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                }else if (!empty) {
                    notes = carApplyViewEntity.getCheckitems().get(position - 1).getOthers();
                }else if (!empty1) {
                    notes = carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                }
                intent.putExtra("carnote", notes);
                startActivity(intent);
            }
        });
    }

    /**
     * Draws rows from the carApplyViewEntity field rather than from entrusts; setData stores the
     * list, and its notifyDataSetChanged call is what makes the list redraw from the field.
     */
    private class MyAdapter extends BaseAdapter {
        List<CarApplyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<CarApplyViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A missing response or any code other than 1 gives an empty list, so getView never
            // reads checkitems from a failed response.
            if (carApplyViewEntity == null) {
                return 0;
            } else if (carApplyViewEntity.getCode() != 1) {
                return 0;
            } else {
                return carApplyViewEntity.getCheckitems().size();
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Each item is inflated once and its views cached in a ViewHolder tag, so recycled
                // rows skip the findViewById calls.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemsign, null);
                viewHolder.rl1_tvleft = convertView.findViewById(R.id.rl1_tvleft);
                viewHolder.rl1_tvcenter = convertView.findViewById(R.id.rl1_tvcenter);
                viewHolder.rl1_tvright = convertView.findViewById(R.id.rl1_tvright);
                viewHolder.rl2_tvleft = convertView.findViewById(R.id.rl2_tvleft);
                viewHolder.rl2_tvcenter = convertView.findViewById(R.id.rl2_tvcenter);
                viewHolder.rl2_tvright = convertView.findViewById(R.id.rl2_tvright);
                viewHolder.rl3_tvleft = convertView.findViewById(R.id.rl3_tvleft);
                viewHolder.rl3_tvright = convertView.findViewById(R.id.rl3_tvright);
                viewHolder.rl4_tvleft = convertView.findViewById(R.id.rl4_tvleft);
                viewHolder.rl4_tvright = convertView.findViewById(R.id.rl4_tvright);
                viewHolder.rl4 = convertView.findViewById(R.id.rl4);
                viewHolder.rl5 = convertView.findViewById(R.id.rl5);
                viewHolder.rl5_btright = convertView.findViewById(R.id.rl5_btright);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (carApplyViewEntity != null) {
                viewHolder.rl1_tvleft.setText("乘车人员:");
                String people="";
                // Same passenger rule as the click handler, but indexed with position directly,
                // since adapter positions are data indices.
                boolean empty2 = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2());
                boolean empty3 = TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3());
                if (!empty2 && !empty3) {
                    people = carApplyViewEntity.getCheckitems().get(position).getName2()+" "+ carApplyViewEntity.getCheckitems().get(position).getName3();
                }else if (!empty2) {
                    people = carApplyViewEntity.getCheckitems().get(position).getName2();
                }else if (!empty3) {
                    people = carApplyViewEntity.getCheckitems().get(position).getName3();
                }

                viewHolder.rl1_tvcenter.setText(people);
                viewHolder.rl1_tvright.setText(carApplyViewEntity.getCheckitems().get(position).getFrmstate());
                viewHolder.rl2_tvleft.setText("乘车理由:");
                viewHolder.rl2_tvcenter.setText(carApplyViewEntity.getCheckitems().get(position).getReasons());
                viewHolder.rl2_tvright.setText(carApplyViewEntity.getCheckitems().get(position).getFrmno());
                viewHolder.rl3_tvleft.setText("乘车日期:");
                // Row 3 shows start and end as one range, for example "D 8:30-D 17:00".
                String startTime = carApplyViewEntity.getCheckitems().get(position).getLyr()+" "+ carApplyViewEntity.getCheckitems().get(position).getS()+":"+ carApplyViewEntity.getCheckitems().get(position).getF();
                String endTime = carApplyViewEntity.getCheckitems().get(position).getLyr2()+" "+ carApplyViewEntity.getCheckitems().get(position).getS2()+":"+ carApplyViewEntity.getCheckitems().get(position).getF2();
                viewHolder.rl3_tvright.setText(startTime+"-"+endTime);
                // Only key "1" fills the next-signer row; any other key hides it. key is fixed for
                // the fragment, so every row in one list follows the same branch.
                if (key.equals("1")) {
                    viewHolder.rl4_tvleft.setText("下一签办:");
                    viewHolder.rl4_tvright.setText(carApplyViewEntity.getCheckitems().get(position).getNextsigner());
                } else {
                    viewHolder.rl4.setVisibility(View.GONE);
                }

                // Only key "3" wires the void button; other keys hide its row.
                if (key.equals("3")) {
                    viewHolder.rl5_btright.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.form_zuofei_confirm_title));
                            // The delete runs from the negative button, labelled with the confirm
                            // text; the positive button carries the cancel string and only closes
                            // the dialog.
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // frmno, db and server are read when the user confirms, from
                                    // the current response, and the adapter position is passed on
                                    // so a successful delete can remove that same index.
                                    String frmno = carApplyViewEntity.getCheckitems().get(position).getFrmno();
                                    String db = carApplyViewEntity.getDb();
                                    String server = carApplyViewEntity.getServer();
                                    deleteItem(server, db, frmno,position);
                                }
                            });
                            builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            builder.create().show();
                        }
                    });

                } else {
                    viewHolder.rl5.setVisibility(View.GONE);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the lazy-load flags so a re-created view loads only after onViewCreated and a new
        // visibility hint.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        if (view != null) {
            // The kept view must leave its old container, because onCreateView hands the same
            // instance to the next container and a view can have only one parent.
            ViewGroup vp = (ViewGroup) view.getParent();
            vp.removeView(view);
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
        // Both listeners wait 2000 ms before acting, and the refresh indicator is stopped on every
        // run, even when the budget is spent and nothing is fetched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                //结束刷新
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();
                    //设置当前时间
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    String time = formatter.format(date);
                    tvSelview.setRefreshTime(time);
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load more fetches the same full list as a refresh; no page value is sent, and
                // parseObjectNew replaces the stored response, so the rows are replaced rather
                // than extended.
                NUM--;
                //结束加载
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getdata();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    public void getdata() {
        Log.d("FRAGMENT", key + "视图准备="+mIsPrepare+",视图可见="+mIsVisible+",第一次加载="+mIsFirstLoad);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", key);
        // A new dialog is assigned on every call. Only the latest one is referenced, so the one
        // the field still holds is dismissed first.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        final RequestQueue queue = HttpUtil.getRequestQueue(getContext());
        // The map is handed to HttpUtil.getRequestUrl together with the endpoint; this
        // StringRequest overrides nothing, so the map is sent only through that URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.affairs_gwpc_view, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response that arrives after the fragment has left its activity is dropped
                // before any dialog, context or adapter use.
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
        }) {
        };
        // Each attempt waits up to 20 seconds and is not retried, since the retry count is 0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void parseObjectNew(String response) {
        Gson gson = new Gson();
        // The whole response replaces carApplyViewEntity, which is what makes getCount and getView
        // follow the new data.
        carApplyViewEntity = gson.fromJson(response, CarApplyViewEntity.class);
        if (carApplyViewEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (carApplyViewEntity.getCode() == 9) {
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
        }
        adapter.setData(carApplyViewEntity.getCheckitems());
    }

    //根据编号删除表单
    public void deleteItem(String server, String db, String fromno,final int position) {
        // Adds the form number and device details to the shared map, which is then sent as a JSON
        // body, unlike getdata, which passes the map to getRequestUrl.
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
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        final RequestQueue queue = HttpUtil.getRequestQueue(getContext());
        // The JSON body is built from the whole shared map, so it also carries the key written by
        // the last getdata.
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.deleteForm;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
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
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Both headers declare JSON, matching the body built from the map.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * On code 1 the row is removed only after the user closes the message dialog, and by index, so
     * the index taken in getView must still match checkitems at that moment.
     */
    private void parseObjectNew1(String response, final int position) {
        Gson gson = new Gson();
        deleteFormEntity = gson.fromJson(response, DeleteFormEntity.class);
        if (deleteFormEntity.getCode() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setMessage(deleteFormEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    carApplyViewEntity.getCheckitems().remove(position);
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

    /**
     * Warns that the account has been logged in on another device and, on confirm, starts
     * LoginPageActivity; the current activity is not finished here.
     */
    public void showdialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
