/*
 * Shows a month calendar of one employee's HR schedule, lets the user page between months, and
 * loads each month's days from the server. yearKey and monthKey hold the month on screen. The
 * arrow callbacks update them, shift the calendar with monthChange and, about 100 ms later, call
 * getHRScheduledata, which posts the keys together with the login values from F. The response goes
 * to parseObjectNew: it toasts the server message for code 1 and any other code except 9, opens
 * the re-login dialog on code 9, and always rebuilds the 31-entry day list for the calendar. Arrow
 * clicks within one second of the previous accepted click are ignored.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.HRrenshi.HRScheduleEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.DateUtilCommon;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.example.achcoasystemad.View.CustomCalendar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRScheduleActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cal)
    CustomCalendar cal;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    /**
     * Day entries handed to the calendar; parseObjectNew replaces this with a new list on each
     * response, so a reference kept from an older call still points at the old days.
     */
    private List<DaySchdule> list;
    /**
     * Request parameters reused across calls; each fetch overwrites the same seven keys, so no
     * value from an earlier month carries over.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Replaced by each fetch, and dismissed by both the response path and the error path.
     */
    private ProgressDialog proDialog;
    /**
     * Null until the first response arrives, then set to whatever Gson parses, which may itself be
     * null.
     */
    private HRScheduleEntity hrScheduleEntity;
    /**
     * Year and month now on screen, kept as strings that go straight into the request; the arrow
     * handlers change them before each fetch.
     */
    private String yearKey;
    private String monthKey;
    private String montha;
    /**
     * Last month the right arrow may reach, one month after the current one; it is compared as
     * text against yearKey and monthKey.
     */
    private String Maxyear;
    private String Maxmonth;
    private int year;
    private int month;
    /**
     * Builds placeholder days, wires the back button and the calendar arrows, shows the current
     * month and starts the first fetch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_schedule);
        // initial runs before ButterKnife.bind, so it must not use the @BindView fields, which are
        // still null at that point.
        initial();
        ButterKnife.bind(this);
        list = new ArrayList<>();
        // On a new instance no response has arrived yet, so hrScheduleEntity is null here and the
        // placeholder branch below is the one that runs.
        if(hrScheduleEntity!=null){
            for (int i = 0; i <= hrScheduleEntity.getDetails().size(); i++) {
                list.add(new DaySchdule( Integer.valueOf( hrScheduleEntity.getDetails().get(i).getDay()),  hrScheduleEntity.getDetails().get(i).getSchedule()));
            }
        }else{

            // 31 placeholder days, numbered 1 to 31.
            for (int i = 0; i <= 30; i++) {

                list.add(new DaySchdule(i + 1, ""));
            }

        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        // The current month sets both the starting keys and the upper paging limit.
        Date date = new Date(System.currentTimeMillis());
        String thisYear = DateUtilCommon.formatDirDateYear(date);
        String thisMonth = DateUtilCommon.formatDirDateMonth(date);
        yearKey = thisYear;
        monthKey = thisMonth;
        // Example: month "12" of year Y gives Maxyear Y+1 and Maxmonth "01"; month "09" gives
        // "10", and "03" gives "4", which is padded to "04" the same way the arrow handlers pad
        // monthKey.
        if(thisMonth.equals("12")){
            Maxyear =String.valueOf(Integer.valueOf(thisYear) +1);
            Maxmonth="01";
        }else{
            Maxyear = thisYear;
            Maxmonth = String.valueOf(Integer.valueOf(thisMonth) + 1);
            if (Maxmonth.length() == 1) {
                Maxmonth = "0" + Maxmonth;
            }
        }
        // The title drops the month's leading zero through Integer.valueOf, so "03" shows as 3月;
        // the days shown are only placeholders until the fetch responds.
        cal.setRenwu(thisYear + "年" + Integer.valueOf(thisMonth) + "月", list);
        // The first fetch uses the keys just set to the current month.
        getHRScheduledata();
        cal.setOnClickListener(new CustomCalendar.onClickListener() {
            @Override
            public void onTitleClick(String date, Date curTime) {

            }

            @Override
            public void onLeftRowClick() {
                // 获取当前系统时间
                long curClickTime = System.currentTimeMillis();
                // 使用当前点击时间戳 - 上次的时间点击戳
                if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    lastClickTime = curClickTime;
                    //两次点击时间间隔大于设置中的间隔，可以执行想要的操作（请求数据）
                    System.out.println("点击了并请求");
                    Log.d("aa", "执行了点击");

                    ToastUtil.show(HRScheduleActivity.this, getString(R.string.HRSchedule_last_month));
                    //上个月
                    if (monthKey.equals("01")) {
                        monthKey = "12";
                        yearKey = String.valueOf(Integer.valueOf(yearKey) - 1);
                    } else {
                        monthKey = String.valueOf(Integer.valueOf(monthKey) - 1);
                        if (monthKey.length() == 1) {
                            monthKey = "0" + monthKey;
                        }
                    }
                    // Shifts the calendar back one month; the keys were changed before this step,
                    // so the fetch that follows asks for the new month.
                    cal.monthChange(-1);

                       // Waits 100 ms on a separate thread, then runs getHRScheduledata on the UI
                       // thread, where its ProgressDialog has to be shown; an exception here is
                       // swallowed, and that month is then not fetched.
                       new Thread() {
                              @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    HRScheduleActivity.this.runOnUiThread(new Runnable(){
                                      @Override
                                    public void run() {
                                          getHRScheduledata();
                                    }
                                   });
                               } catch (Exception e) {
                              }
                            }
                        }.start();

                } else {
                    // 两次点击时间间隔小于设置中的间隔，不执行操作
                    // 为了防止二次点击
                    Log.d("bb", "终止了点击事件");
                    System.out.println(lastClickTime);
                    System.out.println("点击了不请求");
                }
            }

            @Override
            public void onRightRowClick() {
                // 获取当前系统时间
                long curClickTime = System.currentTimeMillis();
                // 使用当前点击时间戳 - 上次的时间点击戳
                if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    lastClickTime = curClickTime;
                    //两次点击时间间隔大于设置中的间隔，可以执行想要的操作（请求数据）
                    //已到可查看的最大月份时不再翻页
                    if(yearKey.equals(Maxyear)&&monthKey.equals(Maxmonth)){
                        ToastUtil.show(HRScheduleActivity.this,getString(R.string.hrSchedule_max));
                    }else{
                        System.out.println("点击了并请求");
                        Log.d("aa", "执行了点击");

                        ToastUtil.show(HRScheduleActivity.this, getString(R.string.HRSchedule_next_month));
                        //下个月
                        if (monthKey.equals("12")) {
                            monthKey = "01";
                            yearKey = String.valueOf(Integer.valueOf(yearKey) + 1);
                        } else {
                            monthKey = String.valueOf(Integer.valueOf(monthKey) + 1);
                            if (monthKey.length() == 1) {
                                monthKey = "0" + monthKey;
                            }
                        }
                        cal.monthChange(1);

                        // Same delayed fetch on the UI thread as for the left arrow.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    HRScheduleActivity.this.runOnUiThread(new Runnable(){
                                        @Override
                                        public void run() {
                                            getHRScheduledata();
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }.start();
                    }


                } else {
                    // 两次点击时间间隔小于设置中的间隔，不执行操作
                    // 为了防止二次点击
                    Log.d("bb", "终止了点击事件");
                    System.out.println(lastClickTime);
                    System.out.println("点击了不请求");
                }


            }

            @Override
            public void onDayClick(int week, String DayDate, DaySchdule objs) {
                Log.w("", "点击了日期:" + DayDate);
            }

            @Override
            public void onWeekClick(int week, String date) {

            }
        });
    }

    @Override
    protected void initial() {
        // Base setup runs before the toolbar setup and the title.
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.hrSchedule_Title));
    }

    /***********************************************************************************
     Function:获取HR排班
     ***********************************************************************************/
    public void getHRScheduledata () {
         // The values from F are read on each call, so a changed login or token is picked up by
         // the next fetch.
         map.put("mobile", F.phone);
         map.put("year", yearKey);
         map.put("month", monthKey);
        map.put("empno", F.empno);
        map.put("token", F.token);
        map.put("OU1", F.ou1);
        map.put("costCenter", F.costCenter);
        // Each call shows a new dialog and overwrites proDialog; the response and error callbacks
        // dismiss whatever proDialog refers to when they run.
        proDialog = ProgressDialog.show(HRScheduleActivity.this,
                "", "数据加载中");
        RequestQueue requestQueue = HttpUtil.getRequestQueue(HRScheduleActivity.this);
        // The parameters reach the server only through HttpUtil.getRequestUrl with the endpoint,
        // since this request overrides no body methods.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.HRSchedule_person, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        proDialog.dismiss();
                        parseObjectNew(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HRScheduleActivity.this, getString(R.string.network_unavailable1));

            }
        })
        {
        };
        // 20-second timeout with no retries, so a slow or failed request goes to the error
        // listener after a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Static, so it outlives a recreated activity and is shared with any other instance.
     */
    private static long lastClickTime;
    /**
     * 两次点击时间间隔，单位毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    //将接收到的Json对象解析到实体类中
    private void parseObjectNew(String result) {
        Gson gson = new Gson();
        hrScheduleEntity = new HRScheduleEntity();
        // Gson returns null for an empty response, which shows the network message. The new
        // HRScheduleEntity() created just before is always replaced.
        hrScheduleEntity = gson.fromJson(result, HRScheduleEntity.class);
        // Every branch dismisses the dialog; a null result shows the network message, code 9 leads
        // to re-login, and any other non-null result shows the server's message.
        if (hrScheduleEntity == null) {
            proDialog.dismiss();
            ToastUtil.show(HRScheduleActivity.this, getString(R.string.network_unavailable1));
        } else if (hrScheduleEntity.getCode() == 1) {
            proDialog.dismiss();
            ToastUtil.show(HRScheduleActivity.this, hrScheduleEntity.getMsg());

        } else if (hrScheduleEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(HRScheduleActivity.this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(HRScheduleActivity.this, hrScheduleEntity.getMsg());
        }
        list.removeAll(Collections.singleton(true));

        // A fresh list is built whatever the code above was, so a response without details still
        // resets the calendar to blank days.
        list = new ArrayList<>();
        if (hrScheduleEntity != null) {
            if (hrScheduleEntity.getDetails() != null) {
                // Always produces 31 entries: detail i-1 fills slot i while details last, and the
                // remaining slots get the number i with an empty schedule. Example: 30 details
                // fill slots 1 to 30, slot 31 is blank, and any details past the 31st are ignored.
                for (int i = 1; i <= 31; i++) {
                    if (hrScheduleEntity.getDetails().size() >= i) {
                        // The day comes from the detail's own getDay, not from i, so each entry
                        // keeps the day number the server sent.
                        list.add(new DaySchdule(Integer.valueOf( hrScheduleEntity.getDetails().get(i - 1).getDay()),  hrScheduleEntity.getDetails().get(i - 1).getSchedule()));

                    } else {
                        list.add(new DaySchdule(i, ""));

                    }
                }
            } else {
                for (int i = 0; i <= 30; i++) {
                    list.add(new DaySchdule(i + 1, ""));
                }
            }
        }else {
            for (int i = 0; i <= 30; i++) {
                list.add(new DaySchdule(i + 1, ""));
            }
        }
        // Hands the rebuilt list to the calendar after every response, failures included.
        cal.setRenwu(list);
    }

    //当账号异地登录后提示用户重新登录
    public void showdialog(final Activity activity) {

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

    /**
     * Non-static inner class, so each entry keeps a reference to the activity that created it; day
     * is the day-of-month number and schedule is the text for that day, empty for placeholders.
     */
    public class DaySchdule {

        public int day;
        public String schedule;


        public DaySchdule(int day, String schedule) {
            this.day = day;
            this.schedule = schedule;
        }

    }
}
