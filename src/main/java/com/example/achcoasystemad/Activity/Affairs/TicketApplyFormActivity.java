/*
 * Shows a ticket-booking approval form (订票核定单) in one of two modes picked from the launching
 * Intent: a read-only view of an existing form filled from Intent extras, or an editable form for
 * creating a new one. In create mode the user picks ticket type, cost center, reason, dates, route
 * text and a sign flow, and Apply runs checkForm, then a unit-manager lookup, then a check that
 * the sign flow ends with the required approver, and only then posts the form to one of two
 * endpoints. Every request is a Volley POST whose parameters come from the shared map field, so
 * keys put by earlier requests are still present in later ones. Server replies are parsed with
 * Gson into entities where code 1 means success.
 */
package com.example.achcoasystemad.Activity.Affairs;

import android.annotation.SuppressLint;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.CostcenterFormActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.Affairs.TicketGetDeptApproveEntity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Entity.CreatFormEntity;
import com.example.achcoasystemad.Entity.GetDeptManagersEntity;
import com.example.achcoasystemad.Fragment.Fragment_AfTicketApply;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//订票核定单

@SuppressLint("SimpleDateFormat")
public class TicketApplyFormActivity extends BaseActivity {

    /**
     * Views in this block are injected by ButterKnife.bind in onCreate, so they are null until
     * that call and each id must exist in activity_ticket_apply_form.
     */
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * In display mode this box and cbDingwei are set from the "condition" extra; create mode never
     * reads them when building a request.
     */
    @BindView(R.id.cb_gongfei)
    CheckBox cbGongfei;
    @BindView(R.id.radioGroup_type)
    RadioGroup radioGroupType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rb_ticketAir)
    RadioButton rbTicketAir;
    @BindView(R.id.rb_ticketTrain)
    RadioButton rbTicketTrain;
    @BindView(R.id.tv_costCenter)
    ClearEditText tvCostCenter;
    @BindView(R.id.iv_costCenter)
    ImageView ivCostCenter;
    @BindView(R.id.radioGroup_reason)
    RadioGroup radioGroupReason;
    @BindView(R.id.rb_chuchai)
    RadioButton rbChuchai;
    @BindView(R.id.rb_fantai)
    RadioButton rbFantai;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_startDate)
    TextView tvStartDate;
    @BindView(R.id.iv_startDate)
    ImageView ivStartDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.iv_endDate)
    ImageView ivEndDate;
    /**
     * Holds the sign flow as a comma-separated list; the submit checks compare only its last entry
     * with the approver the server names.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.ll_fkfs)
    LinearLayout llFkfs;
    @BindView(R.id.di_fkfs)
    View diFkfs;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.rl_description)
    RelativeLayout rlDescription;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cb_dingwei)
    CheckBox cbDingwei;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_dpqx)
    LinearLayout llDpqx;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.di_dpqx)
    View diDpqx;
    @BindView(R.id.di_sign)
    View diSign;

    /**
     * Built only in create mode by initTimePicker, so both stay null in display mode, where the
     * click listeners that show them are never set.
     */
    private TimePickerView pvTimeS1, pvTimeE1;
    /**
     * Reused by the page-open lookup and the submit-time lookup; each parse overwrites it with the
     * latest reply.
     */
    private GetDeptManagersEntity getDeptManagersEntity;
    private TicketGetDeptApproveEntity ticketGetDeptApproveEntity;

    /**
     * Shared parameter map for every request in this screen, and it is never cleared, so a later
     * request also carries keys put earlier (for example "tableName" from getCompanyTableName).
     * The two submit methods wrap the whole map in their JSON body.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Created only when a form is submitted, so it is null during the page-open requests; code
     * that dismisses it outside the submit path must check for null first.
     */
    private ProgressDialog proDialog = null;
    private CreatFormEntity creatFormEntity;
    private CompanyTableNameEntity companyTableNameEntity;

    /**
     * Set when the description reaches 149 characters and cleared after the 150-character toast,
     * so the toast shows once per approach to the limit.
     */
    private Boolean islMaxCount = false;
    /**
     * Marker searched for in the "condition" extra; when present, both condition boxes are
     * checked.
     */
    String regString = "&#";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_apply_form);
        // Must run after setContentView and before initial(), which reads the bound views straight
        // away.
        ButterKnife.bind(TicketApplyFormActivity.this);

        initial();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketApplyFormActivity.this.finish();
            }
        });

        // Runs in both modes after initial(), so the company name line is always requested; a
        // failure shows a dialog that leaves the screen.
        getCompanyTableName();
    }

    @Override
    protected void initial() {
        super.initial();

        initToolbar();
        // The cost center and sign flow fields lose focus and key input, so their text can only
        // come from the picker screens through onActivityResult.
        tvCostCenter.setFocusable(false);
        tvCostCenter.setFocusableInTouchMode(false);
        tvCostCenter.setKeyListener(null);

        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        Intent intent = getIntent();
        String extraMessage = intent.getStringExtra("EXTRA_MESSAGE");

        // Display mode is chosen only when the extra equals the fragment's EXTRA_MESSAGE constant;
        // a null or any other value opens the editable create form.
        if (extraMessage != null && extraMessage.equals(Fragment_AfTicketApply.EXTRA_MESSAGE)) {

            // Display mode strips backgrounds, icons, the counter and the Apply button so every
            // field reads as plain text, and no click listeners are attached.
            tvCostCenter.setBackground(null);
            ivCostCenter.setVisibility(View.INVISIBLE);
            tvCostCenter.setClickable(false);
            tvCostCenter.setClearIconVisibleGone();

            rlDescription.setBackground(null);
            etDescription.setKeyListener(null);
            etDescription.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);

            tvStartDate.setBackground(null);
            ivStartDate.setVisibility(View.GONE);
            tvEndDate.setBackground(null);
            ivEndDate.setVisibility(View.GONE);

            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);

            btApply.setVisibility(View.GONE);

            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));

            radioGroupType.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            // The extra key "Tpye" is used exactly as spelled, so it must match the key the
            // launching screen puts.
            tvType.setText(intent.getStringExtra("Tpye"));

            tvCostCenter.setText(intent.getStringExtra("Costcenter"));

            radioGroupReason.setVisibility(View.GONE);
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(intent.getStringExtra("Reason"));

            tvStartDate.setText(intent.getStringExtra("Begin"));
            tvEndDate.setText(intent.getStringExtra("End"));

            etDescription.setText(intent.getStringExtra("Routing"));
            // Decodes the condition string: empty or null checks neither box; text containing "&#"
            // checks both; exactly "公费" checks only cbGongfei; any other non-empty text checks
            // only cbDingwei.
            String con = intent.getStringExtra("condition");

            if (TextUtils.isEmpty(con)) {
                cbGongfei.setChecked(false);
                cbDingwei.setChecked(false);
            } else if (con.contains(regString)) {
                cbGongfei.setChecked(true);
                cbDingwei.setChecked(true);
            } else {
                if (con.equals("公费")) {
                    cbGongfei.setChecked(true);
                } else {
                    cbDingwei.setChecked(true);
                }
            }
            tvDesc.setText(intent.getStringExtra("desc"));
        } else {

            // The payment-method and ticket-permission rows only apply to existing forms, so
            // create mode hides them with their dividers.
            llFkfs.setVisibility(View.GONE);
            diFkfs.setVisibility(View.GONE);

            llDpqx.setVisibility(View.GONE);
            diDpqx.setVisibility(View.GONE);
            // The character counter is only kept up to date in create mode; display mode hides it.
            TextChange textChange = new TextChange();
            etDescription.addTextChangedListener(textChange);
            setToolbarTitle("填写订票核定单");

            // Starts the manager lookup while the rest of the setup continues; its reply arrives
            // later and makes the sign flow row visible.
            checkIsDeptManager();

            initTimePicker();

            // Each view gets its own MyOnClickListener, which routes by view id.
            ivCostCenter.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());
            tvStartDate.setOnClickListener(new MyOnClickListener());
            ivStartDate.setOnClickListener(new MyOnClickListener());
            tvEndDate.setOnClickListener(new MyOnClickListener());
            ivEndDate.setOnClickListener(new MyOnClickListener());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those used in MyOnClickListener: 1 for the sign flow screen, 2 for
        // the cost center screen. The result Intent is not read; the text comes from fields of F,
        // and a cancelled pick leaves the field unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    tvSignflow.setText(F.signFlow);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    tvCostCenter.setText(F.costCenterCheck);
                }
                break;
        }
    }

    /**
     * Keeps the "n/150" counter in step with etDescription and warns once when the text reaches
     * 150 characters.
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
            // Reads the length from the EditText instead of s; both hold the same text when this
            // callback runs.
            int textCount = etDescription.length();
            idEditorDetailFontCount.setText(textCount + "/150");
            // Trace: typing from 148 to 149 sets the flag, the next character makes 150 and shows
            // the toast and clears the flag; deleting back to 149 sets it again. A paste that
            // jumps from 148 to 150 skips 149 and shows no toast.
            if (textCount == 149) {
                islMaxCount = true;
            }
            if (textCount == 150 && islMaxCount) {
                ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
        }
    }

    /**
     * Builds the start and end date pickers, which show only year, month and day and write the
     * pick as yyyy/MM/dd into their text views; cancel clears the text.
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December: for current year Y
        // the wheels run from January 1 of Y-1 to December 31 of Y+1, opening on today.
        startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);

        // Start picker: a chosen date goes to tvStartDate, cancel empties it, so checkForm then
        // reports a missing date.
        pvTimeS1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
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


        // isDialog(true) makes the picker live in a Dialog; its container is stretched to full
        // width with no side margins and pinned to the bottom with a slide animation and 30% dim.
        Dialog mDialog = pvTimeS1.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // End picker, set up like the start one but writing to tvEndDate and with cyclic wheels.
        pvTimeE1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                tvEndDate.setText(getYearMonthDate(date));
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
                        tvEndDate.setText("");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        Dialog mDialog1 = pvTimeE1.getDialog();

        if (mDialog1 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * The pattern must stay identical to the one checkForm parses with, or the date order check
     * cannot read what the pickers wrote.
     */
    private String getYearMonthDate(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * Checks run in this order and stop at the first gap with a toast: ticket type, cost center,
     * reason, route text, both dates, then start not after end. Only when all pass does it start
     * the submit-time manager lookup.
     */
    private void checkForm() {

        if (rbTicketAir.isChecked() || rbTicketTrain.isChecked()) {

            if (!TextUtils.isEmpty(tvCostCenter.getText().toString().trim())) {

                if (rbChuchai.isChecked() || rbFantai.isChecked() || rbOther.isChecked()) {

                    if (!TextUtils.isEmpty(etDescription.getText().toString().trim())) {

                        String startTime = tvStartDate.getText().toString().trim();
                        String endTime = tvEndDate.getText().toString().trim();

                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                            Date dt1 = null;

                            try {
                                dt1 = sdf.parse(startTime);

                                Date dt2 = sdf.parse(endTime);

                                // Only a start strictly later than the end is rejected; equal days
                                // pass, e.g. 2/3 to 2/3 is a valid one-day trip.
                                if (dt1.getTime() > dt2.getTime()) {
                                    ToastUtil.show(TicketApplyFormActivity.this, "请重新输入行程日期！");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Submission is asynchronous from here: the reply decides between the
                            // two approval paths in parseObjectNew3.
                            CheckIsDeptManagerSign();

                        } else {
                            ToastUtil.show(TicketApplyFormActivity.this, "请输入行程日期");
                        }
                    } else {
                        ToastUtil.show(TicketApplyFormActivity.this, "请填写行程说明！");
                    }
                } else {
                    ToastUtil.show(TicketApplyFormActivity.this, "请挑选购票事由！");
                }

            } else {
                ToastUtil.show(TicketApplyFormActivity.this, "请挑选成本中心！");
            }
        } else {
            ToastUtil.show(TicketApplyFormActivity.this, "请挑选购票类型！");
        }
    }

    //获取公司名称
    private void getCompanyTableName() {

        // These keys stay in the shared map and are sent with every later request too.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", "qingjiadan");

        RequestQueue queue = HttpUtil.getRequestQueue(this);

        // The URL is built by HttpUtil.getRequestUrl from the endpoint and the map; the reply goes
        // to parseObjectNew0.
        StringRequest stringRequestNews = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                parseObjectNew0(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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

        // 20-second timeout with zero retries, so one slow or failed attempt goes straight to the
        // error listener.
        stringRequestNews.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequestNews);
    }

    private void parseObjectNew0(String response) {
        Gson gson = new Gson();
        // A reply with code 1 fills the header with the company name and a fixed form title; any
        // other code shows a dialog whose button leaves the screen.
        companyTableNameEntity = gson.fromJson(response, CompanyTableNameEntity.class);

        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("订票核定单");
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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

    //判断当前登录用户是否为部门主管
    private void checkIsDeptManager() {
        // Adds username to the shared map, which also still holds the company lookup keys.
        map.put("username", F.usernname);
        RequestQueue queue = HttpUtil.getRequestQueue(this);

        StringRequest stringRequestNews = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // proDialog is normally null here because no submit has run yet, hence the check.
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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

        stringRequestNews.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequestNews);
    }

    private void parseObjectNew1(String response) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        // Only code 1 is handled as success; any other code shows the failure dialog that leaves
        // the screen.
        if (getDeptManagersEntity.getCode() == 1) {

            String domainzg = getDeptManagersEntity.getDomainzg();
            // The manager field is a slash-separated string and only its first part is compared,
            // e.g. "x/y" gives zg[0] = "x".
            String[] zg = domainzg.split("/");
            if (F.usernname.equals(zg[0])) {

                // Either result of the comparison makes the sign flow row and divider visible, so
                // in create mode the row appears once this lookup succeeds.
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            } else {

                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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

    //提交表单时判断当前登录用户是否为单位主管
    private void CheckIsDeptManagerSign() {
        // Asks the same endpoint again at submit time, so the approval path is chosen from the
        // latest reply and not from the page-open lookup.
        map.put("username", F.usernname);
        RequestQueue queue = HttpUtil.getRequestQueue(this);

        StringRequest stringRequestNews = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed lookup here shows a dialog whose button leaves the screen, dropping the
                // filled-in form.
                AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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

        stringRequestNews.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequestNews);
    }

    private void parseObjectNew3(String response) {
        // The parsed reply replaces the one stored at page open.
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(response, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            String domainzg = getDeptManagersEntity.getDomainzg();//单位主管
            String[] zg = domainzg.split("/");
            // A user whose name matches the first part of the manager field takes the manager
            // path, which needs one more lookup of the direct department approver before
            // submitting.
            if (F.usernname.equals(zg[0])) { //当前用户是单位主管
                GetDeptApproveSign();

            } else {
                // 当前用户不是单位主管时，签核流程最后一位须为单位主管
                String signFlowArr = tvSignflow.getText().toString().trim();
                // An empty sign flow stops the submit with a hint toast and nothing is sent.
                if (TextUtils.isEmpty(signFlowArr)) {
                    ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.form_sign_title_hint));
                } else {

                    String[] signs = signFlowArr.split(",");

                    // Only the last comma-separated entry counts, e.g. "a,b,c" gives "c", which
                    // must equal zg[0].
                    String lastsign = signs[signs.length - 1];
                    if (lastsign.equals(zg[0])) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.form_apply_confirm_title));
                        // The submit action sits on the negative button labelled 确定, and the
                        // positive button is the do-nothing cancel.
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
                        // The toast names the required manager so the user can fix the sign flow.
                        ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + zg[0]);
                    }
                }
            }

        } else {
            // A code other than 1 shows the server's own message and the submit stops.
            ToastUtil.show(TicketApplyFormActivity.this, getDeptManagersEntity.getMsg());
        }
    }

    //当前用户是单位主管时,获取部门直属主管
    private void GetDeptApproveSign() {
        // Adds company, division, cost center and employee number to the shared map before asking
        // for the direct department approver.
        map.put("OU1", F.ou1);
        map.put("OU2", F.ou2);
        map.put("CostCenter", F.costCenter);
        map.put("empno", F.empno);
        RequestQueue queue = HttpUtil.getRequestQueue(this);

        StringRequest stringRequestNews = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.affairs_getDeptApprove, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is checked against the sign flow in parseObjectNew5.
                        parseObjectNew5(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("未获取到您的单位直属主管信息，请重新登录或咨询资讯处");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                builder.create().show();
            }
        });

        stringRequestNews.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequestNews);
    }

    private void parseObjectNew5(String response) {
        Gson gson = new Gson();
        ticketGetDeptApproveEntity = gson.fromJson(response, TicketGetDeptApproveEntity.class);
        // With code 1 the last sign flow entry must equal getBmzszg(); otherwise a toast naming
        // that approver stops the submit.
        if (ticketGetDeptApproveEntity.getCode() == 1) {
            String signFlowArr = tvSignflow.getText().toString().trim();
            if (TextUtils.isEmpty(signFlowArr)) {
                ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.form_sign_title_hint));
            } else {
                // Same last-entry rule as the non-manager path, e.g. "a,b" passes only if
                // getBmzszg() returns "b".
                String[] signs = signFlowArr.split(",");

                String lastsign = signs[signs.length - 1];
                if (lastsign.equals(ticketGetDeptApproveEntity.getBmzszg())) {
                    //签核流程最后一位是部门直属主管

                    AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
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
                    // The dialog has the same button layout as the non-manager confirm: 确定 submits
                    // through setFormManagers, the other button does nothing.
                    builder.create().show();
                } else {
                    ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.form_sign_endnodeptapprove_hint) + " " + ticketGetDeptApproveEntity.getBmzszg());
                }

            }

        } else {
            // A code other than 1 shows the server's message and nothing is submitted.
            ToastUtil.show(TicketApplyFormActivity.this, ticketGetDeptApproveEntity.getMsg());
        }
    }

    //单位主管开立订票核定单
    public void setFormManagers() {

        map.put("username", F.usernname);//用户名
        map.put("costcenter", tvCostCenter.getText().toString());//成本中心
        map.put("empno", F.empno);//工号
        map.put("ou1", F.ou1);//公司
        map.put("ou2", F.ou2);//事业部
        map.put("applytitle", F.position);//申请人职称
        // checkForm has already required one of the three reasons, so the final else stands for
        // rbOther.
        String reason;
        if (rbChuchai.isChecked()) {
            reason = "出差";
        } else if (rbFantai.isChecked()) {
            reason = "返台探亲";
        } else {
            reason = "其他";
        }
        map.put("reason", reason);
        map.put("position", F.position); //职位

        // checkForm has already required one of the two types, so anything but air means train.
        String type;
        if (rbTicketAir.isChecked()) {
            type = "机票";
        } else {
            type = "火车票";
        }
        map.put("type", type);

        map.put("begin", tvStartDate.getText().toString().trim());

        map.put("end", tvEndDate.getText().toString().trim());

        map.put("routing", etDescription.getText().toString());//行程说明
        map.put("deptflow", tvSignflow.getText().toString().trim());//部门签核流程显示

        map.put("mobile", F.phone);//手机号码
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");//手机类型
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand()); //手机品牌
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());//手机型号
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());//安卓设备号
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());//安卓版本号
        // The progress dialog blocks the screen until parseObjectNew4 or the error listener
        // dismisses it.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // The body is built from the whole shared map, so the keys from earlier lookups are sent
        // with the form fields.
        JSONObject jsonObject = new JSONObject(map);//声明将传入参数的对象封装成json对象
        String url = Services_Interface.affair_ticket_setFormManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The JSON reply is turned back into a string so parseObjectNew4 can read it with
                // Gson, the same way as the other replies.
                parseObjectNew4(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // proDialog was just created above, so it is not null here.
                proDialog.dismiss();
                ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            // Declares a JSON body and a JSON reply for the request.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 20-second timeout and no retry, so one failed attempt cannot post the form twice through
        // Volley.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    //非单位主管开立订票核定单
    public void setFormNotManagers() {

        map.put("username", F.usernname);//用户名
        map.put("costcenter", F.costCenter);//成本中心
        map.put("cbzx", tvCostCenter.getText().toString());//成本中心选择
        map.put("empno", F.empno);//工号
        map.put("ou1", F.ou1);//公司
        map.put("ou2", F.ou2);//事业部
        map.put("applytitle", F.position);//申请人职称
        String reason;
        if (rbChuchai.isChecked()) {
            reason = "出差";
        } else if (rbFantai.isChecked()) {
            reason = "返台探亲";
        } else {
            reason = "其他";
        }
        map.put("reason", reason);
        map.put("position", F.position); //职位

        String type;
        if (rbTicketAir.isChecked()) {
            type = "机票";
        } else {
            type = "火车票";
        }
        map.put("type", type);

        map.put("begin", tvStartDate.getText().toString().trim());

        map.put("end", tvEndDate.getText().toString().trim());

        map.put("routing", etDescription.getText().toString());//行程说明
        map.put("deptflow", tvSignflow.getText().toString().trim());//部门签核流程显示

        map.put("mobile", F.phone);//手机号码
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");//手机类型
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand()); //手机品牌
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());//手机型号
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());//安卓设备号
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());//安卓版本号
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        JSONObject jsonObject = new JSONObject(map);//声明将传入参数的对象封装成json对象
        String url = Services_Interface.affair_ticket_setFormNotManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                parseObjectNew4(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                proDialog.dismiss();
                ToastUtil.show(TicketApplyFormActivity.this, getString(R.string.network_unavailable1));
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Handles both submit replies: code 1 shows the new form number and leaves the screen when
     * acknowledged, code 9 asks the user to log in again, and any other code shows the server
     * message. The progress dialog is dismissed in each of the three branches.
     */
    private void parseObjectNew4(String response) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(response, CreatFormEntity.class);

        if (creatFormEntity.getCode() == 1) {
            //开立成功
            proDialog.dismiss();
            // Button is a TextView, so this removes key input from the Apply button.
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(TicketApplyFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("订票核定单开立成功");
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
            showdialog(TicketApplyFormActivity.this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(TicketApplyFormActivity.this, creatFormEntity.getMsg());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, tapping outside the focused EditText hides the soft keyboard before
        // normal dispatch.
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
            // The event is consumed when a view in the window handled it; otherwise the activity's
            // own onTouchEvent decides.
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditText focus can trigger hiding; a null or other focused view returns false so
        // the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside: a field at left 40, top 200, width 300, height 80 contains
            // only 40<x<340 and 200<y<280, so a tap at (50, 300) returns true and hides the
            // keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shown when the submit reply has code 9; the dialog can be dismissed by back since it is
     * cancelable.
     */
    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the login screen without finishing this one, so this form stays on the
                // back stack.
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Routes clicks by view id to validation, the two picker screens and the two date pickers.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {

        Intent intent;

        @Override
        public void onMultiClick(View view) {
            switch (view.getId()) {
                case R.id.bt_apply:
                    checkForm();
                    break;
                case R.id.iv_costCenter:
                case R.id.tv_costCenter:
                    intent = new Intent(TicketApplyFormActivity.this, CostcenterFormActivity.class);
                    // Request code 2 matches the cost center branch in onActivityResult.
                    startActivityForResult(intent, 2);
                    break;
                case R.id.iv_signflow:
                    intent = new Intent(TicketApplyFormActivity.this, CommonSignFlowFormActivity.class);
                    // Request code 1 matches the sign flow branch in onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.iv_endDate:
                case R.id.tv_endDate:
                    // The picker exists here because these listeners are only set in create mode,
                    // after initTimePicker has run.
                    pvTimeE1.show();
                    break;
                case R.id.iv_startDate:
                case R.id.tv_startDate:
                    pvTimeS1.show();
                    break;
            }
        }
    }
}
