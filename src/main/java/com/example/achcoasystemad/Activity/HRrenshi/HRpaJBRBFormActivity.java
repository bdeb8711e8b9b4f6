/*
 * Runs one screen for an overtime daily report that either shows an existing form read-only or
 * lets the user fill in and submit a new one, chosen in initial() by the EXTRA_MESSAGE intent
 * extra. In entry mode, three bottom-sheet pickers set the date and a start/end time pair, and the
 * end picker computes the minute total. The sign-flow field is filled when
 * CommonSignFlowFormActivity returns. Submitting runs checkForm, then a manager lookup
 * (CheckIsDeptManagersign, then parseObjectNew3), then after confirmation setFormNotManagers posts
 * the form and parseObjectNew4 handles the reply. Every Volley request takes its parameters from
 * the one field map, so keys put there by an earlier request stay and travel with later ones.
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
import com.example.achcoasystemad.Utils.SsX509TrustManager;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HRpaJBRBFormActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;


    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.tv_status)
    TextView tvStatus;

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

    @BindView(R.id.tv_startEndTime)
    TextView tvStartEndTime;
    @BindView(R.id.iv_startEndTime)
    ImageView ivStartEndTime;

    @BindView(R.id.tv_totalTimes)
    TextView tvTotalTimes;

    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.di_sign)
    View diSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;

    @BindView(R.id.cb_lianBan)
    CheckBox cbLianBan;
    @BindView(R.id.di_lianBan)
    View diLianBan;
    @BindView(R.id.ll_lianban)
    LinearLayout llLianban;
    @BindView(R.id.bt_apply)
    Button btApply;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bt_back)
    LinearLayout btBack;

    /**
     * Set when the reason reaches 29 characters and cleared after the limit toast, so the toast
     * fires once per climb from 29 to 30 rather than on every edit that leaves the length at 30.
     */
    private Boolean islMaxCount = false;

    /**
     * Date-only picker, built in initTimePicker only in entry mode; in view mode it stays null and
     * no listener is registered that could show it.
     */
    private TimePickerView pvTime;
    /**
     * Start-time picker; its select callback opens pvStartEndTime1, so start and end are always
     * picked as a chained pair.
     */
    private TimePickerView pvStartEndTime;
    private TimePickerView pvStartEndTime1;
    /**
     * Both hold HH:mm strings from getHHMM. They are null until a pick and set to empty by either
     * cancel button; checkForm uses TextUtils.isEmpty, which treats both states as missing.
     */
    private String startTimeString; //开始时间
    private String endTimeString; //结束时间

    private ProgressDialog proDialog;
    private CompanyTableNameEntity companyTableNameEntity;
    private GetDeptManagersEntity getDeptManagersEntity;
    private CreatFormEntity creatFormEntity;

    /**
     * Shared parameter map for every request in this class and never cleared, so after
     * getCompanyTableName its empno, costCenter, OU1 and tableName entries are also sent by the
     * manager lookup and inside the JSON body of setFormNotManagers.
     */
    Map<String, Object> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrpa_jbrb_form);
        ButterKnife.bind(this);
        // initial() must follow ButterKnife.bind because it reads and configures the bound views.
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs in both view and entry mode; the header's company name is filled only once this
        // request answers.
        getCompanyTableName();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        // The sign-flow field cannot be typed into; its text comes only from onActivityResult
        // after the sign-flow screen returns.
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        Intent intent = getIntent();
        String type = intent.getStringExtra("EXTRA_MESSAGE");
        // View mode: the caller passes Fragment_HRpaJB.EXTRA_MESSAGE plus form values as string
        // extras, and each input loses its background, key listener or picker icon, while the
        // apply button and sign row are hidden, so the form cannot be edited or submitted.
        if (type != null && type.equals(Fragment_HRpaJB.EXTRA_MESSAGE)) {
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);

            tvStartDate.setBackground(null);
            ivStartDate.setVisibility(View.GONE);

            tvStartEndTime.setKeyListener(null);
            tvStartEndTime.setBackground(null);
            ivStartEndTime.setVisibility(View.GONE);

            tvTotalTimes.setBackground(null);

            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);

            ivSignflow.setVisibility(View.GONE);

            btApply.setVisibility(View.GONE);

            // The toolbar shows the form number passed as the Frmno extra instead of a fixed
            // title.
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));

            etReason.setText(intent.getStringExtra("reason"));
            tvStartDate.setText(intent.getStringExtra("overtimedate"));
            // Start and end arrive as separate extras and are joined as "start - end", the same
            // shape the end picker writes in entry mode.
            tvStartEndTime.setText(intent.getStringExtra("starttime") + " - " + intent.getStringExtra("endtime"));
            tvTotalTimes.setText(intent.getStringExtra("totaltime"));
            // Only an allwork value of "1" shows the checkbox, checked and not clickable; any
            // other value hides the checkbox together with its row and divider.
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
            // Entry mode: the watcher keeps the character counter in step with the reason text.
            TextChange textChange = new TextChange();
            etReason.addTextChangedListener(textChange);
            setToolbarTitle("填写加班日报表");

            tvStartEndTime.setOnClickListener(new MyOnClickListener());
            ivStartEndTime.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());
            tvStartDate.setOnClickListener(new MyOnClickListener());
            ivStartDate.setOnClickListener(new MyOnClickListener());

            // Pickers are built only here, so the click listeners registered just above are the
            // only paths that show them.
            initTimePicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in MyOnClickListener; the chosen
        // flow is read from F.signFlow, not from the result Intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tvSignflow.setText(F.signFlow);
        }
    }

    private void initTimePicker() {
        //时间选择器 ---日期
        Calendar selectedDate = Calendar.getInstance();
        // The pickers' range spans yesterday to today. Subtracting one from the day of month
        // relies on Calendar's lenient rollover: on the 1st the value 0 becomes the last day of
        // the previous month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) - 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Written as yyyy/MM/dd, the same pattern checkForm parses when it joins this text
                // with the end time.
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
                    public void onClick(View view) {
                        // Cancelling clears the date, so checkForm rejects the form until a new
                        // date is chosen.
                        tvStartDate.setText("");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//是否循环滚动
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The same block follows each picker: the container is stretched to full width and pinned
        // to the bottom, and the dialog window slides in from the bottom with a 0.3 dim. getDialog
        // and getWindow are null-checked before use.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        //时间选择器 ---开始时间
        pvStartEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a start shows it alone, drops any earlier end and at once opens the end
                // picker; until an end is picked, endTimeString is empty and checkForm refuses the
                // form.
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
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling at either step wipes both times and the total, so a
                        // half-picked pair never survives.
                        tvStartEndTime.setText("");
                        tvTotalTimes.setText("");
                        startTimeString = "";
                        endTimeString = "";
                    }
                })

                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//是否循环滚动
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogStart = pvStartEndTime.getDialog();
        if (mDialogStart != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartEndTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogStart.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        //时间选择器 ---结束时间
        pvStartEndTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTimeString = getHHMM(date);
                tvStartEndTime.setText(startTimeString + " - " + endTimeString);
                // Minutes since midnight are read from the HH:mm text. substring(0, 2) is the
                // hour, which works because getHHMM always pads to two digits, and the part after
                // ':' is the minute.
                int startTime = Integer.parseInt(startTimeString.substring(0, 2)) * 60
                        + Integer.parseInt(startTimeString.substring(startTimeString.indexOf(":") + 1));
                int endTime = Integer.parseInt(endTimeString.substring(0, 2)) * 60
                        + Integer.parseInt(endTimeString.substring(endTimeString.indexOf(":") + 1));
                // An end earlier than the start is taken as crossing midnight and 1440 minutes are
                // added: start 22:30 gives 1350, end 01:15 gives 75, so the total is 75 + 1440 -
                // 1350 = 165. Equal times give 0.
                if (startTime <= endTime) {
                    tvTotalTimes.setText(String.valueOf(endTime - startTime));
                } else {
                    endTime = endTime + 1440;
                    tvTotalTimes.setText(String.valueOf(endTime - startTime));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvStartEndTime.setText("");
                        tvTotalTimes.setText("");
                        startTimeString = "";
                        endTimeString = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//是否循环滚动
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogEnd = pvStartEndTime1.getDialog();
        if (mDialogEnd != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartEndTime1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogEnd.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    /**
     * 格式化日期
     *
     * @param date
     * @return
     */
    private String getYearMonthDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * 格式化时间HH:mm
     *
     * @param date
     * @return
     */
    private String getHHMM(Date date) {
        // HH is the 24-hour field, so 1:05 PM becomes "13:05" and the hour always has two digits,
        // which the minute arithmetic in the end picker and in checkForm depends on.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    //判断表单必填项是否为空
    private void checkForm() {
        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // missing field is reported per tap.
        if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtil.show(this, "请填写加班事由");
            return;
        }

        String startDate = tvStartDate.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)) {
            ToastUtil.show(this, "请选择加班日期");
            return;
        }
        if (TextUtils.isEmpty(startTimeString) || TextUtils.isEmpty(endTimeString)) {
            ToastUtil.show(this, "请选择起讫时间");
            return;
        }
        if (TextUtils.isEmpty(tvTotalTimes.getText().toString().trim())) {
            ToastUtil.show(this, "加班时间为空，请选择起讫时间");
            return;
        }

        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        SimpleDateFormat simpleDateFormatDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        try {
            // Same minutes-since-midnight arithmetic as the end picker, used here only to detect a
            // span that crosses midnight.
            int beginTime = Integer.parseInt(startTimeString.substring(0, 2)) * 60
                    + Integer.parseInt(startTimeString.substring(startTimeString.indexOf(":") + 1));
            int endTime = Integer.parseInt(endTimeString.substring(0, 2)) * 60
                    + Integer.parseInt(endTimeString.substring(endTimeString.indexOf(":") + 1));

            // The end moment is first assumed to fall on the chosen overtime date.
            Date endDateTime = simpleDateFormatDateTime.parse(startDate + " " + endTimeString);

            Date now = new Date(System.currentTimeMillis());
            String nowDateStr = simpleDateFormatDate.format(now);

            if (beginTime > endTime) { //起始时间大于结束时间，跨天，结束时间按当天日期计
                endDateTime = simpleDateFormatDateTime.parse(nowDateStr + " " + endTimeString);
            }

            if (startDate.equals(nowDateStr) && beginTime > endTime) { // 选的是当天的日期，不能跨天
                ToastUtil.show(this, "加班开始时间大于结束时间,请重新选择！");
                return;
            } else {
                // Otherwise the end moment must already be past. With dates limited to yesterday
                // and today, a yesterday 20:00–23:00 span passes at any time today, while today
                // 18:00–21:00 is refused if it is only 20:30 now. A yesterday span crossing
                // midnight is tested against today's date, so 22:00–01:00 passes only after 01:00
                // today.
                if (endDateTime.getTime() >= now.getTime()) {
                    ToastUtil.show(this, "加班结束时间大于当前时间,请重新选择！");
                    return;
                }
            }
        } catch (ParseException e) {
            // A ParseException is only printed; control then leaves the try and still reaches the
            // manager lookup below.
            e.printStackTrace();
        }

        // Passing validation leads to a fresh manager lookup whose reply, in parseObjectNew3,
        // decides whether the confirm dialog appears.
        CheckIsDeptManagersign();
    }

    private void getCompanyTableName() {
        // These four keys stay in the shared map after this call and are sent again by every later
        // request.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_HRpa);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(this);
        SsX509TrustManager.allowAllSSL();

        // Parameters go to HttpUtil.getRequestUrl together with the endpoint rather than into a
        // request body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew0(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError paramVolleyError) {
                // A network failure leaves the form unusable: the dialog cannot be dismissed and
                // its only button leaves the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBRBFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        // A 20-second timeout and zero retries, so one failed attempt goes straight to the error
        // listener; the other requests here use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(stringRequest);
    }

    private void parseObjectNew0(String jsonData) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(jsonData, CompanyTableNameEntity.class);
        // Code 1 means success and fills the header; any other code shows the same blocking dialog
        // as a network error.
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("加班日报表");

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBRBFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    private void checkIsDeptManager() {
        map.put("username", F.usernname);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(this);
        SsX509TrustManager.allowAllSSL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew1(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError paramVolleyError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBRBFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getDeptManager_fail));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(stringRequest);
    }

    private void parseObjectNew1(String jsonData) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(jsonData, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // Domainzg is split on '/' and only its first part is compared. When it equals the
            // current user, the sign-flow row and divider are hidden; otherwise they are shown.
            String[] empStr = getDeptManagersEntity.getDomainzg().split("/");
            if (F.usernname.equals(empStr[0])) {
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRpaJBRBFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getDeptManager_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Same endpoint as checkIsDeptManager, but the reply goes to parseObjectNew3, and a failure
     * shows its own fixed message before leaving the screen.
     */
    private void CheckIsDeptManagersign() {
        // username joins the keys already in the shared map, so this URL also carries the company
        // lookup's empno, costCenter, OU1 and tableName.
        map.put("username", F.usernname);

        RequestQueue requestQueue = HttpUtil.getRequestQueue(this);
        SsX509TrustManager.allowAllSSL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObjectNew3(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError paramVolleyError) {
                new AlertDialog.Builder(HRpaJBRBFormActivity.this)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        }).create().show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(stringRequest);
    }

    private void parseObjectNew3(String jsonData) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(jsonData, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // The last comma-separated entry of the sign flow must equal the first '/' part of
            // Domainzg. A flow "A,B,C" with Domainzg "C/..." reaches the confirm dialog, while
            // "A,C,B" shows the hint naming C.
            String[] empStr = getDeptManagersEntity.getDomainzg().split("/");
            String signFlow = tvSignflow.getText().toString().trim();
            // An empty flow stops here with a hint; the user must first pick one through the
            // sign-flow screen.
            if (TextUtils.isEmpty(signFlow)) {
                ToastUtil.show(this, getString(R.string.form_sign_title_hint));
            } else {
                String[] signFlowArray = signFlow.split(",");
                String endWorkNode = signFlowArray[signFlowArray.length - 1];
                if (endWorkNode.equals(empStr[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.form_apply_confirm_title));
                    // The confirm label sits on the negative slot and is the only path into
                    // setFormNotManagers; the positive slot just closes the dialog.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {//添加Button
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //设置加班日报表结束流程
                            setFormNotManagers();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    ToastUtil.show(this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + empStr[0]);
                }
            }
        } else {
            // A code other than 1 only shows the server message and leaves the form editable,
            // unlike a network failure, which leaves the screen.
            ToastUtil.show(this, getDeptManagersEntity.getMsg());
        }
    }

    public void setFormNotManagers() {
        // The checkbox maps to "1" or "0", the same values view mode reads back from the allwork
        // extra.
        String lianBan = cbLianBan.isChecked() ? "1" : "0";
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);
        // Form values are added on top of keys left by earlier requests, so the body also holds
        // tableName, OU1 and the rest; keys are case-sensitive, so both OU1 and ou1 end up
        // present.
        map.put("overTimeDate", tvStartDate.getText().toString().trim());
        map.put("reason", etReason.getText().toString());
        // These are the HH:mm strings from the pickers, not the displayed "start - end" text.
        map.put("startTime", startTimeString);
        map.put("endTime", endTimeString);
        map.put("totalTime", tvTotalTimes.getText().toString().trim());
        map.put("allWork", lianBan);
        map.put("deptflow", tvSignflow.getText().toString().trim());
        map.put("frm", "2"); //表单类型
        map.put("mobile", F.phone);
        map.put("token", F.token);

        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        // The progress dialog is modal, and every reply path (success, error code or network
        // failure) dismisses it.
        proDialog = ProgressDialog.show(this, "", "数据加载中");

        RequestQueue requestQueue = HttpUtil.getRequestQueue(this);
        // The whole map becomes the JSON request body, and the headers set below declare JSON in
        // UTF-8.
        JSONObject ServersContentObject = new JSONObject(map);
        String ServersContentUrl = Services_Interface.hr_HRPaJB_setFormNotManagers;

        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServersContentUrl, ServersContentObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseObjectNew4(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HRpaJBRBFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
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
        requestQueue.add(jsonObjectRequest);

    }

    private void parseObjectNew4(String jsonData) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(jsonData, CreatFormEntity.class);
        // Code 1 shows the new form number and leaves on confirm; code 9 shows the
        // signed-in-elsewhere dialog; any other code toasts the server message and leaves the form
        // as filled.
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("加班日报表开立成功");
            builder.setMessage("单号为：" + creatFormEntity.getFrmno());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (creatFormEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(this, creatFormEntity.getMsg());
        }
    }

    /**
     * Only afterTextChanged acts, and it reads the length from etReason directly rather than from
     * the Editable it receives.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入文本之前的状态
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入文本中的状态，count是一次性输入字符数
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入文本之后的状态
            int textCount = etReason.length();
            // The counter shows the current length over 30, for example "12/30".
            idEditorDetailFontCount.setText(textCount + "/30");

            // The toast needs the text to pass through 29 first. Typing from 28 to 30 one
            // character at a time shows it once, and deleting back to 29 re-arms it. A paste that
            // jumps from below 29 straight to 30 shows nothing.
            if (textCount == 29) {
                islMaxCount = true;
            }
            if (textCount == 30 && islMaxCount) {
                ToastUtil.show(HRpaJBRBFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
        }
    }


    /**
     * 拦截点击事件 如果点击的是输入框区域，则展示光标，如果点击的非输入区域，则隐藏虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. The soft keyboard is hidden when the focused view is an
        // EditText and the press lands outside it, and the event is then dispatched normally.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When the window consumes nothing, the activity's own onTouchEvent gets the event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText touched outside its window rectangle, and the
     * strict comparisons count a touch exactly on an edge as outside. A null or non-EditText view
     * returns false, so the keyboard stays.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from parseObjectNew4 on code 9. Confirming opens LoginPageActivity with
     * startActivity and does not finish this activity.
     */
    public void showdialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * One listener class serves every registered view, and onMultiClick routes by view id. Only
     * entry mode registers it, so none of these actions exist in view mode.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        /**
         * Set only by the sign-flow case; its request code 1 is matched in onActivityResult.
         */
        Intent intent;

        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.tv_startDate:
                case R.id.iv_startDate:
                    // The date and time pickers open independently, so the date can be changed
                    // after the times without clearing them.
                    pvTime.show();
                    break;
                case R.id.tv_startEndTime:
                case R.id.iv_startEndTime:
                    pvStartEndTime.show();
                    break;
                case R.id.bt_apply:
                    checkForm();
                    break;
                case R.id.iv_signflow:
                    intent = new Intent(HRpaJBRBFormActivity.this, CommonSignFlowFormActivity.class);
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    }
}
