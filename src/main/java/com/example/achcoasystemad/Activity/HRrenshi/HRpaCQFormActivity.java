/*
 * Drives one screen for an attendance request on a scheduled or public rest day. It either shows a
 * submitted form read-only, filled from Intent extras, or lets the user fill in and submit a new
 * one. In fill mode, startup loads the shift options and then checks whether the user is the unit
 * manager, which decides whether the sign-flow row is shown. Picking a day part and a shift asks
 * the server for the start time, end time and hours. Submitting checks the fields, checks manager
 * status again, then posts JSON to one of two endpoints. All requests share one parameter map and
 * one progress-dialog field.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Entity.CreatFormEntity;
import com.example.achcoasystemad.Entity.GetDeptManagersEntity;
import com.example.achcoasystemad.Entity.HRrenshi.ScheduleDefineDWSAEntity;
import com.example.achcoasystemad.Entity.HRrenshi.ScheduleDefineDWSAHoursEntity;
import com.example.achcoasystemad.Fragment.Fragment_HRpaCQ;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 人事模块排休公休出勤表单
 * */
public class HRpaCQFormActivity extends BaseActivity {
    /**
     * ButterKnife fills these views in onCreate, so they stay null until ButterKnife.bind has run;
     * initial() depends on that order.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.tv_startDate)
    TextView tvStartDate;
    @BindView(R.id.iv_startDate)
    ImageView ivStartDate;
    @BindView(R.id.tv_hourRangDWS)
    TextView tvHourRangDWS;
    @BindView(R.id.iv_hourRangDWS)
    ImageView ivHourRangDWS;
    @BindView(R.id.tv_startendTime)
    TextView tvStartendTime;
    @BindView(R.id.tv_totalTimes)
    TextView tvTotalTimes;
    /**
     * Holds the approver list as text, split on commas in parseObjectNew3 and sent as deptflow by
     * setFormNotManagers; initial() makes it non-editable so only onActivityResult fills it.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.bt_apply)
    Button btApply;
    @BindView(R.id.di_sign)
    View diSign;

    /**
     * Date picker built once in fill mode only; in view mode it stays null, but no click listener
     * that shows it is attached in that mode.
     */
    private TimePickerView pvTime;
    /**
     * Three-column picker of day part, placeholder and shift, built in fill mode from
     * hourRangList, DWSText1List and DWSTextList.
     */
    private OptionsPickerView pvNoLinkOptions;

    /**
     * Shared by every request that shows a loading dialog; each ProgressDialog.show replaces the
     * reference, and callbacks dismiss whichever dialog it holds at that moment.
     */
    private ProgressDialog proDialog;

    private boolean islMaxCount;        //输入达到29字时置为true，用于到30字时只提示一次
    /**
     * Each response entity is replaced on every parse; getDeptManagersEntity is written by both
     * the startup and the submit manager checks.
     */
    private GetDeptManagersEntity getDeptManagersEntity;
    private CreatFormEntity creatFormEntity;
    private CompanyTableNameEntity companyTableNameEntity;
    private ScheduleDefineDWSAEntity scheduleDefineDWSAEntity;
    private ScheduleDefineDWSAHoursEntity scheduleDefineDWSAHoursEntity;

    private ArrayList<String> hourRangList = new ArrayList<>();     //出勤时段：上半天 下半天 全天
    private ArrayList<String> DWSTextList = new ArrayList<>();      //班别选项
    /**
     * With exactly one item here, options2 is always 0, and options3 alone picks the shift from
     * DWSTextList.
     */
    private ArrayList<String> DWSText1List = new ArrayList<>();     //第二级占位，仅含一个空项

    /**
     * One map serves every request: keys put by earlier calls stay in it, so later URLs and JSON
     * bodies also carry them, and a repeated key takes the newest value.
     */
    Map<String, Object> map = new HashMap<String, Object>();

    private String hourRangString;      //0：上半天，1：下半天，2：全天
    private String DWSTextString;       //班别
    /**
     * DCString and the fields around it are set together only by a successful hours response in
     * parseObjectNew6, or are all cleared by the picker's cancel; both submit methods send them as
     * they are.
     */
    private String DCString;
    private String startTimeString;     //出勤开始时间
    private String endTimeString;       //出勤结束时间
    private String totalTimeString;     //出勤时数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind can find the views by id.
        setContentView(R.layout.activity_hrpa_cqform);
        ButterKnife.bind(this);

        // Runs after binding and before the company-name request, so the mode-specific view setup
        // is in place when responses arrive.
        initial();

        // The back control only closes this screen; requests still in flight keep their callbacks.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取公司表单名称
        getCompanyTableName();
    }

    @Override
    protected void initial() {
        // BaseActivity's own setup runs first; initToolbar and setToolbarTitle come from it and
        // need the bound toolbar.
        super.initial();

        initToolbar();

        // Focus and key input are removed so the field can't be typed into; its text comes only
        // from the sign-flow screen result.
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        Intent intent = getIntent();
        String fromPerson = intent.getStringExtra("EXTRA_MESSAGE");
        // When the sender passes the fragment's marker as EXTRA_MESSAGE, the screen is read-only:
        // inputs lose key listeners and backgrounds, and pickers, sign-flow row and apply button
        // are hidden. A missing or different extra means fill mode.
        if (fromPerson != null && fromPerson.equals(Fragment_HRpaCQ.EXTRA_MESSAGE)) {
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);
            tvStartDate.setBackground(null);
            ivStartDate.setVisibility(View.GONE);
            tvHourRangDWS.setKeyListener(null);
            tvHourRangDWS.setBackground(null);
            tvStartendTime.setKeyListener(null);
            tvStartendTime.setBackground(null);
            tvTotalTimes.setKeyListener(null);
            tvTotalTimes.setBackground(null);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivHourRangDWS.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);

            // The form number from the extras becomes the toolbar title, and the state text goes
            // into the status view.
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));
            etReason.setText(intent.getStringExtra("reason"));
            tvStartDate.setText(intent.getStringExtra("overtimedate"));
            // The code "0" maps to the first half day and "1" to the second; any other value,
            // including "2", is shown as the full day, followed by the shift and its code in
            // parentheses.
            if (intent.getStringExtra("hourRang").equals("0")) {
                tvHourRangDWS.setText("上半天" + " " + intent.getStringExtra("DWSText") + "(" + intent.getStringExtra("DC") + ")");
            } else if (intent.getStringExtra("hourRang").equals("1")) {
                tvHourRangDWS.setText("下半天" + " " + intent.getStringExtra("DWSText") + "(" + intent.getStringExtra("DC") + ")");
            } else {
                tvHourRangDWS.setText("全天" + " " + intent.getStringExtra("DWSText") + "(" + intent.getStringExtra("DC") + ")");
            }
            // Start and end times are joined with a hyphen, the same format parseObjectNew6 uses
            // in fill mode.
            tvStartendTime.setText(intent.getStringExtra("starttime") + "-" + intent.getStringExtra("endtime"));
            tvTotalTimes.setText(intent.getStringExtra("totaltime"));
        } else {
            // The character counter is attached only in fill mode, since view mode hides the
            // counter view.
            TextChange textChange = new TextChange();
            etReason.addTextChangedListener(textChange);

            setToolbarTitle("填写排休公休出勤单");

            // getOptionData fills hourRangList and the placeholder list at once, before
            // initNoLinkOptionsPicker hands those lists to the picker; the shift list is filled
            // later by a network response.
            getOptionData();
            initTimePicker();
            initNoLinkOptionsPicker();

            // Each of the six views gets its own listener instance; onMultiClick routes by view
            // id, so the text and icon of one field do the same thing.
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());
            tvStartDate.setOnClickListener(new MyOnClickListener());
            ivStartDate.setOnClickListener(new MyOnClickListener());
            tvHourRangDWS.setOnClickListener(new MyOnClickListener());
            ivHourRangDWS.setOnClickListener(new MyOnClickListener());
        }
    }

    /*
     * 获取动态显示的选项数据
     * */
    private void getOptionData() {
        // The fixed lists are filled first and synchronously; the shift request then runs in the
        // background and starts the manager check when it succeeds.
        getNoLinkDataType();
        getScheduleDefineDWSA01();
    }

    /**
     * Routes clicks by view id; the date and shift pickers must already be built, which initial()
     * does in fill mode before it attaches these listeners.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        Intent intent;

        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.tv_startDate:
                case R.id.iv_startDate:
                    //时间选择器
                    pvTime.show();
                    break;
                case R.id.tv_hourRangDWS:
                case R.id.iv_hourRangDWS:
                    //出勤时段班别选择器
                    pvNoLinkOptions.show();
                    break;
                case R.id.iv_signflow:
                    // Request code 1 is the only one onActivityResult handles.
                    intent = new Intent(HRpaCQFormActivity.this, CommonSignFlowFormActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.bt_apply:
                    //申请
                    checkForm();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the sign-flow screen, is handled; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the text comes from F.signFlow; the returned Intent is not
                    // read.
                    tvSignflow.setText(F.signFlow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the "n/30" counter after each edit and shows the limit toast once per approach to 30
     * characters.
     */
    class TextChange implements TextWatcher {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            // The count comes from the EditText itself, not from the Editable passed in; typing
            // the 30th character shows "30/30".
            int num = etReason.length();
            idEditorDetailFontCount.setText(num + "/30");
            // The flag is set only at 29, so the toast appears when the text goes from 29 to 30; a
            // paste that jumps from 28 to 30 shows none. After the toast the text must fall back
            // to 29 before another one.
            if (num == 29) {
                islMaxCount = true;
            }
            if (num == 30 && islMaxCount) {
                ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
        }
    }

    /*
     * TimePickerView:时间选择器
     * */
    private void initTimePicker() {
        //设置可选日期范围为，今天到次年年末
        Calendar selectedDate = Calendar.getInstance();
        // Only year, month and day are set, so the lower bound keeps the current time of day; the
        // earliest pick is today.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 with day 31 is the last day of next year; for a
        // current year Y the range ends on December 31 of Y+1.
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);

        // Only year, month and day columns are shown; a confirmed pick writes the date in
        // getYearMonthDate's format, the text checkForm reads.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartDate.setText(getYearMonthDate(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling clears the date, so checkForm will ask for one again.
                        tvStartDate.setText("");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog view is anchored to the bottom at full width with no side margins; if the
        // picker gives no dialog this styling is skipped.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window may be null before it is attached, so animation, gravity and dim are set
            // only when it exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /*
     * 时间格式转换：2020/01/01
     * */
    private String getYearMonthDate(Date date) {
        // Four-digit year, then two-digit month and day, joined by slashes; a new formatter is
        // made per call and uses the default locale.
        String dateFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /*
     * OptionsPickerView单选选择器
     * */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        // On confirm, the day-part label picks hourRangString and the shown text, the shift comes
        // from options3, and the hours request follows.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Labels are compared rather than indices: picking the second label and the third
                // shift gives hourRangString "1" and DWSTextString DWSTextList.get(2); any label
                // other than the first two becomes "2".
                if (hourRangList.get(options1).equals("上半天")) {
                    hourRangString = "0";
                    tvHourRangDWS.setText(hourRangList.get(options1) + " " + DWSTextList.get(options3));
                } else if (hourRangList.get(options1).equals("下半天")) {
                    hourRangString = "1";
                    tvHourRangDWS.setText(hourRangList.get(options1) + " " + DWSTextList.get(options3));
                } else {
                    hourRangString = "2";
                    tvHourRangDWS.setText(hourRangList.get(options1) + " " + DWSTextList.get(options3));
                }

                // Stored before the request because setScheduleDefineDWSAHours sends this value as
                // DWSText.
                DWSTextString = DWSTextList.get(options3);

                // The text set above is temporary; a successful response rewrites it with the
                // shift code and fills times and hours.
                setScheduleDefineDWSAHours();
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing all six selection fields and the three views keeps them in
                        // step; an empty hours view then blocks submission in checkForm.
                        hourRangString = "";
                        DWSTextString = "";
                        DCString = "";
                        startTimeString = "";
                        endTimeString = "";
                        totalTimeString = "";
                        tvHourRangDWS.setText("");
                        tvStartendTime.setText("");
                        tvTotalTimes.setText("");
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setTitleText("请选择出勤时段班别")
                .setItemVisibleCount(5)
                .build();
        // The three lists are bound together; the shift column comes from DWSTextList, which the
        // shift request fills.
        pvNoLinkOptions.setNPicker(hourRangList, DWSText1List, DWSTextList);
        // The first item of every column is preselected when the picker opens.
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
    }

    /*
     * ArrayList<String>中添加选项
     * */
    private void getNoLinkDataType() {
        // The labels here must match the strings compared in onOptionsSelect, which map them to
        // codes "0", "1" and "2".
        hourRangList.add("上半天");
        hourRangList.add("下半天");
        hourRangList.add("全天");
        // Exactly one empty entry, so the middle column shows a single blank item.
        DWSText1List.add("");
    }

    /**
     * 获取班别选项
     */
    private void getScheduleDefineDWSA01() {
        // These keys stay in the shared map and also go out with the later manager check.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);

        // This dialog stays open after success; it is dismissed only when the manager check
        // chained from parseObjectNew5 ends.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // The parameter map is passed to HttpUtil.getRequestUrl together with the endpoint to
        // build the request URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getScheduleDefineDWSA01, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew5(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        proDialog.dismiss();
                        ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.network_unavailable1));
                    }
                });
        // A 20-second timeout with zero retries means one attempt; failure goes straight to the
        // error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }

    /*
     * 解析数据
     * */
    private void parseObjectNew5(String result) {
        Gson gson = new Gson();
        // The reply is parsed as JSON; only code 1 counts as success.
        scheduleDefineDWSAEntity = gson.fromJson(result, ScheduleDefineDWSAEntity.class);
        if (scheduleDefineDWSAEntity.getCode() == 1) {
            // Each detail's D value is added in order, so an index in the picker's third column
            // matches the server's order.
            for (int i = 0; i < scheduleDefineDWSAEntity.getDetails().size(); i++) {
                DWSTextList.add(scheduleDefineDWSAEntity.getDetails().get(i).getD().toString());
            }
            // The manager check runs only after the shifts have loaded, and it dismisses the
            // loading dialog.
            checkIsDeptManager();
        } else {
            // Any code other than 1 shows the server message in a dialog that can't be cancelled
            // and leaves the screen when confirmed.
            proDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(scheduleDefineDWSAEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 计算出勤时数
     */
    private void setScheduleDefineDWSAHours() {
        // hourRang and DWSText come from the pick just made in onOptionsSelect.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("hourRang", hourRangString);    //0：上半天，1：下半天，2：全天
        map.put("DWSText", DWSTextString);      //班别

        // A new loading dialog replaces proDialog; the parse or error callback dismisses it.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.hr_HRPaCQ_celTimes, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew6(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        proDialog.dismiss();
                        // The hours no longer match the new pick: checkForm asks for them again.
                        tvTotalTimes.setText("");
                        ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.network_unavailable1));
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }

    /*
     * 解析数据
     * */
    private void parseObjectNew6(String result) {
        Gson gson = new Gson();
        // On code 1, the reply's own day-part code, shift, shift code, times and hours replace the
        // local pick.
        scheduleDefineDWSAHoursEntity = gson.fromJson(result, ScheduleDefineDWSAHoursEntity.class);
        if (scheduleDefineDWSAHoursEntity.getCode() == 1) {
            // The same mapping as in view mode: "0" and "1" are the half days, anything else the
            // full day.
            if (scheduleDefineDWSAHoursEntity.getHourrang().equals("0")) {
                tvHourRangDWS.setText("上半天" + " " + scheduleDefineDWSAHoursEntity.getD()
                        + "(" + scheduleDefineDWSAHoursEntity.getDc() + ")");
            } else if (scheduleDefineDWSAHoursEntity.getHourrang().equals("1")) {
                tvHourRangDWS.setText("下半天" + " " + scheduleDefineDWSAHoursEntity.getD()
                        + "(" + scheduleDefineDWSAHoursEntity.getDc() + ")");
            } else {
                tvHourRangDWS.setText("全天" + " " + scheduleDefineDWSAHoursEntity.getD()
                        + "(" + scheduleDefineDWSAHoursEntity.getDc() + ")");
            }
            tvStartendTime.setText(scheduleDefineDWSAHoursEntity.getStarttime() + "-" + scheduleDefineDWSAHoursEntity.getEndtime());
            // This view is what checkForm uses to decide whether the hours have been worked out.
            tvTotalTimes.setText(scheduleDefineDWSAHoursEntity.getHours());

            // These six values are what the submit methods send, so the server's values win over
            // the picker's labels.
            hourRangString = scheduleDefineDWSAHoursEntity.getHourrang();
            DWSTextString = scheduleDefineDWSAHoursEntity.getD();
            DCString = scheduleDefineDWSAHoursEntity.getDc();
            startTimeString = scheduleDefineDWSAHoursEntity.getStarttime();
            endTimeString = scheduleDefineDWSAHoursEntity.getEndtime();
            totalTimeString = scheduleDefineDWSAHoursEntity.getHours();

            proDialog.dismiss();
        } else {
            // Failure dismisses the dialog and offers only a way back, which leaves the screen.
            proDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(scheduleDefineDWSAHoursEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 申请排休公休出勤申请
     */
    private void checkForm() {
        // Checks run in order (reason, date, hours) and the first empty one shows its toast and
        // stops; day part and shift are checked only through the hours text.
        if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtil.show(HRpaCQFormActivity.this, "请填写出勤事由");
            return;
        }
        if (TextUtils.isEmpty(tvStartDate.getText().toString().trim())) {
            ToastUtil.show(HRpaCQFormActivity.this, "请选择出勤日期");
            return;
        }
        if (TextUtils.isEmpty(tvTotalTimes.getText().toString().trim())) {
            ToastUtil.show(HRpaCQFormActivity.this, "出勤时数为空");
            return;
        }
        // Manager status is fetched again at submit time instead of reusing the startup result.
        CheckIsDeptManagersign();
    }

    /**
     * 获取公司表单名称
     */
    private void getCompanyTableName() {
        // tableName selects which form's company name the server returns.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_HRpa);

        // No loading dialog here; this request runs beside the shift request started in initial().
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew0(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }

    /*
     * 解析数据
     * */
    private void parseObjectNew0(String result) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(result, CompanyTableNameEntity.class);
        // On code 1 the company name comes from the server and the form title is fixed text.
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("出勤申请单");
        } else {
            // Any other code shows a dialog that can't be cancelled, and confirming it leaves the
            // screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 检测是否单位主管
     */
    private void checkIsDeptManager() {
        // Only username is added; the request also carries every key the shift and company
        // requests left in the map.
        map.put("username", F.usernname);

        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew1(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog dismissed here is the one opened by getScheduleDefineDWSA01.
                        proDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage(getString(R.string.string_getDeptManager_fail));
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }

    /*
     * 检测是否主管-解析数据：加载界面
     * */
    private void parseObjectNew1(String result) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(result, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // Dismissed before branching, ending the loading sequence started by the shift
            // request.
            proDialog.dismiss();
            // The manager field is split on "/" and only the first part is compared: "A/B" gives
            // "A".
            String list[] = getDeptManagersEntity.getDomainzg().split("/");
            //单位主管
            if (F.usernname.equals(list[0])) {
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }
        } else {
            proDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getDeptManager_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 检测是否单位主管 - 解析数据：申请提交
     */
    private void CheckIsDeptManagersign() {
        // Same endpoint and parsing contract as checkIsDeptManager, but the result decides the
        // submission instead of the layout.
        map.put("username", F.usernname);

        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew3(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }

    /*
     * 检测是否主管-解析数据：申请提交
     * */
    private void parseObjectNew3(String result) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(result, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // The first "/" part is the manager name, as in parseObjectNew1.
            String list[] = getDeptManagersEntity.getDomainzg().split("/");
            //单位主管
            if (F.usernname.equals(list[0])) {
                // The negative button, labelled confirm, submits through setFormManagers; the
                // positive, labelled cancel, only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.form_apply_confirm_title));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFormManagers();
                    }
                });
                builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            } else {
                // A user who isn't the manager must first choose a sign flow; an empty one shows a
                // hint and sends nothing.
                String sign = tvSignflow.getText().toString().trim();
                if (TextUtils.isEmpty(sign)) {
                    ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.form_sign_title_hint));
                } else {
                    // The flow is split on commas and its last entry must be the manager: "X,Y,A"
                    // with manager "A" passes, "A,X" does not.
                    String newsign[] = sign.split(",");
                    //申请最后节点审核人为：主管
                    if (newsign[newsign.length - 1].equals(list[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.form_apply_confirm_title));
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setFormNotManagers();
                            }
                        });
                        builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    } else {
                        // The hint ends with the manager's name so the user knows who must be last
                        // in the flow.
                        ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + list[0]);
                    }
                }
            }
        } else {
            // A code other than 1 shows the server message as a toast and keeps the screen open.
            ToastUtil.show(HRpaCQFormActivity.this, getDeptManagersEntity.getMsg());
        }
    }

    /**
     * 申请流程-单位主管
     */
    public void setFormManagers() {
        // User, cost centre and unit keys are written before the form fields; all join what
        // earlier calls left in the map.
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);

        // The date is sent as trimmed picker text; the reason is sent untrimmed.
        map.put("overTimeDate", tvStartDate.getText().toString().trim());
        map.put("reason", etReason.getText().toString());
        map.put("selrang", hourRangString);
        map.put("D", DWSTextString);
        map.put("DC", DCString);
        map.put("startTime", startTimeString);
        map.put("endTime", endTimeString);
        map.put("hours", totalTimeString);
        // frm is always "1" here and in setFormNotManagers.
        map.put("frm", "1");

        // Device details from EquipmentUtil go with the credentials in the body.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // The whole shared map becomes the JSON body, leftover keys from earlier requests
        // included.
        JSONObject jsonObject = new JSONObject(map);
        // The endpoint is used as it is, without HttpUtil.getRequestUrl, so the parameters travel
        // only in the body.
        final String requestUrl = Services_Interface.hr_HRPaCQ_setFormManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                requestUrl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseObjectNew4(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        proDialog.dismiss();
                        ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.network_unavailable1));
                    }
                }
        ) {
            // Both headers declare JSON, matching the body built from the map.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // One 20-second attempt with no retries, as for the other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(jsonObjectRequest);
    }

    /**
     * 申请流程-不是主管
     */
    public void setFormNotManagers() {
        // Same body as setFormManagers plus the approver list, sent to the endpoint for users who
        // aren't the manager.
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);

        map.put("overTimeDate", tvStartDate.getText().toString().trim());
        map.put("reason", etReason.getText().toString());
        map.put("selrang", hourRangString);
        map.put("D", DWSTextString);
        map.put("DC", DCString);
        map.put("startTime", startTimeString);
        map.put("endTime", endTimeString);
        map.put("hours", totalTimeString);

        map.put("frm", "1");
        // The approver list goes as the trimmed text of the sign-flow field, the same value
        // parseObjectNew3 checked.
        map.put("deptflow", tvSignflow.getText().toString().trim());

        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject(map);
        final String requestUrl = Services_Interface.hr_HRPaCQ_setFormNotManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                requestUrl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both submit paths share parseObjectNew4 for the reply.
                        parseObjectNew4(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        proDialog.dismiss();
                        ToastUtil.show(HRpaCQFormActivity.this, getString(R.string.network_unavailable1));
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(jsonObjectRequest);
    }

    /*
     * 排休公休出勤申请：解析提交数据
     * */
    private void parseObjectNew4(String result) {
        Gson gson = new Gson();
        // The JSON reply is turned back into a string and parsed as CreatFormEntity.
        creatFormEntity = gson.fromJson(result, CreatFormEntity.class);
        // Code 1 is success: the dialog shows the new form number and confirming it leaves the
        // screen.
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaCQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("排休公休出勤申请单开立成功");
            builder.setMessage("单号为：" + creatFormEntity.getFrmno());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        } else if (creatFormEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(HRpaCQFormActivity.this, creatFormEntity.getMsg());
        }
    }

    /*
     * 触摸屏幕后，隐藏键盘
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down can hide the keyboard; the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go through the same window-then-onTouchEvent steps the platform's default
        // dispatch uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside it; a null or
     * non-EditText focus gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The view's top-left corner in window coordinates is compared with the touch point,
            // both measured in the window.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 异地登录提醒
     */
    public void showdialog(Activity activity) {
        // This dialog can be cancelled, unlike the others here; only its confirm button opens the
        // login screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The login screen opens on top; this activity is not finished here.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
