/*
 * Runs an overtime application form screen in one of two modes, chosen from the launching intent:
 * a read-only view filled from intent extras, or an editable form. In edit mode, a date picker and
 * a chained pair of start and end time pickers fill the date, the time range and a minute total. A
 * separate sign-flow screen returns the approval chain through onActivityResult. On create the
 * company name is fetched over Volley. On Apply, checkForm validates locally, then a manager
 * lookup checks that the last sign-flow entry is the department manager before setFormNotManagers
 * posts the form as JSON. Every request draws its parameters from the one shared map field.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Entity.CreatFormEntity;
import com.example.achcoasystemad.Entity.GetDeptManagersEntity;
import com.example.achcoasystemad.Fragment.Fragment_HRpaJB;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds the views bound by ButterKnife plus the picker, request and selection state that the
 * listeners and network callbacks below share.
 */
public class HRpaJBSQFormActivity extends BaseActivity {

    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.tv_startDate)
    TextView tvStartDate;
    @BindView(R.id.iv_startDate)
    ImageView ivStartDate;
    @BindView(R.id.tv_startEndTime)
    TextView tvStartEndTime;
    @BindView(R.id.iv_startEndTime)
    ImageView ivStartEndTime;
    @BindView(R.id.tv_totalTimes)
    TextView tvTotalTimes;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Shown checked and locked in view mode when the record is continuous work; in edit mode its
     * checked state becomes the allWork value "1" or "0" on submit.
     */
    @BindView(R.id.cb_lianBan)
    CheckBox cbLianBan;
    /**
     * initial makes this field non-focusable and drops its key listener, so its text can only come
     * from onActivityResult after the sign-flow screen returns.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.ll_lianban)
    LinearLayout llLianban;
    @BindView(R.id.di_lianBan)
    View diLianBan;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.di_sign)
    View diSign;
    /**
     * Last parsed company lookup reply; only its code and company name are read.
     */
    private CompanyTableNameEntity companyTableNameEntity;
    private CreatFormEntity creatFormEntity;
    private TimePickerView pvTime;
    private TimePickerView pvStartEndTime;
    private TimePickerView pvStartEndTime1;
    /**
     * Parameter map shared by every request in this screen; keys are only ever added or
     * overwritten, never removed, so later requests also carry earlier keys, e.g. the final submit
     * still includes tableName and OU1 from the company lookup.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Created in setFormNotManagers and dismissed in every branch of parseObjectNew4 and in that
     * request's error listener.
     */
    private ProgressDialog proDialog;
    /**
     * Set when the reason reaches 29 characters and cleared once the limit toast is shown at 30,
     * so the toast fires only on a step from 29 to 30.
     */
    private Boolean islMaxCount = false;
    /**
     * Start and end of the overtime range as "HH:mm" strings from the time pickers; empty or null
     * means not chosen, and checkForm requires both before submitting.
     */
    private String startTimeString, endTimeString;
    /**
     * Last parsed manager lookup reply, overwritten by both parseObjectNew1 and parseObjectNew3.
     */
    private GetDeptManagersEntity getDeptManagersEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrpa_jbsq_form);
        // Views must be bound before initial(), which reads and changes them right away.
        ButterKnife.bind(this);
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs in both modes, so even the read-only view shows the company name and a lookup
        // failure sends the user back.
        getCompanyTableName();
    }

    /**
     * Keeps the reason counter in step with the text as "len/30" and shows a limit toast once per
     * climb to 30 characters.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the length from the view rather than from s; both hold the same text here.
            int len = etReason.length();
            idEditorDetailFontCount.setText(len + "/" + 30);
            // Example: typing the 29th character sets the flag, the 30th then shows the toast and
            // clears it; a paste jumping from 20 straight to 30 shows the counter but no toast,
            // since the flag was never set.
            if (len == 29) {
                islMaxCount = true;
            }
            if (len == 30 && islMaxCount) {
                ToastUtil.show(HRpaJBSQFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
        }
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        // These three calls keep the sign-flow field read-only so its text cannot drift from what
        // the sign-flow screen returned.
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);
        Intent intent = getIntent();
        String type = intent.getStringExtra("EXTRA_MESSAGE");
        // View mode is chosen only when the extra matches the fragment's constant; any other
        // value, or no extra, opens the editable form.
        if (type != null && type.equals(Fragment_HRpaJB.EXTRA_MESSAGE)) {
            // Strips backgrounds, edit icons and key listeners so the record looks like plain
            // text, and hides the sign row and Apply button so nothing can be submitted.
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);
            tvStartDate.setBackground(null);
            ivStartEndTime.setVisibility(View.GONE);
            ivStartDate.setVisibility(View.GONE);
            tvStartEndTime.setKeyListener(null);
            tvStartEndTime.setBackground(null);
            tvTotalTimes.setBackground(null);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);
            // In view mode the toolbar title is the form number and the status label shows the
            // stored form state.
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));
            etReason.setText(intent.getStringExtra("reason"));
            tvStartDate.setText(intent.getStringExtra("overtimedate"));
            // Rebuilds the same "start - end" text the edit-mode pickers write.
            tvStartEndTime.setText(intent.getStringExtra("starttime") + " - " + intent.getStringExtra("endtime"));
            tvTotalTimes.setText(intent.getStringExtra("totaltime"));
            // Only "1" keeps the continuous-work row, checked and not clickable; any other value
            // hides the checkbox, its divider and its row.
            if (intent.getStringExtra("allwork").equals("1")) {
                cbLianBan.setChecked(true);
                cbLianBan.setClickable(false);
            } else {
                cbLianBan.setChecked(false);
                cbLianBan.setVisibility(View.GONE);
                diLianBan.setVisibility(View.GONE);
                llLianban.setVisibility(View.GONE);
            }

        } else {
            // Edit mode: the counter watcher, click listeners and pickers are only set up here, so
            // view mode never opens a picker.
            TextChange MyText = new TextChange();
            etReason.addTextChangedListener(MyText);
            Date nowTime = new Date();
            nowTime.toLocaleString();
            // Defaults the date to today as yyyy/MM/dd in GMT+8, the same pattern getYearMonthDate
            // writes and checkForm parses.
            SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy/MM/dd");
            simpleDateFormat0.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            String time0 = simpleDateFormat0.format(nowTime);
            tvStartDate.setText(time0);
            setToolbarTitle("填写加班申请单");
            // Each view gets its own listener instance; all of them route by view id in
            // onMultiClick.
            tvStartEndTime.setOnClickListener(new MyOnClickListener());
            ivStartEndTime.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());
            tvStartDate.setOnClickListener(new MyOnClickListener());
            ivStartDate.setOnClickListener(new MyOnClickListener());
            // Builds all three pickers; MyOnClickListener calls show() on them, which depends on
            // this having run.
            initTimePicker();
        }

    }

    /**
     * Routes clicks from the edit-mode views through onMultiClick, sharing one switch for the
     * date, time range, sign-flow and Apply controls.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        Intent intent;

        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.iv_signflow:
                    intent = new Intent(HRpaJBSQFormActivity.this, CommonSignFlowFormActivity.class);
                    // Request code 1 is the one onActivityResult checks before copying the chosen
                    // sign flow into the form.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.iv_startDate:
                case R.id.tv_startDate:
                    pvTime.show();
                    break;
                case R.id.iv_startEndTime:
                case R.id.tv_startEndTime:
                    // Only the start picker is opened here; confirming a start time in it opens
                    // the end picker itself.
                    pvStartEndTime.show();
                    break;
                case R.id.bt_apply:
                    // Submission never starts directly; checkForm runs local checks and then the
                    // manager lookup first.
                    checkForm();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 updates the field; a cancelled sign-flow screen
        // leaves the previous text.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Takes the sign flow from a value kept on F rather than from the returned intent.
                tvSignflow.setText(F.signFlow);
            }
        }
    }

    /**
     * Builds three bottom-sheet pickers: one for the date and two chained hour-minute pickers for
     * the start and end of the range, all sharing the same range and look.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        //可选日期范围：今天至明年12月31日
        Calendar startDate = Calendar.getInstance();
        // Sets only year, month and day, so the lower bound is today and other fields keep the
        // current time.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December and the upper bound is 31 December of next
        // year.
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the date in the same yyyy/MM/dd form used at startup and parsed in
                // checkForm.
                tvStartDate.setText(getYearMonthDate(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//以对话框形式显示
                .addOnCancelClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View view) {
                        // Cancelling clears the date, so checkForm then stops with the "choose a
                        // date" toast until a new date is picked.
                        tvStartDate.setText("");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//不循环滚动
                .setItemVisibleCount(5)//显示5项
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Restyles the picker's dialog, when it is built as one, to sit full width at the bottom
        // with a slide animation and a light dim.
        Dialog mTimePickerDialog = pvTime.getDialog();
        if (mTimePickerDialog != null) {

            // MATCH_PARENT width with zero side margins lets the picker span the screen width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mTimePickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        //时间选择器
        pvStartEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Shows just the start time and clears the end, so an earlier range cannot
                // survive; the end picker is then opened to finish the pair.
                tvStartEndTime.setText(getHHMM(date));
                startTimeString = getHHMM(date);
                endTimeString = "";
                pvStartEndTime1.show();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})//只显示时、分
                .isDialog(true)//以对话框形式显示
                .addOnCancelClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View view) {
                        // Cancelling the start picker clears the range and the total, so checkForm
                        // blocks submission until both times are chosen again.
                        tvStartEndTime.setText("");
                        tvTotalTimes.setText("");
                        startTimeString = "";
                        endTimeString = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//不循环滚动
                .setItemVisibleCount(5)//显示5项
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Same bottom-sheet styling as the date picker.
        Dialog mTimePickerDialog0 = pvStartEndTime.getDialog();
        if (mTimePickerDialog0 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartEndTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mTimePickerDialog0.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        //时间选择器
        pvStartEndTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Combines the stored start with the chosen end, shows "start - end" and writes
                // the length in minutes to the total field.
                endTimeString = getHHMM(date);
                tvStartEndTime.setText(startTimeString + " - " + endTimeString);
                // substring(0, 2) depends on the "HH:mm" pattern from getHHMM, which always gives
                // a two-digit hour.
                int h = Integer.parseInt(startTimeString.substring(0, 2));
                int m = Integer.parseInt(startTimeString.substring(startTimeString.indexOf(":") + 1));
                int h1 = Integer.parseInt(endTimeString.substring(0, 2));
                int m1 = Integer.parseInt(endTimeString.substring(endTimeString.indexOf(":") + 1));
                // Example: 18:00 to 20:30 gives 1080 and 1230 minutes, so the total is 150; equal
                // times give 0.
                if (((h * 60 + m) <= (h1 * 60 + m1))) {//结束时间不早于开始时间
                    tvTotalTimes.setText(String.valueOf(h1 * 60 + m1 - (h * 60 + m)));
                } else {//跨天
                    // An end earlier than the start is read as the next day, adding 1440 minutes:
                    // 22:30 to 01:15 gives 75 + 1440 - 1350 = 165.
                    tvTotalTimes.setText(String.valueOf(h1 * 60 + m1 + 1440 - (h * 60 + m)));

                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})//只显示时、分
                .isDialog(true)//以对话框形式显示
                .addOnCancelClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View view) {
                        // Cancelling the end picker clears the start as well, so a half-chosen
                        // range is never kept.
                        tvStartEndTime.setText("");
                        tvTotalTimes.setText("");
                        startTimeString = "";
                        endTimeString = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//不循环滚动
                .setItemVisibleCount(5)//显示5项
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Same bottom-sheet styling as the other two pickers.
        Dialog mTimePickerDialog1 = pvStartEndTime1.getDialog();
        if (mTimePickerDialog1 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartEndTime1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mTimePickerDialog1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }


    /**
     * Formats a picked date as yyyy/MM/dd in GMT+8, matching the date pattern checkForm parses.
     */
    private String getYearMonthDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf.format(date);
    }

    /**
     * Four-digit year of the date in GMT+8.
     */
    private String getYear(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf.format(date);
    }

    /**
     * Two-digit month of the date in GMT+8.
     */
    private String getMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf.format(date);
    }

    /**
     * Two-digit day of month of the date in GMT+8.
     */
    private String getDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf.format(date);
    }

    /**
     * Formats a time as 24-hour "HH:mm" in GMT+8; the minute arithmetic in the end picker depends
     * on this fixed shape.
     */
    private String getHHMM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf.format(date);
    }

    /**
     * Checks in a fixed order, reason, date, both times, total, then start after now, and stops at
     * the first failure with a toast; only a form that passes all of them goes on to the manager
     * lookup.
     */
    private void checkForm() {
        //加班事由为空
        if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtil.show(this, "请填写加班事由");
            return;
        }
        //加班日期为空
        String overtimeDate = tvStartDate.getText().toString().trim();
        if (TextUtils.isEmpty(overtimeDate)) {
            ToastUtil.show(this, "请选择加班日期");
            return;
        } else if (TextUtils.isEmpty(startTimeString) || TextUtils.isEmpty(endTimeString)) {
            ToastUtil.show(this, "请选择起讫时间");
            return;
        } else if (TextUtils.isEmpty(tvTotalTimes.getText().toString().trim())) {
            ToastUtil.show(this, "加班时间为空，请选择起讫时间");
            return;
        } else {
            // Parses date and start together, e.g. "2030/05/01 18:00", in the pattern the date and
            // time pickers write.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
            Date startDate = null;
            try {
                startDate = sdf.parse(overtimeDate + " " + startTimeString);
                Date nowTime = new Date(System.currentTimeMillis()); // 获取当前时间

                // A start equal to the current moment also fails, so the start must be strictly in
                // the future.
                if (startDate.getTime() <= nowTime.getTime()) {
                    ToastUtil.show(this, "加班开始时间小于或生于当前时间,请重新选择！");
                    return;
                }
            } catch (ParseException e) {
                // A parse failure is only logged; the flow still goes on to the manager lookup.
                e.printStackTrace();
            }
            // Next step is asynchronous: the lookup reply decides in parseObjectNew3 whether the
            // confirm dialog appears.
            CheckIsDeptManagersign();

        }
    }

    /**
     * Requests the company name for this form's table, sending the employee, cost-center, OU1 and
     * table-name keys as URL parameters from the shared map.
     */
    private void getCompanyTableName() {
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_HRpa);
        RequestQueue mQueue = HttpUtil.getRequestQueue(HRpaJBSQFormActivity.this);
        // The map is turned into the URL by HttpUtil, so the POST body carries nothing here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew0(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a dialog that cannot be dismissed any other way; its
                // button leaves the screen, so the form is never usable without the company
                // lookup.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();

                            }

                        });
                builder.create().show();
            }
        });
        //超时20秒，不重试
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Parses the company lookup reply; code 1 fills the header, any other code shows the same
     * leave-the-screen dialog as a network failure.
     */
    private void parseObjectNew0(String response) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(response, CompanyTableNameEntity.class);
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("加班申请单");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();

                        }

                    });
            builder.create().show();
        }
    }


    /**
     * Looks up the department manager for the current user and passes the reply to
     * parseObjectNew1, which shows or hides the sign-flow row.
     */
    private void checkIsDeptManager() {
        map.put("username", F.usernname);
        RequestQueue mQueue = HttpUtil.getRequestQueue(HRpaJBSQFormActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getDeptManager_fail));
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();

                            }

                        });
                builder.create().show();
            }
        });
        //超时20秒，不重试
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    private void parseObjectNew1(String response) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // The manager string is split on "/" and only the first segment is compared with the
            // user name, e.g. "abc/xyz" compares "abc".
            String[] domainDx = getDeptManagersEntity.getDomainzg().split("/");
            // When the user is the manager, the sign row and its divider are hidden; otherwise
            // both are shown.
            if (F.usernname.equals(domainDx[0])) {
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getDeptManager_fail));
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();

                        }

                    });
            builder.create().show();
        }
    }

    /**
     * Same manager lookup as checkIsDeptManager, but its reply goes to parseObjectNew3, which
     * gates the actual submission.
     */
    private void CheckIsDeptManagersign() {
        map.put("username", F.usernname);
        RequestQueue mQueue = HttpUtil.getRequestQueue(HRpaJBSQFormActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here also leaves the screen, with a fixed message asking the user to
                // log in again.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();

                            }

                        });
                builder.create().show();
            }
        });
        //超时20秒，不重试
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Allows submission only when the sign flow is not empty and its last comma-separated entry
     * equals the manager's first "/" segment; a non-1 code shows the server message instead.
     */
    private void parseObjectNew3(String response) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            String[] domainDx = getDeptManagersEntity.getDomainzg().split("/");
            String signFlow = tvSignflow.getText().toString().trim();
            // An empty sign flow only shows a hint; nothing is submitted and the user stays on the
            // form.
            if (TextUtils.isEmpty(signFlow)) {
                ToastUtil.show(HRpaJBSQFormActivity.this, getString(R.string.form_sign_title_hint));
            } else {
                String[] signFlowArray = signFlow.split(",");
                // Example: a sign flow "a,b,c" ends in "c", and a manager value "c/xyz" yields
                // "c", so the confirm dialog opens; a sign flow ending in "b" instead shows a
                // toast naming "c".
                if (signFlowArray[signFlowArray.length - 1].equals(domainDx[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.form_apply_confirm_title));
                    // The confirm action sits on the negative button and the cancel label on the
                    // positive one; confirming calls setFormNotManagers.
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setFormNotManagers();
                                }

                            });
                    // Cancelling only closes the dialog; the form keeps its values.
                    builder.setPositiveButton(getString(R.string.cancle),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });
                    builder.create().show();
                } else {
                    ToastUtil.show(HRpaJBSQFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + domainDx[0]);
                }

            }

        } else {
            // Any code other than 1 shows the server's message and submits nothing.
            ToastUtil.show(HRpaJBSQFormActivity.this, getDeptManagersEntity.getMsg());
        }
    }

    /**
     * Adds the form fields, the session values and device details to the shared map, then posts
     * the whole map as a JSON body with a progress dialog showing until the reply or error.
     */
    public void setFormNotManagers() {
        String istrue;
        // Continuous work is sent as the string "1" when checked and "0" otherwise.
        if (cbLianBan.isChecked()) {
            istrue = "1";
        } else {
            istrue = "0";
        }
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);
        // Date, times and total are sent in the text forms the pickers produced: yyyy/MM/dd,
        // "HH:mm" and minutes.
        map.put("overTimeDate", tvStartDate.getText().toString().trim());
        map.put("reason", etReason.getText().toString());
        map.put("startTime", startTimeString);
        map.put("endTime", endTimeString);
        map.put("totalTime", tvTotalTimes.getText().toString().trim());
        map.put("allWork", istrue);
        map.put("deptflow", tvSignflow.getText().toString().trim());
        map.put("frm", "1");

        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        // Shown before the request is queued; both listeners below must dismiss it.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mQueue = HttpUtil.getRequestQueue(HRpaJBSQFormActivity.this);
        // The JSON body holds every key in the shared map, including those added by the earlier
        // lookups.
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.hr_HRPaJB_setFormNotManagers;
        // Unlike the lookups, this request sends its data in the body and not in the URL.
        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseObjectNew4(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress dialog is closed and a toast shown, leaving the
                // form filled so the user can retry Apply.
                proDialog.dismiss();
                ToastUtil.show(HRpaJBSQFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            //重写getHeaders方法
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON both accepted and sent, in UTF-8, so the Chinese text in the
                // reason field reaches the server as JSON.
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Accept", "application/json");
                headerMap.put("Content-Type", "application/json; charset=UTF-8");
                return headerMap;
            }
        };
        //设置网络请求超时的时间
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }

    /**
     * Reads the submit reply: code 1 shows the new form number and leaves the screen, code 9 shows
     * the remote-login dialog, any other code shows the server message; each branch closes the
     * progress dialog.
     */
    private void parseObjectNew4(String response) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(response, CreatFormEntity.class);
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            // Drops the key listener from the Apply button after a successful submit.
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBSQFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("加班申请单开立成功");
            builder.setMessage("单号为：" + creatFormEntity.getFrmno());
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaving is tied to the dialog's button, and the dialog cannot be
                            // cancelled otherwise, so the user always sees the form number first.
                            onBackPressed();

                        }

                    });
            builder.create().show();
        } else if (creatFormEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(HRpaJBSQFormActivity.this, creatFormEntity.getMsg());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, hides the keyboard when the focused view is an EditText and the touch
        // falls outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the focused view's window token; v is an EditText here, so it is not
                    // null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events that no window view consumes fall through to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box in
     * window coordinates; a focused non-EditText always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge of the box counts as outside, so
            // the keyboard is hidden.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 焦点不是EditText则忽略
        return false;
    }

    /**
     * Tells the user the account is logged in on another device; confirming opens the login page.
     */
    public void showdialog(Activity context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("异地登录提醒");
        dialog.setMessage("账号在其他设备登录，请重新登录！");

        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Starts the login screen from the given context but does not finish this one, so
                // it stays on the back stack.
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        dialog.create().show();
    }

}
