/*
 * Runs a business-trip form screen (出差单). Depending on the Intent, it either shows an existing
 * form read-only or lets the user fill in and submit a new one. onCreate binds the views,
 * initial() picks the mode, and getCompanyTableName fetches the header text. In new-form mode,
 * picker dialogs fill the date and time fields, a server call fills the day count, and checkForm
 * validates everything before CheckIsDeptManagerSign chooses between setFormManagers and
 * setFormNotManagers. Every request uses Volley, and its reply is parsed by Gson into an entity
 * whose code picks success, a message or a blocking dialog. All requests share the one HashMap
 * named map, so keys put for one call remain in it for later calls.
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

import androidx.annotation.Nullable;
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
import com.example.achcoasystemad.Activity.Base.CommonAgentFormActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Entity.CreatFormEntity;
import com.example.achcoasystemad.Entity.GetDeptManagersEntity;
import com.example.achcoasystemad.Entity.HRrenshi.HrErrandFormCelDaysEntity;
import com.example.achcoasystemad.Entity.MsgUtilsEntity;
import com.example.achcoasystemad.Fragment.Fragment_HrErrand;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.ClearEditTextForm;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the view bindings, the shared request map, the last parsed reply of each kind and the four
 * picker dialogs. The picker fields stay null in read-only mode, because initial() builds them
 * only for a new form.
 */
public class HrErrandFormActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Made non-editable in initial(). Its text is set by code: from the Intent in read-only mode,
     * from F.agent after the agent picker returns, or emptied by parseObjectNew5 when the server
     * rejects the agent.
     */
    @BindView(R.id.tv_agent)
    ClearEditText tvAgent;
    @BindView(R.id.iv_agent)
    ImageView ivAgent;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_place)
    EditText etPlace;
    /**
     * Receives the server-computed day count. Any date or time pick empties it, and checkForm
     * refuses to submit while it is empty or not above 1.
     */
    @BindView(R.id.et_total_days)
    EditText etTotalDays;
    @BindView(R.id.tv_startTimeymd)
    TextView tvStartTimeymd;
    @BindView(R.id.tv_startTimehm)
    TextView tvStartTimehm;
    @BindView(R.id.tv_endTimeymd)
    TextView tvEndTimeymd;
    @BindView(R.id.tv_endTimehm)
    TextView tvEndTimehm;
    @BindView(R.id.iv_startTimeymd)
    ImageView ivStartTimeymd;
    @BindView(R.id.iv_startTimehm)
    ImageView ivStartTimehm;
    @BindView(R.id.iv_endTimeymd)
    ImageView ivEndTimeymd;
    @BindView(R.id.iv_endTimehm)
    ImageView ivEndTimehm;
    @BindView(R.id.bt_celtimes)
    Button btCeltimes;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Non-editable and filled from F.signFlow. parseObjectNew3 reads it as a comma-separated list
     * whose last entry must match the manager part of the lookup reply.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.di_sign)
    View diSign;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.rl_place)
    RelativeLayout rlPlace;
    /**
     * The two counters show the current length of etReason and etPlace against 30, and TextChange
     * redraws them.
     */
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.id_editor_detail_font_count1)
    TextView idEditorDetailFontCount1;

    /**
     * Armed when the matching field reaches 29 characters, so the limit toast appears once on
     * stepping up to 30 rather than on every edit that leaves the field at 30.
     */
    private Boolean islMaxCount = false;
    private Boolean islMaxCount1 = false;

    /**
     * One progress dialog shared by celDays and the two submit calls. The reply handlers dismiss
     * whichever of them set it last.
     */
    private ProgressDialog proDialog;
    /**
     * Request parameters shared by every call and never cleared. A later request also carries keys
     * put earlier; for example, the FDate and TTime put by celDays travel inside the JSON body of
     * a submit.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    private CompanyTableNameEntity companyTableNameEntity;
    private MsgUtilsEntity msgUtilsEntity;
    private GetDeptManagersEntity getDeptManagersEntity;
    private CreatFormEntity creatFormEntity;
    private HrErrandFormCelDaysEntity hrErrandFormCelDaysEntity;

    /**
     * Hour-minute pickers for start and end, both bound to timeStringList.
     */
    private OptionsPickerView pvNoLinkOptionsS1;
    private OptionsPickerView pvNoLinkOptionsE1;
    /**
     * Date-only pickers for start and end, built by initTimePicker.
     */
    private TimePickerView pvTimeS1;
    private TimePickerView pvTimeE1;
    /**
     * Half-hour labels added by getNoLinkDataTime. The options pickers index into this list with
     * the selected wheel position.
     */
    private ArrayList<String> timeStringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_errand_form);
        ButterKnife.bind(this);

        // initial() runs before the header request so the mode and views are set up when the reply
        // arrives. The header request is sent in both modes.
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getCompanyTableName();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        // The agent and sign-flow fields can't take focus or typed input, so they change only when
        // code sets their text.
        tvAgent.setFocusable(false);
        tvAgent.setFocusableInTouchMode(false);
        tvAgent.setKeyListener(null);
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        // An EXTRA_MESSAGE equal to Fragment_HrErrand.EXTRA_MESSAGE opens an existing form for
        // viewing. Any other value, including a missing extra, opens an empty form to fill in.
        Intent intent = getIntent();
        String mess =intent.getStringExtra("EXTRA_MESSAGE");
        if(mess!=null&&mess.equals(Fragment_HrErrand.EXTRA_MESSAGE)){
            // Read-only mode removes backgrounds, key listeners, picker icons, the sign-flow row
            // and both buttons, and registers no click listener. The null picker fields are
            // therefore never shown from here.
            tvAgent.setBackground(null);
            ivAgent.setVisibility(View.INVISIBLE);
            tvAgent.setClickable(false);
            tvAgent.setClearIconVisibleGone();
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);
            rlPlace.setBackground(null);
            etPlace.setKeyListener(null);
            etPlace.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount1.setVisibility(View.GONE);
            tvStartTimeymd.setBackground(null);
            ivStartTimeymd.setVisibility(View.GONE);
            tvStartTimehm.setBackground(null);
            ivStartTimehm.setVisibility(View.GONE);
            tvEndTimeymd.setBackground(null);
            ivEndTimeymd.setVisibility(View.GONE);
            tvEndTimehm.setBackground(null);
            ivEndTimehm.setVisibility(View.GONE);
            etTotalDays.setKeyListener(null);
            etTotalDays.setBackground(null);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);
            btCeltimes.setVisibility(View.GONE);

            // Values come straight from the Intent extras. A missing extra yields null, and
            // setText(null) leaves that view empty.
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));
            tvAgent.setText(intent.getStringExtra("agentname_1"));
            etReason.setText(intent.getStringExtra("summary_1"));
            etPlace.setText(intent.getStringExtra("place"));
            tvStartTimeymd.setText(intent.getStringExtra("pdate"));
            tvStartTimehm.setText(intent.getStringExtra("fromtime_1"));
            tvEndTimeymd.setText(intent.getStringExtra("pdate2"));
            tvEndTimehm.setText(intent.getStringExtra("endtime_1"));
            etTotalDays.setText(intent.getStringExtra("days"));
        }else{
            // One TextChange instance watches both fields and recomputes both counters after a
            // change to either.
            TextChange textChange = new TextChange();
            etReason.addTextChangedListener(textChange);
            etPlace.addTextChangedListener(textChange);

            setToolbarTitle("填写出差单");
            // Sends the manager lookup whose reply decides whether the sign-flow row is visible.
            checkIsDeptManager();
            // Must run before initNoLinkOptionsPicker, so timeStringList holds its labels when the
            // options pickers are bound to it and select position 0.
            getOptionData();
            initTimePicker();
            initNoLinkOptionsPicker();
            ivAgent.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btCeltimes.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());

            tvStartTimeymd.setOnClickListener(new MyOnClickListener());
            ivStartTimeymd.setOnClickListener(new MyOnClickListener());
            tvStartTimehm.setOnClickListener(new MyOnClickListener());
            ivStartTimehm.setOnClickListener(new MyOnClickListener());
            tvEndTimeymd.setOnClickListener(new MyOnClickListener());
            ivEndTimeymd.setOnClickListener(new MyOnClickListener());
            tvEndTimehm.setOnClickListener(new MyOnClickListener());
            ivEndTimehm.setOnClickListener(new MyOnClickListener());
        }
    }

    /**
     * Only fills the time list. A second call would append another copy of the 49 labels, and the
     * picker positions would then repeat.
     */
    private void getOptionData() {
        getNoLinkDataTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the sign-flow picker and code 2 from the agent picker, both started in
        // MyOnClickListener. The chosen value is read from F.signFlow or F.agent, not from data,
        // and a result other than RESULT_OK leaves the field unchanged.
        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    tvSignflow.setText(F.signFlow);
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    // The new agent is shown first and then checked by CheckAgent, whose reply may
                    // empty the field again.
                    tvAgent.setText(F.agent);
//                    检查代理人
                    CheckAgent(F.agent);
                }
                break;
            default:
                break;
        }
    }

//    表单中各控件的点击处理
    private class MyOnClickListener extends OnMultiMinClickListener{
        /**
         * Reused by both picker-screen cases; it holds the last Intent started.
         */
        Intent intent;
        @Override
        public void onMultiClick(View v) {
            // A text view and its icon share a case, so either one opens the same picker. The
            // agent and sign-flow screens are started for a result under codes 2 and 1, which
            // onActivityResult handles.
            switch (v.getId()){
                case R.id.tv_startTimeymd:
                case R.id.iv_startTimeymd:
                    pvTimeS1.show();
                    break;
                case R.id.tv_endTimeymd:
                case R.id.iv_endTimeymd:
                    pvTimeE1.show();
                    break;
                case R.id.tv_startTimehm:
                case R.id.iv_startTimehm:
                    pvNoLinkOptionsS1.show();
                    break;
                case R.id.tv_endTimehm:
                case R.id.iv_endTimehm:
                    pvNoLinkOptionsE1.show();
                    break;
                case R.id.bt_celtimes:
                    checkFormCelDays();
                    break;
                case R.id.bt_apply:
                    checkForm();
                    break;
                case R.id.iv_agent:
                    intent = new Intent(HrErrandFormActivity.this, CommonAgentFormActivity.class);
                    startActivityForResult(intent,2);
                    break;
                case R.id.iv_signflow:
                    intent = new Intent(HrErrandFormActivity.this, CommonSignFlowFormActivity.class);
                    startActivityForResult(intent,1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the two date-only pickers. Both show today by default and allow picks from now up to
     * the last day of next year, then the dialog is reshaped to sit at the bottom of the screen.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 11 with day 31 is the last day of December.
        // Opened during year N, this makes the last selectable day fall at the end of year N+1.
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // A pick is written as yyyy/MM/dd, the same pattern checkForm parses back when comparing
        // start and end.
        pvTimeS1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvStartTimeymd.setText(getYearMonthDate(date));
                // Each new date or time empties the day count, so it must be worked out again.
                etTotalDays.setText("");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
//只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//以对话框模式显示
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling empties the start date, so the form counts as incomplete
                        // until a date is picked again.
                        tvStartTimeymd.setText("");
                    }
                })
                .setDate(selectedDate)//默认选中的时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCyclic(false)//是否循环滚动
                .setItemVisibleCount(5) //设置滚轮行数
                .setLineSpacingMultiplier(2.0f)//条目间距倍数
                .isAlphaGradient(true)//分割线以外的文字渐变透明
                .build();
        // When the picker has a dialog, its container is stretched to full width with zero side
        // margins, and the window is moved to the bottom with a slide animation and 0.3 dim behind
        // it.
        Dialog mDialog = pvTimeS1.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
//这里控制 左右 边距的，0表示 充满屏幕
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//改变窗口外围背景的 透明度
            }
        }
//pvTimeE
        pvTimeE1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTimeymd.setText(getYearMonthDate(date));
                etTotalDays.setText("");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
//只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//以对话框模式显示
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvEndTimeymd.setText("");
                    }
                })
                .setDate(selectedDate)//默认选中的时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCyclic(true)//是否循环滚动
                .setItemVisibleCount(5) //设置滚轮行数
                .setLineSpacingMultiplier(2.0f)//条目间距倍数
                .isAlphaGradient(true)//分割线以外的文字渐变透明
                .build();
        Dialog mDialogE = pvTimeE1.getDialog();
        if (mDialogE != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
//这里控制 左右 边距的，0表示 充满屏幕
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialogE.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//改变窗口外围背景的 透明度
            }
        }
    }

    /**
     * Single-digit months and days are zero-padded, so the fifth day of the third month comes out
     * as the year followed by /03/05. checkForm relies on this same pattern when it parses the
     * text.
     */
    private String getYearMonthDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

//    时分全集
private void initNoLinkOptionsPicker() {// 不联动的时分选项
    // Builds the two hour-minute pickers over timeStringList, with only the first wheel cyclic.
    // options1 is the wheel index, so a pick at index 19 writes "09:30" and empties the day count,
    // while cancelling empties the time field.
    pvNoLinkOptionsS1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            tvStartTimehm.setText(timeStringList.get(options1));
            etTotalDays.setText("");
        }
    })
            .addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvStartTimehm.setText("");
                }
            })
            .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                }
            })
            .setCyclic(true, false, false)
            .setItemVisibleCount(5) //设置滚轮行数
            .build();
    // Both pickers share the same list and open on index 0, "00:00".
    pvNoLinkOptionsS1.setPicker(timeStringList);//一级选择器
    pvNoLinkOptionsS1.setSelectOptions(0);

    pvNoLinkOptionsE1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            tvEndTimehm.setText(timeStringList.get(options1));
            etTotalDays.setText("");
        }
    })
            .addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvEndTimehm.setText("");
                }
            })
            .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                }
            })
            .setCyclic(true, false, false)
            .setItemVisibleCount(5) //设置滚轮行数
            .build();
    pvNoLinkOptionsE1.setPicker(timeStringList);//一级选择器
    pvNoLinkOptionsE1.setSelectOptions(0);
}

    /**
     * 时分选项数据：每半小时一项，最后为23:59
     */
    private void getNoLinkDataTime() {
        // Hours 0 to 23 combined with minutes 0 and 30 give 48 labels. Hours below 10 get a
        // leading zero, so index 0 is "00:00", index 19 is "09:30" and index 20 is "10:00".
        for (int i1 = 0; i1 <= 23; i1++) {
            for(int i2 = 0; i2<=30;i2+=30)
            timeStringList.add(i1<=9?"0"+i1+":"+(i2==0?"00":"30"):i1+":"+(i2==0?"00":"30"));
        }
        // "23:59" is appended as the 49th label, index 48, after "23:30".
        timeStringList.add("23:59");
    }
    /**
     * Requires all four date and time fields before asking the server for the day count. Start and
     * end are not compared here; a bad range comes back from the server as a non-1 code.
     */
    private void checkFormCelDays() {
        String startDate = tvStartTimeymd.getText().toString().trim();
        String startTime = tvStartTimehm.getText().toString().trim();
        String endDate = tvEndTimeymd.getText().toString().trim();
        String endTime = tvEndTimehm.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)||TextUtils.isEmpty(startTime)||
                TextUtils.isEmpty(endDate)||TextUtils.isEmpty(endTime)){
            ToastUtil.show(HrErrandFormActivity.this,"请输入完整出差日期时间");
        }else{

            celDays(startDate,startTime,endDate,endTime);
        }
    }

    /**
     * Posts the agent name together with applicant values, built into the URL by
     * HttpUtil.getRequestUrl. A network failure only shows a toast and keeps the chosen agent in
     * the field.
     */
    private void CheckAgent(final String agentName) {
        map.put("applyName",F.usernname);
        map.put("AgentName",agentName);
        map.put("applyNo",F.empno);
        map.put("applyTitle",F.costCenter);
        map.put("OU1",F.ou1);
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_checkAgent, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew5(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(HrErrandFormActivity.this,getString(R.string.network_unavailable1));
            }
        });
        // A timeout of 20000 ms with 0 retries means the request is sent once and fails after
        // about 20 seconds without a reply. The other requests in this screen use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }
    private void parseObjectNew5(String response) {
        Gson gson = new Gson();
        msgUtilsEntity = gson.fromJson(response, MsgUtilsEntity.class);
        // Code 0 means the server rejected the agent: its message is shown and the field is
        // cleared, so checkForm asks for another agent. Code 1 means accepted and nothing happens.
        // Any other code shows a dialog that leaves the screen.
        if (msgUtilsEntity.getCode() == 0) {
            ToastUtil.show(HrErrandFormActivity.this, msgUtilsEntity.getMsg());
            tvAgent.setText("");
            return;
        }else if(msgUtilsEntity.getCode() == 1){
        }else{
            AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
            builder2.setCancelable(false);
            builder2.setTitle("提示");
            builder2.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog dialog = builder2.create();
            dialog.show();
        }
    }

    /**
     * Puts the four date and time values under FDate, FTime, TDate and TTime and shows the
     * progress dialog. The success, failure and network-error paths all dismiss that dialog.
     */
    private void celDays(String startDate, String startTime, String endDate, String endTime) {
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("empno",F.empno);
        map.put("costCenter",F.costCenter);
        map.put("OU1",F.ou1);
        map.put("FDate",startDate);
        map.put("FTime",startTime);
        map.put("TDate",endDate);
        map.put("TTime",endTime);
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HrErrand_celTimes, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew6(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HrErrandFormActivity.this,getString(R.string.network_unavailable1));
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    /**
     * On code 1, the server's day string, for example "2.5", fills etTotalDays. Any other code
     * shows the server message in a dialog whose only button leaves the screen.
     */
    private void parseObjectNew6(String response) {
        Gson gson = new Gson();
        hrErrandFormCelDaysEntity = gson.fromJson(response, HrErrandFormCelDaysEntity.class);
        // The else branch's dialog is not cancelable, so pressing its button and leaving is the
        // only way past it.
        if (hrErrandFormCelDaysEntity.getCode() == 1) {
            etTotalDays.setText(hrErrandFormCelDaysEntity.getDays());
            proDialog.dismiss();
        }else{
            proDialog.dismiss();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
            builder2.setCancelable(false);
            builder2.setTitle("提示");
            builder2.setMessage(hrErrandFormCelDaysEntity.getMsg());
            builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog dialog = builder2.create();
            dialog.show();
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: agent set, agent not
     * equal to F.usernname, reason, place, all four date and time fields, end date not before
     * start date, day count present and above 1. Passing every check hands over to
     * CheckIsDeptManagerSign.
     */
    private void checkForm() {
        if(TextUtils.isEmpty(tvAgent.getText().toString().trim())){
            ToastUtil.show(HrErrandFormActivity.this,"请挑选代理人！");
            return;
        }
        if(tvAgent.getText().toString().trim().equals(F.usernname)) {
            ToastUtil.show(HrErrandFormActivity.this,"请假人不能为代理人！");
            return;
        }
        if(TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtil.show(HrErrandFormActivity.this,"请填写出差事由");
            return;
        }
        if(TextUtils.isEmpty(etPlace.getText().toString().trim())) {
            ToastUtil.show(HrErrandFormActivity.this,"请填写出差地点");
            return;
        }
        String startDate = tvStartTimeymd.getText().toString().trim();
        String startTime = tvStartTimehm.getText().toString().trim();
        String endDate = tvEndTimeymd.getText().toString().trim();
        String endTime = tvEndTimehm.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)||TextUtils.isEmpty(startTime)||
                TextUtils.isEmpty(endDate)||TextUtils.isEmpty(endTime)){
            ToastUtil.show(HrErrandFormActivity.this,"请输入完整出差日期时间");
        }else{
            // Only the yyyy/MM/dd parts are compared, so hours are not checked here. An end date
            // one day before the start gives about -86,400,000 ms and is refused. A ParseException
            // is printed, and the checks carry on to the day count.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                //将时间字符串转换成 日期对象
                Date dateStart = sdf.parse(startDate);
                Date dateEnd = sdf.parse(endDate);

                long startDateValue = dateStart.getTime();
                long endDateValue = dateEnd.getTime();
                long interval = endDateValue - startDateValue; //两日期差毫秒数
                if(interval<0){
                    ToastUtil.show(HrErrandFormActivity.this,"请重新输入出差日期！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(etTotalDays.getText().toString().trim())) {
                ToastUtil.show(HrErrandFormActivity.this,"出差天数为空");
                return;
            }
            // The day count must be strictly above 1: "1" and "0.5" are refused and "1.5" passes.
            // BigDecimal.compareTo ignores scale, so "1.0" is refused as well.
            BigDecimal bigInterval = BigDecimal.ONE;
            BigDecimal bigDays = new BigDecimal(etTotalDays.getText().toString());
            if (bigDays.compareTo(bigInterval) == 0 ||bigDays.compareTo(bigInterval)<0){
                ToastUtil.show(HrErrandFormActivity.this,"出差总天数必须大于1天,1天以内请填公出单！");
                return;
            }else{
                CheckIsDeptManagerSign();
            }
        }
    }

    /**
     * Fetches the company name for the header. A network error or a reply code other than 1 shows
     * a non-cancelable dialog whose button calls onBackPressed.
     */
    private void getCompanyTableName() {
        map.put("empno",F.empno);
        map.put("costCenter",F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName","qingjiadan");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew0(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
                builder2.setCancelable(false);
                builder2.setTitle("提示");
                builder2.setMessage(getString(R.string.string_getCompanyTableName_fail));
                builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog dialog = builder2.create();
                dialog.show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }
    private void parseObjectNew0(String response) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(response, CompanyTableNameEntity.class);
        // On code 1, the header shows the company name next to the fixed title 出差单. Any other code
        // is treated as failure and closes the screen once the dialog is confirmed.
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("出差单");
        }else{
            AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
            builder2.setCancelable(false);
            builder2.setTitle("提示");
            builder2.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog dialog = builder2.create();
            dialog.show();
        }
    }

    //检查当前用户是否为部门主管，决定是否显示签核流程
    private void checkIsDeptManager() {
        // Uses the same endpoint and key as CheckIsDeptManagerSign, but here the reply only shows
        // or hides the sign-flow row. A network error dismisses proDialog if one was created and
        // shows a dialog that leaves the screen.
        map.put("username",F.usernname);
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
                builder2.setCancelable(false);
                builder2.setTitle("提示");
                builder2.setMessage(getString(R.string.string_getDeptManager_fail));
                builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog dialog = builder2.create();
                dialog.show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }
    /**
     * getDomainzg is split on "/" and its first part is compared with F.usernname, so a value
     * "A/B" is compared as "A". A match hides the sign-flow row and its divider; otherwise both
     * are shown.
     */
    private void parseObjectNew1(String response) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        // A code other than 1 is handled like a network failure: a blocking dialog that leaves the
        // screen.
        if (getDeptManagersEntity.getCode() == 1) {
            String domainzg = getDeptManagersEntity.getDomainzg();
            String[] domainzgs = domainzg.split("/");
            if(F.usernname.equals(domainzgs[0])){
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            }else{
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }
        }else{
            AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
            builder2.setCancelable(false);
            builder2.setTitle("提示");
            builder2.setMessage(getString(R.string.string_getDeptManager_fail));
            builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog dialog = builder2.create();
            dialog.show();
        }
    }

    /**
     * Repeats the manager lookup at submit time, and parseObjectNew3 chooses the submit call from
     * this newer reply. A network failure shows a dialog asking the user to log in again, which
     * leaves the screen.
     */
    private void CheckIsDeptManagerSign() {
        map.put("username",F.usernname);
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
                builder2.setCancelable(false);
                builder2.setTitle("提示");
                builder2.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog dialog = builder2.create();
                dialog.show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }
    /**
     * Chooses the submit path. If F.usernname matches the first "/" part of getDomainzg, a confirm
     * dialog leads to setFormManagers without a sign flow. Otherwise the sign flow must be set,
     * and its last comma-separated entry must equal that part ("A,B,C" needs "C"); a confirm then
     * leads to setFormNotManagers. A reply code other than 1 only shows the server message.
     */
    private void parseObjectNew3(String response) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            String domainzg = getDeptManagersEntity.getDomainzg();
            String[] domainzgs = domainzg.split("/");
            if(F.usernname.equals(domainzgs[0])){
                AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
                builder2.setCancelable(false);
                builder2.setTitle(getString(R.string.form_apply_confirm_title));

                // The confirm action sits on the negative button and the cancel label on the
                // positive one. The cancel handler is empty, so the filled form stays as it is.
                builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFormManagers();
                    }
                });
                builder2.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder2.create();
                dialog.show();
            }else{
                String signFlow = tvSignflow.getText().toString().trim();
                // An empty sign flow stops here with a hint toast, and no request is sent.
                if(TextUtils.isEmpty(signFlow)){
                    ToastUtil.show(HrErrandFormActivity.this, getString(R.string.form_sign_title_hint));
                }else{
                    String[] strings = signFlow.split(",");
                    if(strings[strings.length-1].equals(domainzgs[0])){
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
                        builder2.setCancelable(false);
                        builder2.setTitle(getString(R.string.form_apply_confirm_title));
                        builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setFormNotManagers();
                            }
                        });
                        builder2.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = builder2.create();
                        dialog.show();
                    }else{
                        // The toast ends with the expected manager part, which the sign flow's
                        // last entry has to match.
                        ToastUtil.show(HrErrandFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) +
                                " "+ domainzgs[0]);
                    }
                }
            }
        }else{
            ToastUtil.show(HrErrandFormActivity.this, getDeptManagersEntity.getMsg());
        }
    }

    /**
     * Sends the whole shared map as a JSON body to a fixed URL, not through getRequestUrl, with
     * JSON Accept and Content-Type headers. Unlike setFormNotManagers, it puts no deptflow key.
     */
    public void setFormManagers(){
        map.put("username",F.usernname);
        map.put("costCenter",F.costCenter);
        map.put("empno",F.empno);
        map.put("ou1",F.ou1);
        map.put("ou2",F.ou2);
        map.put("position",F.position);
        map.put("PositionGrade",F.positionGrade);
        map.put("startdate",tvStartTimeymd.getText().toString().trim());
        map.put("enddate",tvEndTimeymd.getText().toString().trim());
        map.put("startTime",tvStartTimehm.getText().toString().trim());
        map.put("endTime",tvEndTimehm.getText().toString().trim());
        map.put("days",etTotalDays.getText().toString().trim());
        map.put("place",etPlace.getText().toString().trim());
        map.put("agentName",tvAgent.getText().toString().trim());
        map.put("AgentManCompany",F.agentManCompany);
        map.put("summary",etReason.getText().toString().trim());
        map.put("mobile",F.phone);
        map.put("token",F.token);
        // The device fields come from EquipmentUtil and are sent along with the form values.
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.hr_HrErrand_setFormManagers;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseObjectNew4(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HrErrandFormActivity.this,HrErrandFormActivity.this.getString(R.string.network_unavailable1));
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    /**
     * Same body as setFormManagers plus deptflow taken from tvSignflow, sent to its own URL. The
     * reply goes to the same parseObjectNew4.
     */
    public void setFormNotManagers(){
        map.put("username",F.usernname);
        map.put("costCenter",F.costCenter);
        map.put("empno",F.empno);
        map.put("ou1",F.ou1);
        map.put("ou2",F.ou2);
        map.put("position",F.position);
        map.put("PositionGrade",F.positionGrade);
        map.put("startdate",tvStartTimeymd.getText().toString().trim());
        map.put("enddate",tvEndTimeymd.getText().toString().trim());
        map.put("startTime",tvStartTimehm.getText().toString().trim());
        map.put("endTime",tvEndTimehm.getText().toString().trim());
        map.put("days",etTotalDays.getText().toString().trim());
        map.put("place",etPlace.getText().toString().trim());
        map.put("agentName",tvAgent.getText().toString().trim());
        map.put("AgentManCompany",F.agentManCompany);
        map.put("summary",etReason.getText().toString().trim());
        map.put("deptflow",tvSignflow.getText().toString().trim());
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mRequestQueue = HttpUtil.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject(map);
        String url = Services_Interface.hr_HrErrand_setFormNotManagers;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseObjectNew4(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HrErrandFormActivity.this,HrErrandFormActivity.this.getString(R.string.network_unavailable1));
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    /**
     * Code 1 shows the new form number and leaves the screen on confirm. Code 9 opens showdialog
     * to sign in again. Any other code shows the server message and keeps the form so it can be
     * sent again. Every branch dismisses proDialog first.
     */
    private void parseObjectNew4(String response) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(response, CreatFormEntity.class);
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(HrErrandFormActivity.this);
            builder2.setCancelable(false);
            builder2.setTitle("出差单开立成功");
            builder2.setMessage("单号为：" + creatFormEntity.getFrmno());
            builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            AlertDialog dialog = builder2.create();
            dialog.show();
        }else if(creatFormEntity.getCode() == 9){
            proDialog.dismiss();
            showdialog(this);
        }else{
            proDialog.dismiss();
            ToastUtil.show(HrErrandFormActivity.this, creatFormEntity.getMsg());
        }
    }

    /**
     * On a touch down, hides the keyboard when the focused view is an EditText and the touch lands
     * outside it, then hands the event to the normal dispatch. Other actions go to the window and
     * then to onTouchEvent, the same steps Activity's default dispatch takes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
//获取当前获得焦点的View
            View view = getCurrentFocus();
//调用isShouldHideInput方法,传入当前点击的view和motionEvent
            if (isShouldHideInput(view, ev)) {
//隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isShouldHideInput returns false for null:
                    // null is not an instance of EditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
//必不可少,否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // Events other than a touch down skip the keyboard check entirely.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the view's edges in window coordinates, excluding the
        // edges themselves. For example, a field at left 100 and top 200, 300 wide and 50 high,
        // spans to 400 and 250: a touch at (150, 220) keeps the keyboard and one at (50, 220)
        // hides it. Any view that isn't an EditText gives false.
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shown for reply code 9. Confirming starts LoginPageActivity without finishing this screen.
     * The dialog is not made non-cancelable, so it can also be dismissed without choosing.
     */
    public void showdialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent it=new Intent(context,LoginPageActivity.class);
                startActivity(it);
            }
        });
        builder.create().show();
    }

    /**
     * afterTextChanged redraws both counters whichever field changed. The limit toast appears when
     * a field steps from 29 to 30 characters: reaching 29 arms the flag and the toast disarms it.
     * A change that jumps to 30 without passing through 29 leaves the flag unarmed and shows no
     * toast.
     */
    class TextChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Lengths are read from both fields rather than from the Editable, because the one
            // watcher serves both fields.
            int number = etReason.length();
            idEditorDetailFontCount.setText(number+"/30");

            int number1 = etPlace.length();
            idEditorDetailFontCount1.setText(number1+"/30");

            // Example: going from 28 to 29 arms the flag, 29 to 30 shows the toast and disarms it,
            // and deleting back to 29 arms it again.
            if (number == 29){
                islMaxCount = true;
            }
            if (number == 30){
                if (islMaxCount){
                    ToastUtil.show(HrErrandFormActivity.this,getString(R.string.string_editor_detail_input_limit));
                    islMaxCount = false;
                }
            }

            if (number1 == 29){
                islMaxCount1 = true;
            }
            if (number1 == 30){
                if (islMaxCount1){
                    ToastUtil.show(HrErrandFormActivity.this,getString(R.string.string_editor_detail_input_limit));
                    islMaxCount1 = false;
                }
            }
        }
    }
}
