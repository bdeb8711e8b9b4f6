/*
 * Runs the car dispatch form screen in one of two modes, chosen in initial() from the
 * EXTRA_MESSAGE intent extra. When the marker from Fragment_AF_CarApply is present, the form is a
 * read-only view filled from intent extras. Otherwise it is an editable application: the pickers,
 * watchers and click listeners feed the string fields, checkForm validates them, and a fresh
 * manager lookup decides between setFormGwpcZG and setFormGwpc. Every request shares the single
 * map field, so keys put earlier stay in it, and the two picker callbacks supply the split time
 * parts that submission sends.
 */
package com.example.achcoasystemad.Activity.Affairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.example.achcoasystemad.Fragment.Fragment_AF_CarApply;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditTextForm;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//公务派车
public class CarApplyFormActivity extends BaseActivity {
    /**
     * Start and end time icons; in apply mode a touch on them opens pvTimeS or pvTimeE, and in
     * read-only mode they are hidden.
     */
    @BindView(R.id.iv_startTime)
    ImageView ivStartTime;
    @BindView(R.id.iv_endTime)
    ImageView ivEndTime;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;

    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Read-only text holder for the chosen sign flow; onActivityResult fills it, and
     * parseObjectNew2 reads it back as a comma-separated list.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.bt_apply)
    Button btApply;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    /**
     * The checked boxes' own texts become meetSend in checkForm, meet first, and the read-only
     * branch ticks them from the meetSend extra.
     */
    @BindView(R.id.cb_meet)
    CheckBox cbMeet;
    @BindView(R.id.cb_send)
    CheckBox cbSend;
    @BindView(R.id.et_startPlace)
    EditText etStartPlace;
    @BindView(R.id.et_endPlace)
    EditText etEndPlace;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_carpeople)
    EditText etCarpeople;
    @BindView(R.id.et_carnote)
    EditText etCarnote;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.rl_carpeople)
    RelativeLayout rlCarpeople;
    @BindView(R.id.rl_carnote)
    RelativeLayout rlCarnote;
    /**
     * Only the read-only branch sets or hides this box; apply mode never reads it.
     */
    @BindView(R.id.cb_type)
    CheckBox cbType;
    @BindView(R.id.id_editor_detail_font_count_carpeoples)
    TextView idEditorDetailFontCountCarpeoples;
    @BindView(R.id.id_editor_detail_font_count_carnote)
    TextView idEditorDetailFontCountCarnote;

    /**
     * Driver and car-number rows are shown only in read-only mode; the apply branch hides both
     * rows and their dividers.
     */
    @BindView(R.id.di_cardriver)
    View diCardriver;
    @BindView(R.id.et_cardriver)
    EditText etCardriver;
    @BindView(R.id.ll_cardriver)
    LinearLayout llCardriver;
    @BindView(R.id.di_carnumber)
    View diCarnumber;
    @BindView(R.id.et_carnumber)
    EditText etCarnumber;
    @BindView(R.id.ll_carnumber)
    LinearLayout llCarnumber;
    /**
     * Sign-flow row and its divider; parseObjectNew1 hides them when the user is their own
     * manager, and the read-only branch always hides them.
     */
    @BindView(R.id.di_sign)
    View diSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * One flag per counted field (reason, passengers, note): set when the length reaches 44 and
     * cleared after the limit toast at 45, so each crossing toasts once.
     */
    private Boolean islMaxCount = false, islMaxCount1 = false, islMaxCount2 = false;

    /**
     * Parsed responses of the company-name, form-creation and manager lookups, replaced on each
     * response.
     */
    private CompanyTableNameEntity companyTableNameEntity;
    private CreatFormEntity creatFormEntity;
    private GetDeptManagersEntity getDeptManagersEntity;
    private TimePickerView pvTimeS;
    private TimePickerView pvTimeE;
    private String reasons;
    /**
     * startTime and endTime are the displayed picker texts read at submit; the ymd, h and m parts
     * are written only by the picker callbacks and are what the submit body carries.
     */
    private String startTime, endTime, startTimeymd, endTimeymd, startTimeh, startTimem, endTimeh, endTimem;
    private List<String> listMeetSend;
    private String meet;
    private String send;
    /**
     * Pickup/drop-off choice built by checkForm: one checkbox text, or both joined with a comma.
     */
    private String meetSend;
    private String startPlace;
    private String endPlace;
    private String carpeople;
    private String carnote;
    /**
     * Read from tvSignflow only in the non-manager path of parseObjectNew2, then sent as deptflow
     * by setFormGwpc.
     */
    private String signflow;
    private SharedPreferences sp;
    /**
     * One parameter map shared by every request in this screen; entries are never removed. In
     * apply mode initial() puts username before getCompanyTableName adds its four keys, so each
     * later request also carries those keys.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    private ProgressDialog proDialog;

    /**
     * Binds views before initial() uses them, then starts the company/table-name lookup, which
     * runs in both modes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_apply_form);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because initial() reads and changes the bound views
        // immediately.
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Asynchronous; its response fills tvTableCompany and tvTableName, and its failure offers
        // only a way back.
        getCompanyTableName();

    }

    /**
     * Handles the return from the sign-flow picker started with request code 1; other codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK){
                    // The chosen flow is read from F.signFlow rather than from the result intent,
                    // so that value must already be set when RESULT_OK arrives.
                    tvSignflow.setText(F.signFlow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Configures the screen for read-only or apply mode; every listener, the pickers and the
     * manager lookup are set up only in the apply branch.
     */
    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        //禁用ClearEditTextForm软键盘弹出
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        Intent mIntent = getIntent();
        // Null when the screen is opened for a new application; the check below tests for null
        // before equals, so a missing extra falls into the apply branch.
        String intentMark = mIntent.getStringExtra("EXTRA_MESSAGE");
        //if判断：true隐藏部分UI控件并预填数据/false显示部分UI控件并添加监听事件
        if (intentMark!=null && intentMark.equals(Fragment_AF_CarApply.EXTRA_MESSAGE)){
            //待办进来后，子布局样式设置
            rlReason.setBackground(null);
            // Removing the input backgrounds and, below, the key listeners and hints makes the
            // filled fields look and act as plain labels.
            rlCarpeople.setBackground(null);
            rlCarnote.setBackground(null);
            tvStartTime.setBackground(null);
            tvEndTime.setBackground(null);
            etStartPlace.setBackground(null);
            etEndPlace.setBackground(null);
            etCardriver.setBackground(null);
            etCarnumber.setBackground(null);

            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            etCarpeople.setGravity(Gravity.CENTER_VERTICAL);
            etCarnote.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivStartTime.setVisibility(View.GONE);
            ivEndTime.setVisibility(View.GONE);

            cbMeet.setClickable(false);
            cbSend.setClickable(false);
            etStartPlace.setKeyListener(null);
            etStartPlace.setHint(null);
            etEndPlace.setKeyListener(null);
            etEndPlace.setHint(null);
            etCarpeople.setKeyListener(null);
            etCarpeople.setHint(null);
            idEditorDetailFontCountCarpeoples.setVisibility(View.GONE);
            etCarnote.setKeyListener(null);
            etCarnote.setHint(null);
            idEditorDetailFontCountCarnote.setVisibility(View.GONE);
            etCardriver.setKeyListener(null);
            etCardriver.setHint(null);
            etCarnumber.setKeyListener(null);
            etCarnumber.setHint(null);

            ivSignflow.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);

            // Read-only titles show the form number extra instead of the apply title.
            setToolbarTitle(mIntent.getStringExtra("Frmno"));
            etCardriver.setText(mIntent.getStringExtra("driver"));
            cbType.setClickable(false);
            etCarnumber.setText(mIntent.getStringExtra("carNumbel"));
            tvStatus.setText(mIntent.getStringExtra("status"));
            etReason.setText(mIntent.getStringExtra("reason"));
            tvStartTime.setText(mIntent.getStringExtra("startTime"));
            tvEndTime.setText(mIntent.getStringExtra("endTime"));

            // The meetSend and type extras must be present, since contains and equals are called
            // on them directly. A comma means both boxes are ticked; an exact match on the pickup
            // literal keeps only cbMeet; any other value keeps only cbSend.
            if(mIntent.getStringExtra("meetSend").contains(",")){
                cbMeet.setChecked(true);
                cbSend.setChecked(true);
            }else if(mIntent.getStringExtra("meetSend").equals("接人")){
                cbMeet.setChecked(true);
                cbSend.setVisibility(View.GONE);
            }else {
                cbSend.setChecked(true);
                cbMeet.setVisibility(View.GONE);
            }
            // Only the exact literal ticks cbType; any other value hides it.
            if(mIntent.getStringExtra("type").equals("并车")){
                cbType.setChecked(true);
            }else {
                cbType.setChecked(false);
                cbType.setVisibility(View.GONE);
            }

            etStartPlace.setText(mIntent.getStringExtra("startPlace"));
            etEndPlace.setText(mIntent.getStringExtra("endPlace"));
            etCarpeople.setText(mIntent.getStringExtra("carpeople"));
            etCarnote.setText(mIntent.getStringExtra("carnote"));
        }else {
            //用户申请进来后，添加事件监听，子布局样式设置
            TextChange textChange = new TextChange();
            // One watcher serves all three fields, and each change in any of them recomputes all
            // three counters.
            etReason.addTextChangedListener(textChange);
            etCarpeople.addTextChangedListener(textChange);
            etCarnote.addTextChangedListener(textChange);

            // Asynchronous; parseObjectNew1 later decides whether the sign-flow row stays visible.
            checkIsDeptManager();
            llCardriver.setVisibility(View.GONE);
            diCardriver.setVisibility(View.GONE);
            llCarnumber.setVisibility(View.GONE);
            diCarnumber.setVisibility(View.GONE);

            setToolbarTitle(getString(R.string.car_title_apply));
            // Both views get their own listener instance, and onMultiClick tells them apart by
            // view id.
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());

            // 时间选择器
            initTimePicker();
            // initTimePicker must already have run, since these touch handlers use pvTimeS and
            // pvTimeE; returning false leaves the touch event unconsumed.
            ivStartTime.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS.show(v);
                    return false;
                }
            });
            ivEndTime.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE.show(v);
                    return false;
                }
            });
        }

    }

    /**
     * Routes the two apply-mode clicks: the sign-flow icon opens the picker for a result, and the
     * apply button snapshots the inputs and runs checkForm.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        Intent intent;

        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.iv_signflow:
                    intent = new Intent(CarApplyFormActivity.this, CommonSignFlowFormActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.bt_apply:
                    // Trimmed snapshots are taken here so that checkForm and later the submit
                    // methods see the values as they were at the moment of the click.
                    reasons = etReason.getText().toString().trim();
                    startTime = tvStartTime.getText().toString().trim();
                    endTime = tvEndTime.getText().toString().trim();
                    startPlace = etStartPlace.getText().toString().trim();
                    endPlace = etEndPlace.getText().toString().trim();
                    carpeople = etCarpeople.getText().toString().trim();
                    carnote = etCarnote.getText().toString().trim();
                    checkForm();
                    break;
            }
        }
    }

    /**
     * Builds the start and end pickers with the same settings; they differ only in which label and
     * time-part fields their select and cancel callbacks write.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // set(year, month, date) keeps the current hour and minute, so the lower bound is the
        // present moment rather than midnight of today.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE) );
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December and the upper bound is the last day of
        // 2099.
        endDate.set(2099, 11, 31);

        //开始时间
        pvTimeS = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // A selection at 09:05 fills the label with yyyy/MM/dd 09:05 and stores the date part,
            // 09 and 05 separately.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvStartTime.setText(getYearMonthDateHoursMin(date));
                startTimeymd = getYearMonthDate(date);
                startTimeh = getHours(date);
                startTimem = getMin(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears both the label and the parts, so checkForm then rejects
                        // the empty start time.
                        tvStartTime.setText("");
                        startTimeymd = "";
                        startTimeh = "";
                        startTimem = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)//是否设置滚动循环
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)//透明渐变样式
                .build();

        // getDialog is non-null because isDialog(true) was set; the container is stretched to full
        // width at the bottom, with a slide animation and a light dim.
        Dialog mDialog = pvTimeS.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        //结束时间
        pvTimeE = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Mirrors the start picker but writes the end label and the end time parts.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTime.setText(getYearMonthDateHoursMin(date));
                endTimeymd = getYearMonthDate(date);
                endTimeh = getHours(date);
                endTimem = getMin(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                        // Clearing here makes checkForm stop at the end-time check.
                        tvEndTime.setText("");
                        endTimeymd = "";
                        endTimeh = "";
                        endTimem = "";
                    }
                })
                .setDate(selectedDate)//系统当前时间
                .setRangDate(startDate, endDate)
                .isCyclic(true)//是否设置滚动循环
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)//透明渐变样式
                .build();

        Dialog mDialog1 = pvTimeE.getDialog();
        if (mDialog1 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow1 = mDialog1.getWindow();
            if (dialogWindow1 != null) {
                dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow1.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow1.setDimAmount(0.3f);
            }
        }

    }

    /**
     * Same pattern as the start/end labels and as the parser in checkForm, so a picked label
     * always parses back; each call builds its own formatter with the default locale.
     */
    private String getYearMonthDateHoursMin(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return f.format(date);
    }

    /**
     * Date-only part, sent as lyr or lyr2.
     */
    private String getYearMonthDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return f.format(date);
    }

    /**
     * Two-digit 24-hour hour, sent as s or s2.
     */
    private String getHours(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("HH");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return f.format(date);
    }

    /**
     * Two-digit minute, sent as f or f2.
     */
    private String getMin(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("mm");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return f.format(date);
    }

    /**
     * Looks up the company and form names for the header; the parameters go through
     * HttpUtil.getRequestUrl into the POST URL.
     */
    private void getCompanyTableName() {
        map.put("empno",F.empno);
        map.put("costCenter",F.costCenter);
        map.put("OU1",F.ou1);
        map.put("tableName",F.tableName_gwpc);
        RequestQueue requestQueue = HttpUtil.getRequestQueue(CarApplyFormActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName,map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on the response callback; parseObjectNew0 shows the same
                        // back-only dialog when the code is not 1.
                        parseObjectNew0(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }

                // Not cancelable, and its only button calls onBackPressed, so a failed lookup
                // leaves the screen.
                AlertDialog.Builder dialog = new AlertDialog.Builder(CarApplyFormActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CarApplyFormActivity.this.onBackPressed();
                    }
                });
                dialog.create().show();

            }
        });
        // A 20-second timeout with zero retries, so a single slow attempt reports failure.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Apply-mode manager check done when the screen opens; it only controls whether the sign-flow
     * row is shown.
     */
    private void checkIsDeptManager() {
        map.put("username",F.usernname);
        RequestQueue requestQueue = HttpUtil.getRequestQueue(CarApplyFormActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager,map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Handled by parseObjectNew1, which toggles the sign-flow row visibility.
                        parseObjectNew1(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(CarApplyFormActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(getString(R.string.string_getDeptManager_fail));
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CarApplyFormActivity.this.onBackPressed();
                    }
                });
                dialog.create().show();

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Same endpoint as checkIsDeptManager, but called at submit time; its response drives which
     * submit method runs.
     */
    private void CheckIsDeptManagersign() {
        map.put("username",F.usernname);
        RequestQueue requestQueue = HttpUtil.getRequestQueue(CarApplyFormActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager,map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // parseObjectNew2 either submits directly, asks for a sign flow, or
                        // rejects the chosen flow.
                        parseObjectNew2(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any network error here also leaves the screen through onBackPressed, even after
                // the form was filled in.
                AlertDialog.Builder dialog = new AlertDialog.Builder(CarApplyFormActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CarApplyFormActivity.this.onBackPressed();
                    }
                });
                dialog.create().show();

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Checks the snapshots in a fixed order, and the first failure toasts and returns: reason,
     * start, end, time order, pickup/drop-off, places, then passengers. The note is optional.
     */
    private void checkForm() {
        if (TextUtils.isEmpty(reasons)) {
            ToastUtil.show(this, "请填写申请事由");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.show(this, "请填写开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.show(this, "请填写结束时间");
            return;
        }
        // Start after end is rejected; equal times pass. A label that fails to parse skips this
        // comparison.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            Date d1 = sdf.parse(startTime);
            Date d2 = sdf.parse(endTime);
            if (d1.getTime() > d2.getTime()) {
                ToastUtil.show(this, "开始时间必须小于结束时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rebuilt on every submit so earlier choices do not accumulate.
        listMeetSend = new ArrayList<>();
        // With neither box checked the form stops here; otherwise cbMeet's text is added first
        // when checked.
        if (!cbSend.isChecked() && !cbMeet.isChecked()) {
            ToastUtil.show(this, "请填写派车方式");
            return;
        } else if (cbMeet.isChecked()) {
            meet = cbMeet.getText().toString().trim();
            listMeetSend.add(meet);
        }
        if (cbSend.isChecked()) {
            send = cbSend.getText().toString().trim();
            listMeetSend.add(send);
        }
        // Sizes 1 and 2 are the only ones reachable here; ticking both gives the meet text, a
        // comma, then the send text.
        if (listMeetSend.size() == 1) {
            meetSend = listMeetSend.get(0);
        } else if (listMeetSend.size() == 2) {
            meetSend = listMeetSend.get(0) + "," + listMeetSend.get(1);
        }
        if (TextUtils.isEmpty(startPlace)) {
            ToastUtil.show(this, "请填写接人地点");
            return;
        }
        if (TextUtils.isEmpty(endPlace)) {
            ToastUtil.show(this, "请填写送人地点");
            return;
        }
        if (TextUtils.isEmpty(carpeople)) {
            ToastUtil.show(this, "请填写乘车人员");
            return;
        }
        // Validation passed; the manager is looked up again and submission continues
        // asynchronously in parseObjectNew2.
        CheckIsDeptManagersign();

    }

    /**
     * Submits the form through the non-manager endpoint; the body is the whole shared map,
     * including the earlier lookup keys, plus deptflow from signflow.
     */
    public void setFormGwpc() {
        // checkdept joins the two org units with a slash.
        map.put("checkdept",F.ou1 + "/" + F.ou2);
        map.put("username",F.usernname);
        map.put("costCenter",F.costCenter);
        map.put("empno",F.empno);
        map.put("ou1",F.ou1);
        map.put("ou2",F.ou2);
        map.put("reasons",reasons);
        map.put("jieren",meetSend);
        // The date, hour and minute parts come from the picker callbacks, not from the label text
        // that checkForm validated.
        map.put("lyr",startTimeymd);
        map.put("s",startTimeh);
        map.put("f",startTimem);
        map.put("lyr2",endTimeymd);
        map.put("s2",endTimeh);
        map.put("f2",endTimem);
        map.put("where",startPlace);
        map.put("where2",endPlace);
        map.put("name2",carpeople);
        map.put("deptflow",signflow);
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("others",carnote);
        //添加终端参数
        map.put("PhoneAppType","Android");
        // Device details from EquipmentUtil travel in the same JSON body as the form fields.
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        RequestQueue requestQueue = HttpUtil.getRequestQueue(CarApplyFormActivity.this);
        // The JSON body is built from the map contents as they stand after all the puts above.
        JSONObject jsonObject = new JSONObject(map);

        String url = Services_Interface.affairs_gwpc;
        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseObjectNew(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(CarApplyFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Explicit JSON headers sent with the body; the response is parsed by
                // parseObjectNew as a string.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Same single-attempt, 20-second policy as the lookups; a network error only shows a
        // toast, so the form stays editable.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Manager path: the same body as setFormGwpc without putting deptflow, posted to the
     * affairs_gwpcZG endpoint.
     */
    public void setFormGwpcZG() {
        map.put("checkdept",F.ou1 + "/" + F.ou2);
        map.put("username",F.usernname);
        map.put("costCenter",F.costCenter);
        map.put("empno",F.empno);
        map.put("ou1",F.ou1);
        map.put("ou2",F.ou2);
        map.put("reasons",reasons);
        map.put("jieren",meetSend);
        map.put("lyr",startTimeymd);
        map.put("s",startTimeh);
        map.put("f",startTimem);
        map.put("lyr2",endTimeymd);
        map.put("s2",endTimeh);
        map.put("f2",endTimem);
        map.put("where",startPlace);
        map.put("where2",endPlace);
        map.put("name2",carpeople);
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("others",carnote);
        //添加终端参数
        map.put("PhoneAppType","Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        RequestQueue requestQueue = HttpUtil.getRequestQueue(CarApplyFormActivity.this);
        JSONObject jsonObject = new JSONObject(map);

        String url = Services_Interface.affairs_gwpcZG;
        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseObjectNew(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(CarApplyFormActivity.this, getString(R.string.network_unavailable1));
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

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Fills the header labels when code is 1; any other code blocks the form with a back-only
     * dialog.
     */
    private void parseObjectNew0(String response) {

        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(response, CompanyTableNameEntity.class);

        // Gson returns null for an empty response body, so the response must contain a JSON object
        // for getCode to work.
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText(companyTableNameEntity.getFrmname());
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CarApplyFormActivity.this.onBackPressed();
                }
            });
            dialog.create().show();
        }
    }
    /**
     * Shared result handler for both submit endpoints: code 1 reports the new form number, code 9
     * triggers the other-device login prompt, and anything else toasts the server message.
     */
    private void parseObjectNew(String response) {

        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(response, CreatFormEntity.class);

        if (creatFormEntity.getCode() == 1) {
            // Button extends TextView, so it accepts setKeyListener; the dialog that follows
            // leaves the screen on confirm.
            btApply.setKeyListener(null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("派车单开立成功");
            dialog.setMessage("单号为：" + creatFormEntity.getFrmno());
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CarApplyFormActivity.this.onBackPressed();

                }
            });
            dialog.create().show();
        } else if(creatFormEntity.getCode() == 9){
            showdialog(this);
        }else {
            ToastUtil.show(this, creatFormEntity.getMsg());
        }
    }

    /**
     * Decides sign-flow visibility: the first slash-separated segment of domainzg is the manager,
     * and a user matching it needs no sign flow.
     */
    private void parseObjectNew1(String response) {

        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);

        if (getDeptManagersEntity.getCode() == 1) {
            String deptzg = getDeptManagersEntity.getDomainzg();
            // A value of mgr/Dept splits into mgr and Dept; only the first segment is compared
            // with F.usernname.
            String[] buffer = deptzg.split("/");
            if (F.usernname.equals(buffer[0])) {
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            }    else    {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
        }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setMessage(getString(R.string.string_getDeptManager_fail));
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CarApplyFormActivity.this.onBackPressed();
                }
            });
            dialog.create().show();
        }
    }
    /**
     * Final submit gate: a manager user confirms and goes to setFormGwpcZG; any other user needs a
     * non-empty sign flow whose last entry is the manager before setFormGwpc runs.
     */
    private void parseObjectNew2(String response) {

        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);

        if (getDeptManagersEntity.getCode() == 1) {
            String deptzg = getDeptManagersEntity.getDomainzg();
            String[] buffer = deptzg.split("/");
            if (F.usernname.equals(buffer[0])) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(false);
                dialog.setTitle(getString(R.string.form_apply_confirm_title));
                // The negative button carries the confirm label and submits; the positive button
                // is the cancel label and does nothing.
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setFormGwpcZG();
                    }
                });
                dialog.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.create().show();
            }    else    {
                // Read now rather than at click time, since the sign-flow picker can change it at
                // any point before submit.
                signflow = tvSignflow.getText().toString().trim();
                if (TextUtils.isEmpty(signflow)) {
                    ToastUtil.show(this, getString(R.string.form_sign_title_hint));
                } else {
                    String[] buffer1 = signflow.split(",");
                    // A flow of a,b,mgr passes when domainzg begins with mgr; a,mgr,b fails
                    // because only the last entry is compared.
                    if (buffer1[buffer1.length - 1].equals(buffer[0])) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setCancelable(false);
                        dialog.setTitle(getString(R.string.form_apply_confirm_title));
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setFormGwpc();
                            }
                        });
                        dialog.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        dialog.create().show();
                    } else {
                        // Names the required final signer after the hint so the user can correct
                        // the flow.
                        ToastUtil.show(this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + buffer[0]);
                    }
                }
            }
    } else {
        // A code other than 1 only shows the server message and the form stays as filled in.
        ToastUtil.show(this, getDeptManagersEntity.getMsg());
    }
    }
    /**
     * Hides the keyboard when a press starts outside the focused EditText, then passes every event
     * on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // getCurrentFocus may be null, and isShouldHideInput returns false for null, so
            // hideSoftInputFromWindow only runs with a real view.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Non-down events go to the window first; only if no view consumes them does the
            // activity's onTouchEvent see them.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText whose window rectangle does not contain the touch point.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow fills this pair with the view's left and top in window
            // coordinates, to match the event coordinates seen at activity level.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count the edges as outside: with left 0 and width 100, x 50 keeps
            // the keyboard while x 0 or 100 hides it.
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
     * Shown for response code 9; confirming dismisses the dialog and opens the login screen while
     * this one stays on the back stack.
     */
    public void showdialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The intent is built from the passed activity but started through this activity's
                // startActivity.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Updates the n/45 counters under the three text fields and toasts once each time a field
     * grows from 44 to 45 characters.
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

            // All three counters are refreshed whichever field changed, since the watcher is not
            // told which field fired.
            int input_count = etReason.length();
            idEditorDetailFontCount.setText(input_count + "/" + 45);
            int input_count1 = etCarpeople.length();
            idEditorDetailFontCountCarpeoples.setText(input_count1 + "/" + 45);
            int input_count2 = etCarnote.length();
            idEditorDetailFontCountCarnote.setText(input_count2 + "/" + 45);
            // The flag is armed at 44 so the toast fires only on a step from 44 to 45; pasting
            // from 40 straight to 45 gives no toast.
            if (input_count == 44) {
                islMaxCount = true;
            }
            // Clearing the flag prevents a repeat toast until the length drops back to 44 and
            // rises again.
            if (input_count == 45 && islMaxCount) {
                ToastUtil.show(CarApplyFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
            if (input_count1 == 44) {
                islMaxCount1 = true;
            }
            if (input_count1 == 45 && islMaxCount1) {
                ToastUtil.show(CarApplyFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount1 = false;
            }
            if (input_count2 == 44) {
                islMaxCount2 = true;
            }
            if (input_count2 == 45 && islMaxCount2) {
                ToastUtil.show(CarApplyFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount2 = false;
            }
        }
    }
}
