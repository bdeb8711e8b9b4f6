/*
 * Builds and submits a leave request on Android, or shows an already submitted one read-only. A
 * request has one to six rows, each with start date, start time, end date, end time, leave type
 * and hours. Picker selections go both into on-screen views and into parallel String fields. The
 * validators check those fields, join them into comma-separated strings in row order, and the
 * requests send those strings. A new request moves through a fixed chain: the calculation button
 * fetches per-row and total hours, checkForm validates, a fresh department-manager lookup picks
 * one of two submit endpoints, and parseObjectNew4 reports the new form number. All seven network
 * calls are Volley POSTs built from one shared parameter map, with replies parsed by Gson into
 * entity classes.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.annotation.SuppressLint;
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
import com.example.achcoasystemad.Entity.HRrenshi.HRAbsenceFormCelTimesEntity;
import com.example.achcoasystemad.Entity.MsgUtilsEntity;
import com.example.achcoasystemad.Fragment.Fragment_HR_Absence;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Keeps all form state in fields rather than in a model: six numbered copies of each row view and
 * row string, with itemCount saying how many leading rows are live. Both modes share one layout,
 * and initial() decides the mode. Only the editable mode builds the pickers and attaches their
 * listeners, so the picker fields stay null in read-only mode and nothing there can open them.
 */
public class HRAbsenceFormActivity extends BaseActivity {

    /**
     * Holds "1" when the cancel-absence box is ticked and "0" otherwise. Both checkFormCeltimes
     * and checkForm set it from the box right before use, so a value from an earlier attempt never
     * reaches a request.
     */
    private String cancelAbsence;

    //上一个页面可选取的代理人信息
    private String agent;
    //代理人信息
    @BindView(R.id.iv_agent)
    ImageView ivAgent;
    /**
     * Container of the agent row; initial() restyles its field and icon for read-only mode.
     */
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    /**
     * Agent name shown to the user and read back, trimmed, by checkForm. It accepts no typing. It
     * changes only when onActivityResult copies a picked name in, when read-only mode fills it
     * from the Agentman extra, or when parseObjectNew5 empties it after the server rejects the
     * agent.
     */
    @BindView(R.id.tv_agent)
    ClearEditText tvAgent;
    //请假原因
    @BindView(R.id.et_reason)
    EditText etReason;
    //申请流程

    private GetDeptManagersEntity getDeptManagersEntity;
    /**
     * Last reply of the company and form-name lookup; parseObjectNew0 copies its company and form
     * names into the header views.
     */
    private CompanyTableNameEntity companyTableNameEntity;
    /**
     * Last reply of the hours calculation; its details list is applied by position to the six
     * hours boxes and its total to etTotalHours.
     */
    private HRAbsenceFormCelTimesEntity hrAbsenceFormCelTimesEntity;
    /**
     * Reply of whichever submit endpoint was called; its code chooses success, re-login or an
     * error message in parseObjectNew4.
     */
    private CreatFormEntity creatFormEntity;
    /**
     * Reply of the agent check; parseObjectNew5 uses only its code and message.
     */
    private MsgUtilsEntity msgUtilsEntity;
    /**
     * Approval chain text written by onActivityResult. parseObjectNew3 splits it on commas and,
     * before a non-manager may submit, requires the last name to be the department manager.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * Written only in read-only mode, from the Frmstate extra; a new request leaves it as the
     * layout defines it.
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Filled asynchronously by parseObjectNew0 once the lookup started in onCreate replies. If
     * that reply fails, the failure dialog leaves the page, so the form is never used with this
     * left unfilled.
     */
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    /**
     * Its checked state becomes cancelAbsence for both the calculation and the submit request. In
     * read-only mode it is shown ticked and unclickable for a cancellation, or hidden with its row
     * otherwise.
     */
    @BindView(R.id.cb_cancelAbsence)
    CheckBox cbCancelAbsence;
    /**
     * Total hours as returned by the calculation. Every date, time or type pick empties it, and
     * checkForm will not submit unless it holds a number, so each submission follows a calculation
     * made after the last row change.
     */
    @BindView(R.id.et_total_hours)
    EditText etTotalHours;
    /**
     * Starts checkFormCeltimes, which checks the rows without needing hours and asks the server to
     * compute them; hidden in read-only mode.
     */
    @BindView(R.id.bt_celtimes)
    Button btCeltimes;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    /**
     * Starts the submit chain through checkForm; hidden in read-only mode.
     */
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Cancel-absence row; hidden together with its divider and the box when a read-only request is
     * not a cancellation.
     */
    @BindView(R.id.ll_cancelabsence)
    LinearLayout llCancelabsence;
    /**
     * Sign-flow row. parseObjectNew1 hides it for the department manager and shows it for anyone
     * else; read-only mode also hides it.
     */
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.di_sign)
    View diSign;
    /**
     * Each row is three containers, _1 to _3, each with its own divider view. Rows 2 to 6 are
     * switched between VISIBLE and GONE as itemCount changes; this class never toggles row 1's
     * containers.
     */
    @BindView(R.id.ll_item1_1)
    LinearLayout llItem11;
    @BindView(R.id.ll_item1_2)
    LinearLayout llItem12;
    @BindView(R.id.ll_item1_3)
    LinearLayout llItem13;
    /**
     * Row views keep one naming pattern through row 6. ymd views show a yyyy/MM/dd date from a
     * date picker, hm views a time from timeString, and type views a label from typeString. Each
     * matching iv icon opens that picker.
     */
    @BindView(R.id.tv_startTimeymd1)
    TextView tvStartTimeymd1;
    @BindView(R.id.iv_startTimeymd1)
    ImageView ivStartTimeymd1;
    @BindView(R.id.tv_startTimehm1)
    TextView tvStartTimehm1;
    @BindView(R.id.iv_startTimehm1)
    ImageView ivStartTimehm1;
    @BindView(R.id.tv_endTimeymd1)
    TextView tvEndTimeymd1;
    @BindView(R.id.iv_endTimeymd1)
    ImageView ivEndTimeymd1;
    @BindView(R.id.tv_endTimehm1)
    TextView tvEndTimehm1;
    @BindView(R.id.iv_endTimehm1)
    ImageView ivEndTimehm1;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    /**
     * Row 1 hours. The calculation reply fills it, and checkFormItem reads it straight from the
     * view, unlike the other row values, which come from fields set by the pickers.
     */
    @BindView(R.id.et_hours1)
    EditText etHours1;
    /**
     * Row 2 containers, shown by the add button, or by read-only mode when the request has a
     * second row.
     */
    @BindView(R.id.ll_item2_1)
    LinearLayout llItem21;
    @BindView(R.id.ll_item2_2)
    LinearLayout llItem22;
    @BindView(R.id.ll_item2_3)
    LinearLayout llItem23;
    @BindView(R.id.tv_startTimeymd2)
    TextView tvStartTimeymd2;
    @BindView(R.id.iv_startTimeymd2)
    ImageView ivStartTimeymd2;
    @BindView(R.id.tv_startTimehm2)
    TextView tvStartTimehm2;
    @BindView(R.id.iv_startTimehm2)
    ImageView ivStartTimehm2;
    @BindView(R.id.tv_endTimeymd2)
    TextView tvEndTimeymd2;
    @BindView(R.id.iv_endTimeymd2)
    ImageView ivEndTimeymd2;
    @BindView(R.id.tv_endTimehm2)
    TextView tvEndTimehm2;
    @BindView(R.id.iv_endTimehm2)
    ImageView ivEndTimehm2;
    @BindView(R.id.iv_type2)
    ImageView ivType2;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.et_hours2)
    EditText etHours2;
    /**
     * Row 3 containers; the same pattern continues through row 6, differing only in the digit.
     */
    @BindView(R.id.ll_item3_1)
    LinearLayout llItem31;
    @BindView(R.id.ll_item3_2)
    LinearLayout llItem32;
    @BindView(R.id.ll_item3_3)
    LinearLayout llItem33;
    @BindView(R.id.tv_startTimeymd3)
    TextView tvStartTimeymd3;
    @BindView(R.id.iv_startTimeymd3)
    ImageView ivStartTimeymd3;
    @BindView(R.id.tv_startTimehm3)
    TextView tvStartTimehm3;
    @BindView(R.id.iv_startTimehm3)
    ImageView ivStartTimehm3;
    @BindView(R.id.tv_endTimeymd3)
    TextView tvEndTimeymd3;
    @BindView(R.id.iv_endTimeymd3)
    ImageView ivEndTimeymd3;
    @BindView(R.id.tv_endTimehm3)
    TextView tvEndTimehm3;
    @BindView(R.id.iv_endTimehm3)
    ImageView ivEndTimehm3;
    @BindView(R.id.iv_type3)
    ImageView ivType3;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.et_hours3)
    EditText etHours3;
    @BindView(R.id.ll_item4_1)
    LinearLayout llItem41;
    @BindView(R.id.ll_item4_2)
    LinearLayout llItem42;
    @BindView(R.id.ll_item4_3)
    LinearLayout llItem43;
    @BindView(R.id.tv_startTimeymd4)
    TextView tvStartTimeymd4;
    @BindView(R.id.iv_startTimeymd4)
    ImageView ivStartTimeymd4;
    @BindView(R.id.tv_startTimehm4)
    TextView tvStartTimehm4;
    @BindView(R.id.iv_startTimehm4)
    ImageView ivStartTimehm4;
    @BindView(R.id.tv_endTimeymd4)
    TextView tvEndTimeymd4;
    @BindView(R.id.iv_endTimeymd4)
    ImageView ivEndTimeymd4;
    @BindView(R.id.tv_endTimehm4)
    TextView tvEndTimehm4;
    @BindView(R.id.iv_endTimehm4)
    ImageView ivEndTimehm4;
    @BindView(R.id.iv_type4)
    ImageView ivType4;
    @BindView(R.id.tv_type4)
    TextView tvType4;
    @BindView(R.id.et_hours4)
    EditText etHours4;
    @BindView(R.id.ll_item5_1)
    LinearLayout llItem51;
    @BindView(R.id.ll_item5_2)
    LinearLayout llItem52;
    @BindView(R.id.ll_item5_3)
    LinearLayout llItem53;
    @BindView(R.id.tv_startTimeymd5)
    TextView tvStartTimeymd5;
    @BindView(R.id.iv_startTimeymd5)
    ImageView ivStartTimeymd5;
    @BindView(R.id.tv_startTimehm5)
    TextView tvStartTimehm5;
    @BindView(R.id.iv_startTimehm5)
    ImageView ivStartTimehm5;
    @BindView(R.id.tv_endTimeymd5)
    TextView tvEndTimeymd5;
    @BindView(R.id.iv_endTimeymd5)
    ImageView ivEndTimeymd5;
    @BindView(R.id.tv_endTimehm5)
    TextView tvEndTimehm5;
    @BindView(R.id.iv_endTimehm5)
    ImageView ivEndTimehm5;
    @BindView(R.id.iv_type5)
    ImageView ivType5;
    @BindView(R.id.tv_type5)
    TextView tvType5;
    @BindView(R.id.et_hours5)
    EditText etHours5;
    @BindView(R.id.ll_item6_1)
    LinearLayout llItem61;
    @BindView(R.id.ll_item6_2)
    LinearLayout llItem62;
    @BindView(R.id.ll_item6_3)
    LinearLayout llItem63;
    @BindView(R.id.tv_startTimeymd6)
    TextView tvStartTimeymd6;
    @BindView(R.id.iv_startTimeymd6)
    ImageView ivStartTimeymd6;
    @BindView(R.id.tv_startTimehm6)
    TextView tvStartTimehm6;
    @BindView(R.id.iv_startTimehm6)
    ImageView ivStartTimehm6;
    @BindView(R.id.tv_endTimeymd6)
    TextView tvEndTimeymd6;
    @BindView(R.id.iv_endTimeymd6)
    ImageView ivEndTimeymd6;
    @BindView(R.id.tv_endTimehm6)
    TextView tvEndTimehm6;
    @BindView(R.id.iv_endTimehm6)
    ImageView ivEndTimehm6;
    @BindView(R.id.iv_type6)
    ImageView ivType6;
    @BindView(R.id.tv_type6)
    TextView tvType6;
    @BindView(R.id.et_hours6)
    EditText etHours6;
    /**
     * Divider views paired one-to-one with the row containers and switched with them, so a hidden
     * row leaves no stray separator lines.
     */
    @BindView(R.id.di_item1_1)
    View diItem11;
    @BindView(R.id.di_item1_2)
    View diItem12;
    @BindView(R.id.di_item1_3)
    View diItem13;
    @BindView(R.id.di_item2_1)
    View diItem21;
    @BindView(R.id.di_item2_2)
    View diItem22;
    @BindView(R.id.di_item2_3)
    View diItem23;
    @BindView(R.id.di_item3_1)
    View diItem31;
    @BindView(R.id.di_item3_2)
    View diItem32;
    @BindView(R.id.di_item3_3)
    View diItem33;
    @BindView(R.id.di_item4_1)
    View diItem41;
    @BindView(R.id.di_item4_2)
    View diItem42;
    @BindView(R.id.di_item4_3)
    View diItem43;
    @BindView(R.id.di_item5_1)
    View diItem51;
    @BindView(R.id.di_item5_2)
    View diItem52;
    @BindView(R.id.di_item5_3)
    View diItem53;
    @BindView(R.id.di_item6_1)
    View diItem61;
    @BindView(R.id.di_item6_2)
    View diItem62;
    @BindView(R.id.di_item6_3)
    View diItem63;
    /**
     * Reason box; in read-only mode its background, picker icon and character counter are removed.
     */
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    /**
     * Opens the reason options picker; a pick replaces the reason text with a preset one.
     */
    @BindView(R.id.iv_reason)
    ImageView ivReason;
    /**
     * Add and remove share MyOnClickListener and move itemCount between 1 and 6, one row at a
     * time.
     */
    @BindView(R.id.bt_add_item)
    Button btAddItem;
    @BindView(R.id.bt_remove_item)
    Button btRemoveItem;

    /**
     * Trimmed copy of etTotalHours, taken by checkForm only when it passes isNumeric, and sent as
     * TotalRestHours.
     */
    private String totalHours;

    /**
     * Trimmed sign-flow text captured in parseObjectNew3 for non-managers; only setFormNotManagers
     * sends it, as deptflow.
     */
    private String signflow;
    @BindView(R.id.di_cancelabsence)
    View diCancelabsence;
    //工具栏
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.ib)
    ImageView ib;
    /**
     * Back control; onCreate wires it straight to finish(), so leaving this way does not go
     * through onBackPressed.
     */
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Reason text. The picker sets it, but checkForm re-reads etReason before validating, so
     * whatever was typed or edited in the box is what gets sent.
     */
    private String reasons;

    /**
     * Per-row time, type and hours strings. Pickers write the times and types, and checkFormItem
     * writes the hours from the EditTexts. They start null, and removing a row resets that row's
     * values to empty strings; the validators treat null and empty the same.
     */
    private String startTimehm1, endTimehm1, type1, hours1, startTimehm2, endTimehm2, type2, hours2, startTimehm3,
            endTimehm3, type3, hours3, startTimehm4, endTimehm4, type4, hours4, startTimehm5, endTimehm5, type5, hours5,
            startTimehm6, endTimehm6, type6, hours6;

    /**
     * Per-row dates in yyyy/MM/dd. The date pickers write them; their cancel buttons, or removing
     * the row, empty them.
     */
    private String startTimeymd1, endTimeymd1, startTimeymd2, endTimeymd2, startTimeymd3, endTimeymd3, startTimeymd4,
            endTimeymd4, startTimeymd5, endTimeymd5, startTimeymd6, endTimeymd6;

    /**
     * Comma-joined values of the live rows, rebuilt by each validator in row order: three rows of
     * types A, B and C give strType "A,B,C". Only checkFormItem rebuilds strHours, so it exists
     * only on the submit path.
     */
    private String strStartTimeymd, strStartTimehm, strEndTimeymd, strEndTimehm, strType, strHours;

    //当前请假项次行数
    private int itemCount = 1;

    /**
     * Shows the reason length as "n/30", kept current by TextChange; hidden in read-only mode.
     */
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;

    /**
     * Set when the reason reaches 29 characters, so the limit message fires once on the step from
     * 29 to 30.
     */
    private Boolean islMaxCount = false;

    /**
     * Progress dialog opened by both submit methods. parseObjectNew4 dismisses it in every branch,
     * and the error listeners dismiss it on a network failure.
     */
    private ProgressDialog proDialog;


    /**
     * Binds the views and lets initial() pick the mode. It then wires back, add and remove, and
     * starts the header lookup, which runs in both modes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrabsence_form);
        // All @BindView fields are null until this call, so it must come before initial() and
        // before any listener is attached.
        ButterKnife.bind(this);

        initial();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Attached here rather than in initial(), so these buttons get listeners in read-only mode
        // too, where initial() has hidden them.
        btAddItem.setOnClickListener(new MyOnClickListener());
        btRemoveItem.setOnClickListener(new MyOnClickListener());

        // parseObjectNew0 handles the reply. Any failure shows a dialog that leaves the page, so
        // the form is never used without its header.
        getCompanyTableName();

    }

    /**
     * Request codes match those MyOnClickListener passes: 1 for the sign-flow picker, 2 for the
     * agent picker. Only RESULT_OK is applied. The values are taken from F.signFlow and F.agent;
     * the returned Intent is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 签核流程
            case 1:
                if (resultCode == RESULT_OK) {
                    // The sign flow is only displayed here; parseObjectNew3 checks it against the
                    // department manager at submit time.
                    tvSignflow.setText(F.signFlow);
                }
                break;
            // 请求代理人
            case 2:
                if (resultCode == RESULT_OK) {
                    tvAgent.setText(F.agent);
                    // Each picked agent is checked with the server at once; a rejection empties
                    // the field again in parseObjectNew5.
                    CheckAgent(F.agent);
                }
                break;
        }
    }

    /**
     * Chooses the page mode from the EXTRA_MESSAGE extra. A value equal to the fragment's constant
     * shows an existing request, filled from extras and made read-only. Anything else, a missing
     * extra included, prepares a new request: it starts the manager lookup, fills the option
     * lists, builds the pickers and attaches listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initial() {
        super.initial();

        initToolbar();

        // The agent and sign-flow fields take no focus or typing, so their values change only
        // through the picker results or the extras.
        tvAgent.setFocusable(false);
        tvAgent.setFocusableInTouchMode(false);
        tvAgent.setKeyListener(null);
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);

        Intent intent = getIntent();
        String showItem = intent.getStringExtra("EXTRA_MESSAGE");

        // The null check comes first, so a missing extra falls through to the editable branch
        // instead of failing.
        if (showItem != null && showItem.equals(Fragment_HR_Absence.EXTRA_MESSAGE)) {

            // Strips the edit controls for display: backgrounds, picker icons, key listeners, the
            // counter, the sign-flow row and all four action buttons.
            tvAgent.setBackground(null);
            ivAgent.setVisibility(View.GONE);
            tvAgent.setClickable(false);
            tvAgent.setClearIconVisibleGone();
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);
            ivReason.setVisibility(View.GONE);
            etTotalHours.setKeyListener(null);
            etTotalHours.setBackground(null);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);
            btCeltimes.setVisibility(View.GONE);
            btAddItem.setVisibility(View.GONE);
            btRemoveItem.setVisibility(View.GONE);

            // The form number from the extras becomes the title, unlike the fixed title of a new
            // request.
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));
            tvAgent.setText(intent.getStringExtra("Agentman"));
            etReason.setText(intent.getStringExtra("Daysdescription"));
            etTotalHours.setText(intent.getStringExtra("Totalresthours"));

            // Expects the extra to be present, since equals is called on it. "1" shows the box
            // ticked and unclickable; any other value hides the box, its row and its divider.
            String cancelabsence = intent.getStringExtra("Cancelabsence");
            if (cancelabsence.equals("1")) {
                cbCancelAbsence.setChecked(true);
                cbCancelAbsence.setClickable(false);
            } else {
                cbCancelAbsence.setChecked(false);
                llCancelabsence.setVisibility(View.GONE);
                diCancelabsence.setVisibility(View.GONE);
                cbCancelAbsence.setVisibility(View.GONE);
            }

            // The number of rows comes from Fdate: "d1,d2" gives itemCount 2. Ftime, Tdate, Ttime,
            // Type and Hours are indexed by the same i, so each must split into at least as many
            // parts. String.split drops trailing empty parts, so a value ending in a comma yields
            // one part fewer.
            String DateStrings = intent.getStringExtra("Fdate");
            String[] DateStringArr = DateStrings.split(",");
            itemCount = DateStringArr.length;

            // Branches exist only for indices 0 to 5, so a part past the sixth raises itemCount
            // but is not shown.
            for (int i = 0; i < itemCount; i++) {

                // Row 1 is always visible here, so it needs only de-styling and filling, not a
                // visibility change.
                if (i == 0) {
                    tvStartTimeymd1.setBackground(null);
                    ivStartTimeymd1.setVisibility(View.GONE);
                    tvStartTimehm1.setBackground(null);
                    ivStartTimehm1.setVisibility(View.GONE);
                    tvEndTimeymd1.setBackground(null);
                    ivEndTimeymd1.setVisibility(View.GONE);
                    tvEndTimehm1.setBackground(null);
                    ivEndTimehm1.setVisibility(View.GONE);
                    tvType1.setBackground(null);
                    ivType1.setVisibility(View.GONE);
                    etHours1.setKeyListener(null);
                    etHours1.setBackground(null);

                    // Each extra is fetched and split again for every field; part i of every extra
                    // belongs to row i+1.
                    tvStartTimeymd1.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm1.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd1.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm1.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType1.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours1.setText(intent.getStringExtra("Hours").split(",")[i]);

                } else if (i == 1) {

                    // Rows 2 to 6 are made visible explicitly here; elsewhere only the add button
                    // shows them.
                    llItem21.setVisibility(View.VISIBLE);
                    llItem22.setVisibility(View.VISIBLE);
                    llItem23.setVisibility(View.VISIBLE);

                    diItem21.setVisibility(View.VISIBLE);
                    diItem22.setVisibility(View.VISIBLE);
                    diItem23.setVisibility(View.VISIBLE);

                    // De-styling mirrors row 1: no backgrounds, no picker icons, and no key
                    // listener on the hours box.
                    tvStartTimeymd2.setBackground(null);
                    ivStartTimeymd2.setVisibility(View.GONE);
                    tvStartTimehm2.setBackground(null);
                    ivStartTimehm2.setVisibility(View.GONE);
                    tvEndTimeymd2.setBackground(null);
                    ivEndTimeymd2.setVisibility(View.GONE);
                    tvEndTimehm2.setBackground(null);
                    ivEndTimehm2.setVisibility(View.GONE);
                    tvType2.setBackground(null);
                    ivType2.setVisibility(View.GONE);
                    etHours2.setKeyListener(null);
                    etHours2.setBackground(null);

                    // Second part, index 1, of each row extra.
                    tvStartTimeymd2.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm2.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd2.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm2.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType2.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours2.setText(intent.getStringExtra("Hours").split(",")[i]);

                } else if (i == 2) {

                    // Third row, filled from index 2 of each extra.
                    llItem31.setVisibility(View.VISIBLE);
                    llItem32.setVisibility(View.VISIBLE);
                    llItem33.setVisibility(View.VISIBLE);

                    diItem31.setVisibility(View.VISIBLE);
                    diItem32.setVisibility(View.VISIBLE);
                    diItem33.setVisibility(View.VISIBLE);

                    tvStartTimeymd3.setBackground(null);
                    ivStartTimeymd3.setVisibility(View.GONE);
                    tvStartTimehm3.setBackground(null);
                    ivStartTimehm3.setVisibility(View.GONE);
                    tvEndTimeymd3.setBackground(null);
                    ivEndTimeymd3.setVisibility(View.GONE);
                    tvEndTimehm3.setBackground(null);
                    ivEndTimehm3.setVisibility(View.GONE);
                    tvType3.setBackground(null);
                    ivType3.setVisibility(View.GONE);
                    etHours3.setKeyListener(null);
                    etHours3.setBackground(null);

                    tvStartTimeymd3.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm3.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd3.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm3.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType3.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours3.setText(intent.getStringExtra("Hours").split(",")[i]);

                } else if (i == 3) {

                    // Fourth row, filled from index 3.
                    llItem41.setVisibility(View.VISIBLE);
                    llItem42.setVisibility(View.VISIBLE);
                    llItem43.setVisibility(View.VISIBLE);

                    diItem41.setVisibility(View.VISIBLE);
                    diItem42.setVisibility(View.VISIBLE);
                    diItem43.setVisibility(View.VISIBLE);

                    tvStartTimeymd4.setBackground(null);
                    ivStartTimeymd4.setVisibility(View.GONE);
                    tvStartTimehm4.setBackground(null);
                    ivStartTimehm4.setVisibility(View.GONE);
                    tvEndTimeymd4.setBackground(null);
                    ivEndTimeymd4.setVisibility(View.GONE);
                    tvEndTimehm4.setBackground(null);
                    ivEndTimehm4.setVisibility(View.GONE);
                    tvType4.setBackground(null);
                    ivType4.setVisibility(View.GONE);
                    etHours4.setKeyListener(null);
                    etHours4.setBackground(null);

                    tvStartTimeymd4.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm4.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd4.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm4.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType4.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours4.setText(intent.getStringExtra("Hours").split(",")[i]);

                } else if (i == 4) {

                    // Fifth row, filled from index 4.
                    llItem51.setVisibility(View.VISIBLE);
                    llItem52.setVisibility(View.VISIBLE);
                    llItem53.setVisibility(View.VISIBLE);

                    diItem51.setVisibility(View.VISIBLE);
                    diItem52.setVisibility(View.VISIBLE);
                    diItem53.setVisibility(View.VISIBLE);

                    tvStartTimeymd5.setBackground(null);
                    ivStartTimeymd5.setVisibility(View.GONE);
                    tvStartTimehm5.setBackground(null);
                    ivStartTimehm5.setVisibility(View.GONE);
                    tvEndTimeymd5.setBackground(null);
                    ivEndTimeymd5.setVisibility(View.GONE);
                    tvEndTimehm5.setBackground(null);
                    ivEndTimehm5.setVisibility(View.GONE);
                    tvType5.setBackground(null);
                    ivType5.setVisibility(View.GONE);
                    etHours5.setKeyListener(null);
                    etHours5.setBackground(null);

                    tvStartTimeymd5.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm5.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd5.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm5.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType5.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours5.setText(intent.getStringExtra("Hours").split(",")[i]);

                } else if (i == 5) {

                    // Sixth and last row, filled from index 5; no row views exist beyond it.
                    llItem61.setVisibility(View.VISIBLE);
                    llItem62.setVisibility(View.VISIBLE);
                    llItem63.setVisibility(View.VISIBLE);

                    diItem61.setVisibility(View.VISIBLE);
                    diItem62.setVisibility(View.VISIBLE);
                    diItem63.setVisibility(View.VISIBLE);

                    tvStartTimeymd6.setBackground(null);
                    ivStartTimeymd6.setVisibility(View.GONE);
                    tvStartTimehm6.setBackground(null);
                    ivStartTimehm6.setVisibility(View.GONE);
                    tvEndTimeymd6.setBackground(null);
                    ivEndTimeymd6.setVisibility(View.GONE);
                    tvEndTimehm6.setBackground(null);
                    ivEndTimehm6.setVisibility(View.GONE);
                    tvType6.setBackground(null);
                    ivType6.setVisibility(View.GONE);
                    etHours6.setKeyListener(null);
                    etHours6.setBackground(null);

                    tvStartTimeymd6.setText(intent.getStringExtra("Fdate").split(",")[i]);
                    tvStartTimehm6.setText(intent.getStringExtra("Ftime").split(",")[i]);
                    tvEndTimeymd6.setText(intent.getStringExtra("Tdate").split(",")[i]);
                    tvEndTimehm6.setText(intent.getStringExtra("Ttime").split(",")[i]);
                    tvType6.setText(intent.getStringExtra("Type").split(",")[i]);
                    etHours6.setText(intent.getStringExtra("Hours").split(",")[i]);

                }
            }

        } else {

            //监听EditText事件
            TextChange textChange = new TextChange();
            // Keeps the n/30 counter current. It also runs when the reason picker sets text, not
            // only when the user types.
            etReason.addTextChangedListener(textChange);
            //判断提交人是否是部门主管，非直接显示流程选择
            checkIsDeptManager();

            // Fixed title for a new request; read-only mode uses the form number instead.
            setToolbarTitle(getString(R.string.HRAbsence_title_apply));
            // The agent, sign-flow, reason, time and type icons go through MyOnClickListener; the
            // date icons further down use touch listeners instead.
            ivAgent.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            // The submit button gets a listener only in editable mode.
            btApply.setOnClickListener(new MyOnClickListener());

            // Each icon gets its own MyOnClickListener instance; the class switches on the view
            // id, so one class serves every icon.
            ivReason.setOnClickListener(new MyOnClickListener());
            ivStartTimehm1.setOnClickListener(new MyOnClickListener());
            ivEndTimehm1.setOnClickListener(new MyOnClickListener());
            ivType1.setOnClickListener(new MyOnClickListener());
            ivStartTimehm2.setOnClickListener(new MyOnClickListener());
            ivEndTimehm2.setOnClickListener(new MyOnClickListener());
            ivType2.setOnClickListener(new MyOnClickListener());
            ivStartTimehm3.setOnClickListener(new MyOnClickListener());
            ivEndTimehm3.setOnClickListener(new MyOnClickListener());
            ivType3.setOnClickListener(new MyOnClickListener());
            ivStartTimehm4.setOnClickListener(new MyOnClickListener());
            ivEndTimehm4.setOnClickListener(new MyOnClickListener());
            ivType4.setOnClickListener(new MyOnClickListener());
            ivStartTimehm5.setOnClickListener(new MyOnClickListener());
            ivEndTimehm5.setOnClickListener(new MyOnClickListener());
            ivType5.setOnClickListener(new MyOnClickListener());
            ivStartTimehm6.setOnClickListener(new MyOnClickListener());
            ivEndTimehm6.setOnClickListener(new MyOnClickListener());
            ivType6.setOnClickListener(new MyOnClickListener());

            // The lists must be filled before initNoLinkOptionsPicker hands them to setPicker;
            // otherwise the wheels would be built from empty lists. They append without clearing,
            // so a second call would duplicate entries.
            getNoLinkDataReason();
            getNoLinkData();
            getNoLinkDataType();

            // Builds the twelve date pickers before the touch listeners below refer to them.
            initTimePicker();

            // Builds the nineteen option pickers used by the icon click handlers.
            initNoLinkOptionsPicker();

            // show(v) runs for each motion event the icon receives, not just a finished tap.
            // Returning false leaves the event to the view's own handling afterwards.
            ivStartTimeymd1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS1.show(v);
                    return false;
                }

            });

            // Row 1 end-date picker, opened the same way as the start date.
            ivEndTimeymd1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE1.show(v);
                    return false;
                }

            });

            // Rows 2 to 6 get the same start and end pair, each pointing at its own row's pickers;
            // the listeners exist even while the row is hidden.
            ivStartTimeymd2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS2.show(v);
                    return false;
                }

            });

            ivEndTimeymd2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE2.show(v);
                    return false;
                }

            });

            ivStartTimeymd3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS3.show(v);
                    return false;
                }

            });

            ivEndTimeymd3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE3.show(v);
                    return false;
                }

            });

            ivStartTimeymd4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS4.show(v);
                    return false;
                }

            });

            ivEndTimeymd4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE4.show(v);
                    return false;
                }

            });

            ivStartTimeymd5.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS5.show(v);
                    return false;
                }

            });

            ivEndTimeymd5.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE5.show(v);
                    return false;
                }

            });

            ivStartTimeymd6.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeS6.show(v);
                    return false;
                }

            });

            // Row 6 end date, the last of the twelve date listeners.
            ivEndTimeymd6.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE6.show(v);
                    return false;
                }

            });

            // The calculation button is wired last; in read-only mode it stays hidden with no
            // listener.
            btCeltimes.setOnClickListener(new MyOnClickListener());
        }
    }

    /**
     * Builds twelve date-only pickers, a start and an end for each row. All share one range, from
     * today to the year set on endDate, and all open on the current date. A pick writes the
     * formatted date to the row's view and field and empties the total; cancel empties the view
     * and field.
     */
    private void initTimePicker() {

        // Initial wheel position; the same Calendar instance is passed to all twelve pickers.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Setting year, month and day on an instance that already holds today leaves the time of
        // day untouched, so the range begins today.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 11 is the twelfth month.
        endDate.set(2099, 11, 31);

        //时间选择器
        pvTimeS1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The view and startTimeymd1 receive the same string. The validators read only the
                // field, so both must be set together.
                tvStartTimeymd1.setText(getYearMonthDate(date));
                // A new date, time or type empties the total, so the hours must be worked out again.
                etTotalHours.setText("");
                startTimeymd1 = getYearMonthDate(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Left empty: nothing updates while the wheels scroll; only confirm or cancel
                    // changes state.
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    // Cancel empties both the view and the field, so the row fails the
                    // completeness check until a date is picked again.
                    @Override
                    public void onClick(View v) {
                        tvStartTimeymd1.setText("");
                        startTimeymd1 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // getDialog returns a dialog here because isDialog(true) was set. The block lays the
        // picker across the full width at the bottom with no side margins.
        Dialog mDialogS1 = pvTimeS1.getDialog();
        if (mDialogS1 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS1.getDialogContainerLayout().setLayoutParams(params);

            // Slide animation, bottom gravity and a 0.3 dim behind the sheet; skipped if the
            // dialog has no window.
            Window dialogWindow = mDialogS1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 1 end date. The validators compare only this date with the start date; the
                // end time comes from the separate time picker.
                tvEndTimeymd1.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd1 = getYearMonthDate(date);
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
                    // Cancel empties row 1's end date, so it must be picked again before a
                    // calculation or a submit.
                    @Override
                    public void onClick(View v) {
                        tvEndTimeymd1.setText("");
                        endTimeymd1 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Same full-width bottom placement as the start-date picker.
        Dialog mDialogE1 = pvTimeE1.getDialog();
        if (mDialogE1 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeS2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 2 start date; both validators read it as the second entry of the start-date
                // list.
                tvStartTimeymd2.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                startTimeymd2 = getYearMonthDate(date);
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
                    // Clears row 2's start date and its field together.
                    @Override
                    public void onClick(View v) {
                        tvStartTimeymd2.setText("");
                        startTimeymd2 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Same bottom placement for row 2's start-date dialog.
        Dialog mDialogS2 = pvTimeS2.getDialog();
        if (mDialogS2 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS2.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogS2.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 2 end date; compared only with row 2's start date.
                tvEndTimeymd2.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd2 = getYearMonthDate(date);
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
                    // Clears row 2's end date.
                    @Override
                    public void onClick(View v) {
                        tvEndTimeymd2.setText("");
                        endTimeymd2 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Same bottom placement for row 2's end-date dialog.
        Dialog mDialogE2 = pvTimeE2.getDialog();
        if (mDialogE2 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE2.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE2.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeS3 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 3 start date; the third entry of the start-date list.
                tvStartTimeymd3.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                startTimeymd3 = getYearMonthDate(date);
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
                        tvStartTimeymd3.setText("");
                        startTimeymd3 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogS3 = pvTimeS3.getDialog();
        if (mDialogS3 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS3.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogS3.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE3 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 3 end date.
                tvEndTimeymd3.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd3 = getYearMonthDate(date);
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
                        tvEndTimeymd3.setText("");
                        endTimeymd3 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogE3 = pvTimeE3.getDialog();
        if (mDialogE3 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE3.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE3.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeS4 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 4 start date; the fourth entry of the start-date list.
                tvStartTimeymd4.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                startTimeymd4 = getYearMonthDate(date);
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
                        tvStartTimeymd4.setText("");
                        startTimeymd4 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogS4 = pvTimeS4.getDialog();
        if (mDialogS4 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS4.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogS4.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE4 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 4 end date.
                tvEndTimeymd4.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd4 = getYearMonthDate(date);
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
                        tvEndTimeymd4.setText("");
                        endTimeymd4 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogE4 = pvTimeE4.getDialog();
        if (mDialogE4 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE4.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE4.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeS5 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 5 start date.
                tvStartTimeymd5.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                startTimeymd5 = getYearMonthDate(date);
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
                        tvStartTimeymd5.setText("");
                        startTimeymd5 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogS5 = pvTimeS5.getDialog();
        if (mDialogS5 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS5.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogS5.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE5 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 5 end date.
                tvEndTimeymd5.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd5 = getYearMonthDate(date);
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
                        tvEndTimeymd5.setText("");
                        endTimeymd5 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogE5 = pvTimeE5.getDialog();
        if (mDialogE5 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE5.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE5.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeS6 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 6 start date, for the last row the layout offers.
                tvStartTimeymd6.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                startTimeymd6 = getYearMonthDate(date);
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
                        tvStartTimeymd6.setText("");
                        startTimeymd6 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogS6 = pvTimeS6.getDialog();
        if (mDialogS6 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS6.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogS6.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        //时间选择器
        pvTimeE6 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Row 6 end date; the twelfth and last date picker, with the same range and
                // starting position as the rest.
                tvEndTimeymd6.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd6 = getYearMonthDate(date);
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
                        tvEndTimeymd6.setText("");
                        endTimeymd6 = "";
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialogE6 = pvTimeE6.getDialog();
        if (mDialogE6 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE6.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogE6.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }
    }

    /**
     * Formats as yyyy/MM/dd in the default time zone, with month and day zero-padded to two
     * digits. The validators parse with the same pattern, so picked dates round-trip. The
     * millisecond value is only logged.
     */
    private String getYearMonthDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String time = dateFormat.format(date);
        return time;
    }

    /**
     * Builds nineteen single-column option pickers: one for the reason and, for each of the six
     * rows, a start time, an end time and a type. Each opens on option 0 and loops its first
     * column. A pick writes both the view and its field and, except for the reason, empties the
     * total; cancel empties the view and field.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项

        // Reason picker, a single wheel of the six presets in reasonString.
        pvNoLinkOptionsR1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                // The preset replaces any typed text; the cursor is moved to the end so further
                // typing appends.
                etReason.setText(reasonString.get(position));
                etReason.setSelection(etReason.getText().length());
                // Kept in step with the box, though checkForm re-reads the box anyway.
                reasons = reasonString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the reason, which checkForm then rejects as empty.
                        etReason.setText("");
                        reasons = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        // The select callback uses position as an index into reasonString, so the list given here
        // must be the same one.
        pvNoLinkOptionsR1.setPicker(reasonString);
        pvNoLinkOptionsR1.setSelectOptions(0);

        // Row 1 start-time picker. A pick writes startTimehm1, the first entry of the start-time
        // list in both validators, and empties the total to force a new calculation.
        pvNoLinkOptionsS1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm1.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm1 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm1.setText("");
                        startTimehm1 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        // The wheel shows the 49 entries of timeString; position 0 is "00:00".
        pvNoLinkOptionsS1.setPicker(timeString);
        pvNoLinkOptionsS1.setSelectOptions(0);

        // Row 1 end-time picker; its field is the first entry of the end-time list.
        pvNoLinkOptionsE1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm1.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm1 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm1.setText("");
                        endTimehm1 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE1.setPicker(timeString);
        pvNoLinkOptionsE1.setSelectOptions(0);

        // Row 1 type picker. The chosen label itself is joined into strType and sent.
        pvNoLinkOptionsT1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType1.setText(typeString.get(position));
                etTotalHours.setText("");
                type1 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType1.setText("");
                        type1 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        // Wheel of the 18 leave types, opening on the first.
        pvNoLinkOptionsT1.setPicker(typeString);
        pvNoLinkOptionsT1.setSelectOptions(0);

        // Row 2 start-time picker, writing startTimehm2.
        pvNoLinkOptionsS2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm2.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm2 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm2.setText("");
                        startTimehm2 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsS2.setPicker(timeString);
        pvNoLinkOptionsS2.setSelectOptions(0);

        // Row 2 end-time picker, writing endTimehm2.
        pvNoLinkOptionsE2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm2.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm2 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm2.setText("");
                        endTimehm2 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE2.setPicker(timeString);
        pvNoLinkOptionsE2.setSelectOptions(0);

        // Row 2 type picker, writing type2.
        pvNoLinkOptionsT2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType2.setText(typeString.get(position));
                etTotalHours.setText("");
                type2 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType2.setText("");
                        type2 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsT2.setPicker(typeString);
        pvNoLinkOptionsT2.setSelectOptions(0);

        // Row 3 start-time picker.
        pvNoLinkOptionsS3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm3.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm3 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm3.setText("");
                        startTimehm3 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsS3.setPicker(timeString);
        pvNoLinkOptionsS3.setSelectOptions(0);

        // Row 3 end-time picker.
        pvNoLinkOptionsE3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm3.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm3 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm3.setText("");
                        endTimehm3 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE3.setPicker(timeString);
        pvNoLinkOptionsE3.setSelectOptions(0);

        // Row 3 type picker.
        pvNoLinkOptionsT3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType3.setText(typeString.get(position));
                etTotalHours.setText("");
                type3 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType3.setText("");
                        type3 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsT3.setPicker(typeString);
        pvNoLinkOptionsT3.setSelectOptions(0);

        // Row 4 start-time picker.
        pvNoLinkOptionsS4 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm4.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm4 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm4.setText("");
                        startTimehm4 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsS4.setPicker(timeString);
        pvNoLinkOptionsS4.setSelectOptions(0);

        // Row 4 end-time picker.
        pvNoLinkOptionsE4 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm4.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm4 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm4.setText("");
                        endTimehm4 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE4.setPicker(timeString);
        pvNoLinkOptionsE4.setSelectOptions(0);

        // Row 4 type picker.
        pvNoLinkOptionsT4 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType4.setText(typeString.get(position));
                etTotalHours.setText("");
                type4 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType4.setText("");
                        type4 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsT4.setPicker(typeString);
        pvNoLinkOptionsT4.setSelectOptions(0);

        // Row 5 start-time picker.
        pvNoLinkOptionsS5 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm5.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm5 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm5.setText("");
                        startTimehm5 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsS5.setPicker(timeString);
        pvNoLinkOptionsS5.setSelectOptions(0);

        // Row 5 end-time picker.
        pvNoLinkOptionsE5 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm5.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm5 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm5.setText("");
                        endTimehm5 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE5.setPicker(timeString);
        pvNoLinkOptionsE5.setSelectOptions(0);

        // Row 5 type picker.
        pvNoLinkOptionsT5 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType5.setText(typeString.get(position));
                etTotalHours.setText("");
                type5 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType5.setText("");
                        type5 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsT5.setPicker(typeString);
        pvNoLinkOptionsT5.setSelectOptions(0);

        // Row 6 start-time picker.
        pvNoLinkOptionsS6 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvStartTimehm6.setText(timeString.get(position));
                etTotalHours.setText("");
                startTimehm6 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStartTimehm6.setText("");
                        startTimehm6 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsS6.setPicker(timeString);
        pvNoLinkOptionsS6.setSelectOptions(0);

        // Row 6 end-time picker.
        pvNoLinkOptionsE6 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvEndTimehm6.setText(timeString.get(position));
                etTotalHours.setText("");
                endTimehm6 = timeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvEndTimehm6.setText("");
                        endTimehm6 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsE6.setPicker(timeString);
        pvNoLinkOptionsE6.setSelectOptions(0);

        // Row 6 type picker, the nineteenth and last option picker.
        pvNoLinkOptionsT6 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {

                tvType6.setText(typeString.get(position));
                etTotalHours.setText("");
                type6 = typeString.get(position);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType6.setText("");
                        type6 = "";
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }

                })
                .setCyclic(true, false, false)
                .setItemVisibleCount(5)
                .build();
        pvNoLinkOptionsT6.setPicker(typeString);
        pvNoLinkOptionsT6.setSelectOptions(0);

    }

    /**
     * 49 times of day: half-hour steps from 00:00 to 23:30, then 23:59; filled by getNoLinkData.
     */
    private ArrayList<String> timeString = new ArrayList<>();
    /**
     * 18 leave-type labels in wheel order; filled by getNoLinkDataType.
     */
    private ArrayList<String> typeString = new ArrayList<>();

    /**
     * Option pickers named by role and row: S start time, E end time, T type, with the digit
     * giving the row. They stay null until initNoLinkOptionsPicker runs, which happens only in
     * editable mode.
     */
    private OptionsPickerView pvNoLinkOptionsE1;
    private OptionsPickerView pvNoLinkOptionsS1;
    private OptionsPickerView pvNoLinkOptionsE2;
    private OptionsPickerView pvNoLinkOptionsS2;
    private OptionsPickerView pvNoLinkOptionsE3;
    private OptionsPickerView pvNoLinkOptionsS3;
    private OptionsPickerView pvNoLinkOptionsE4;
    private OptionsPickerView pvNoLinkOptionsS4;
    private OptionsPickerView pvNoLinkOptionsE5;
    private OptionsPickerView pvNoLinkOptionsS5;
    private OptionsPickerView pvNoLinkOptionsE6;
    private OptionsPickerView pvNoLinkOptionsS6;
    private OptionsPickerView pvNoLinkOptionsT1;
    private OptionsPickerView pvNoLinkOptionsT2;
    private OptionsPickerView pvNoLinkOptionsT3;
    private OptionsPickerView pvNoLinkOptionsT4;
    private OptionsPickerView pvNoLinkOptionsT5;
    private OptionsPickerView pvNoLinkOptionsT6;
    /**
     * Date pickers: S start date, E end date, with the digit giving the row. initTimePicker builds
     * them in editable mode only.
     */
    private TimePickerView pvTimeE1;
    private TimePickerView pvTimeE2;
    private TimePickerView pvTimeE3;
    private TimePickerView pvTimeE4;
    private TimePickerView pvTimeE5;
    private TimePickerView pvTimeE6;
    private TimePickerView pvTimeS1;
    private TimePickerView pvTimeS2;
    private TimePickerView pvTimeS3;
    private TimePickerView pvTimeS4;
    private TimePickerView pvTimeS5;
    private TimePickerView pvTimeS6;
    /**
     * Six preset reasons for the reason picker.
     */
    private ArrayList<String> reasonString = new ArrayList<>();
    private OptionsPickerView pvNoLinkOptionsR1;

    /**
     * Appends the six reason presets without clearing the list first, so it must run once per
     * page.
     */
    private void getNoLinkDataReason() {// 选项1
        reasonString.add("加班代休");
        reasonString.add("家事");
        reasonString.add("娩假");
        reasonString.add("身体不适");
        reasonString.add("私事处理");
        reasonString.add("住院");
    }

    /**
     * Builds timeString. For each hour 0 to 23, j takes 0 then 30, and hours under 10 get a
     * leading zero: i=9 with j=30 gives "09:30", and i=10 with j=0 gives "10:00". The loops add 48
     * entries.
     */
    private void getNoLinkData() {// 选项2
        for (int i = 0; i <= 23; i++) {
            for (int j = 0; j <= 30; j = j + 30) {
                if (i <= 9) {
                    if (j == 0) {
                        timeString.add("0" + i + ":00");
                    } else {
                        timeString.add("0" + i + ":30");
                    }
                } else {
                    if (j == 0) {
                        timeString.add(i + ":00");
                    } else {
                        timeString.add(i + ":30");
                    }
                }
            }
        }
        // The half-hour steps stop at 23:30, so 23:59 is added as the last choice, making 49
        // entries.
        timeString.add("23:59");
    }

    /**
     * Appends the 18 leave types. The chosen text itself becomes the row's type and is sent
     * comma-joined, so these strings are the values as well as the labels.
     */
    private void getNoLinkDataType() {// 选项3
        typeString.add("公休");
        typeString.add("娩假");
        typeString.add("旷职");
        typeString.add("婚假");
        typeString.add("工伤");
        typeString.add("丧假");
        typeString.add("年休假");
        typeString.add("轮休");
        typeString.add("事假");
        typeString.add("代休");
        typeString.add("公假");
        typeString.add("其他");
        typeString.add("病假");
        typeString.add("探亲假");
        typeString.add("护理假");
        typeString.add("特别假");
        typeString.add("疫情假");
        typeString.add("育儿假");
    }

    /**
     * Looks up the company and form names for the header, sending the user's employee number, cost
     * centre, OU1 and the form's table name. The POST has a 20-second timeout and no retries, and
     * the reply goes to parseObjectNew0. A network error shows a dialog that only its button can
     * dismiss, and the button leaves the page.
     */
    private void getCompanyTableName() {

        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_HRAbsence);
        // These keys go into the shared map, which is never cleared, so they also travel with
        // every later request built from it.
        final String getCompanyTableNameRequestUrl = HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map);

        // 创建一个请求队列
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceFormActivity.this);
        // 创建一个请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getCompanyTableNameRequestUrl,

                //请求成功时进行的操作
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseObjectNew0(s);
                    }
                },
                //异常时的操作
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                        // Not cancellable, so the only way out is the button, which leaves the
                        // page.
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("提示");
                        alertDialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
                        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        alertDialog.create().show();
                    }
                });

        //超时时间设置
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将创建的请求添加到队列当中
        queue.add(stringRequest);
    }

    /**
     * Applies the hours-calculation reply. On code 1, the i-th detail's hours fill row i+1's hours
     * box, details past the sixth are ignored, and the total goes into etTotalHours so checkForm
     * can pass. A non-empty offdayssingle list also shows offdaysmsg in a dialog whose button only
     * closes it. Any other code shows a dialog that leaves the page, dropping the entered rows.
     */
    private void parseObjectNew2(String responseText) {
        Gson gson = new Gson();
        hrAbsenceFormCelTimesEntity = gson.fromJson(responseText, HRAbsenceFormCelTimesEntity.class);
        if (hrAbsenceFormCelTimesEntity.getCode() == 1) {

            // Two details with hours "8" and "4" fill rows 1 and 2; rows 3 to 6 keep what they
            // held.
            for (int i = 0; i < hrAbsenceFormCelTimesEntity.getDetails().size(); i++) {
                if (i == 0) {
                    etHours1.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                } else if (i == 1) {
                    etHours2.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                } else if (i == 2) {
                    etHours3.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                } else if (i == 3) {
                    etHours4.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                } else if (i == 4) {
                    etHours5.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                } else if (i == 5) {
                    etHours6.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                }
            }

            // Filling the total is what satisfies checkForm's numeric check on the next submit.
            etTotalHours.setText(hrAbsenceFormCelTimesEntity.getTotalhours());

            // A list with at least one entry triggers the notice; the message text comes from the
            // server.
            if (hrAbsenceFormCelTimesEntity.getOffdayssingle().size() >= 1) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle("提示");
                alertDialog.setMessage(hrAbsenceFormCelTimesEntity.getOffdaysmsg());
                // Empty listener: the button only dismisses the dialog, keeping the filled hours.
                alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();
            }

        } else {

            // Any code other than 1 ends the page through onBackPressed.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
            alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alertDialog.create().show();

        }

    }

    /**
     * One parameter map for every request in this activity. Entries are added or overwritten but
     * never removed, so each request also carries keys left by earlier ones. The header lookup's
     * tableName, for example, is still present when the submit body is built.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * At page start, asks the server for the user's department manager; parseObjectNew1 then shows
     * or hides the sign-flow row. It uses the same timeout and no-retry policy as the header
     * lookup. A network error shows a blocking dialog that leaves the page.
     */
    private void checkIsDeptManager() {

        // Overwrites username only; other keys already in the map stay.
        map.put("username", F.usernname);
        final String getCompanyTableNameRequestUrl = HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map);

        // 创建一个请求队列
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // 创建一个请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getCompanyTableNameRequestUrl,

                //请求成功时进行的操作
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseObjectNew1(s);
                    }
                },
                //异常时的操作
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("提示");
                        alertDialog.setMessage(getString(R.string.string_getDeptManager_fail));
                        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        alertDialog.create().show();
                    }
                });

        //超时时间设置
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将创建的请求添加到队列当中
        queue.add(stringRequest);
    }

    /**
     * Splits domainzg on "/" and compares only its first part with the user name: "mgr01/Office"
     * gives "mgr01". A match means the user is the department manager, who needs no sign flow, so
     * the row is hidden; otherwise it is shown. Any code other than 1 shows a dialog that leaves
     * the page.
     */
    private void parseObjectNew1(String responseText) {

        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(responseText, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            String domainzg = getDeptManagersEntity.getDomainzg();
            String[] domainzgArr = domainzg.split("/");
            String domainzg1 = domainzgArr[0];
            if (F.usernname.equals(domainzg1)) {
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(getString(R.string.string_getDeptManager_fail));
            alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alertDialog.create().show();

        }

    }

    /**
     * Checks the live rows for the hours calculation and sends them. Unlike checkFormItem it needs
     * no hours, since the server returns those. The lists take the fields of rows 1 to 6 in order,
     * so list index i-1 is row i, and only the first itemCount rows are checked and joined. The
     * first bad row stops it with a message naming that row's number.
     */
    private void checkFormCeltimes() {

        // Refreshes the cancel flag from the box so the calculation sees its current state.
        if (!cbCancelAbsence.isChecked()) {
            cancelAbsence = "0";
        } else {
            cancelAbsence = "1";
        }
        List<String> startTimeymdList = new ArrayList<>();
        startTimeymdList.add(startTimeymd1);
        startTimeymdList.add(startTimeymd2);
        startTimeymdList.add(startTimeymd3);
        startTimeymdList.add(startTimeymd4);
        startTimeymdList.add(startTimeymd5);
        startTimeymdList.add(startTimeymd6);
        List<String> startTimehmList = new ArrayList<>();
        startTimehmList.add(startTimehm1);
        startTimehmList.add(startTimehm2);
        startTimehmList.add(startTimehm3);
        startTimehmList.add(startTimehm4);
        startTimehmList.add(startTimehm5);
        startTimehmList.add(startTimehm6);

        List<String> endTimeymdList = new ArrayList<>();
        endTimeymdList.add(endTimeymd1);
        endTimeymdList.add(endTimeymd2);
        endTimeymdList.add(endTimeymd3);
        endTimeymdList.add(endTimeymd4);
        endTimeymdList.add(endTimeymd5);
        endTimeymdList.add(endTimeymd6);
        List<String> endTimehmList = new ArrayList<>();
        endTimehmList.add(endTimehm1);
        endTimehmList.add(endTimehm2);
        endTimehmList.add(endTimehm3);
        endTimehmList.add(endTimehm4);
        endTimehmList.add(endTimehm5);
        endTimehmList.add(endTimehm6);

        List<String> typeList = new ArrayList<>();
        typeList.add(type1);
        typeList.add(type2);
        typeList.add(type3);
        typeList.add(type4);
        typeList.add(type5);
        typeList.add(type6);

        // Rows are counted from 1 so the message can name them; list access subtracts one.
        for (int i = 1; i <= itemCount; i++) {

            // A row is incomplete if its start date, start time, end date, end time or type is
            // null or empty; TextUtils.isEmpty covers both cases.
            if ((TextUtils.isEmpty(startTimeymdList.get(i - 1))) || (TextUtils.isEmpty(startTimehmList.get(i - 1))) || (TextUtils.isEmpty(endTimeymdList.get(i - 1))) || (TextUtils.isEmpty(endTimehmList.get(i - 1))) || (TextUtils.isEmpty(typeList.get(i - 1)))) {
                ToastUtil.show(HRAbsenceFormActivity.this, "请将第" + String.valueOf(i) + "行请假项次填写完整");
                return;
            }
            // Compares the day only: a start after the end is rejected, equal days pass, and times
            // of day are not compared here. A ParseException is only printed, so a row whose date
            // does not parse is let through.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date starDate = simpleDateFormat.parse(startTimeymdList.get(i - 1));
                Date endDate = simpleDateFormat.parse(endTimeymdList.get(i - 1));
                if (starDate.getTime() > endDate.getTime()) {
                    ToastUtil.show(HRAbsenceFormActivity.this, "请确认第" + String.valueOf(i) + "行请假日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Joins with commas. Rows are non-empty after the check, so the isEmpty test only marks
        // the first element: two rows give "d1,d2".
        strStartTimeymd = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strStartTimeymd)) {
                strStartTimeymd = startTimeymdList.get(i).toString();
            } else {
                strStartTimeymd = strStartTimeymd + "," + startTimeymdList.get(i).toString();
            }
        }

        // The same joining is done for start times, end dates, end times and types. The n-th value
        // of every joined string belongs to the same row.
        strStartTimehm = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strStartTimehm)) {
                strStartTimehm = startTimehmList.get(i).toString();
            } else {
                strStartTimehm = strStartTimehm + "," + startTimehmList.get(i).toString();
            }
        }

        strEndTimeymd = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strEndTimeymd)) {
                strEndTimeymd = endTimeymdList.get(i).toString();
            } else {
                strEndTimeymd = strEndTimeymd + "," + endTimeymdList.get(i).toString();
            }
        }

        strEndTimehm = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strEndTimehm)) {
                strEndTimehm = endTimehmList.get(i).toString();
            } else {
                strEndTimehm = strEndTimehm + "," + endTimehmList.get(i).toString();
            }
        }

        strType = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strType)) {
                strType = typeList.get(i).toString();
            } else {
                strType = strType + "," + typeList.get(i).toString();
            }
        }
        // Arguments go in celTimes' order, dates before times. The joined strings stay in the
        // fields until checkFormItem overwrites them before a submit.
        celTimes(cancelAbsence, strStartTimeymd, strEndTimeymd, strStartTimehm, strEndTimehm, strType);

    }

    /**
     * Sends the picked agent for a server check, with the applicant's name, employee number, cost
     * centre and OU1; parseObjectNew5 acts on the reply. A network error only shows a message and
     * leaves the agent in place.
     */
    private void CheckAgent(String agent) {
        map.put("applyName", F.usernname);
        map.put("AgentName", agent);
        map.put("applyNo", F.empno);
        map.put("applyTitle", F.costCenter);
        map.put("OU1", F.ou1);
        final String checkAgent = HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_checkAgent, map);

        // 创建一个请求队列
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceFormActivity.this);
        // 创建一个请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, checkAgent,

                //请求成功时进行的操作
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseObjectNew5(s);
                    }
                },
                //异常时的操作
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.network_unavailable1));
                    }
                });

        //超时时间设置
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将创建的请求添加到队列当中
        queue.add(stringRequest);
    }

    /**
     * Parses into msgUtilsEntity, replacing any earlier check result.
     */
    private void parseObjectNew5(String responseText) {
        Gson gson = new Gson();
        msgUtilsEntity = gson.fromJson(responseText, MsgUtilsEntity.class);
        // Code 0 shows the server's reason and clears the agent field, so checkForm asks for another
        // agent. Code 1 accepts the agent silently. Other codes close the page after a message.
        if (msgUtilsEntity.getCode() == 0) {
            ToastUtil.show(HRAbsenceFormActivity.this, msgUtilsEntity.getMsg());
            tvAgent.setText("");
        } else if (msgUtilsEntity.getCode() == 1) {

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
            alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alertDialog.create().show();
        }
    }

    /**
     * Sends the live rows so the server can compute hours, along with the user's identity, phone,
     * token and the cancel flag. Each row argument is a comma-joined list with one value per row,
     * in row order. The reply goes to parseObjectNew2. A network error only shows a message, so
     * the total stays empty and submitting stays blocked.
     */
    private void celTimes(String cancelAbsence, String startTimeymd, String endTimeymd, String startTime, String endTime, String type) {
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("cancelAbsence", cancelAbsence);
        map.put("startTimeymd", startTimeymd);
        map.put("endTimeymd", endTimeymd);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("type", type);
        final String Requesturl = HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_celTimes, map);

        // 创建一个请求队列
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceFormActivity.this);
        // 创建一个请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Requesturl,

                //请求成功时进行的操作
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseObjectNew2(s);
                    }
                },
                //异常时的操作
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.network_unavailable1));
                    }
                });

        //超时时间设置
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将创建的请求添加到队列当中
        queue.add(stringRequest);
    }

    /**
     * Code 1 fills the header with the company and form names; any other code shows a blocking
     * dialog that leaves the page.
     */
    private void parseObjectNew0(String responseText) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(responseText, CompanyTableNameEntity.class);
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText(companyTableNameEntity.getFrmname());
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
            alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alertDialog.create().show();

        }
    }

    /**
     * Submit-time row check, with the same rules as checkFormCeltimes plus a non-empty hours value
     * for each live row. On success it rebuilds every joined string, strHours included, and
     * returns true. On the first failing row it shows a message and returns false, so checkForm
     * stops.
     */
    private Boolean checkFormItem() {
        List<String> startTimeymdList = new ArrayList<>();
        startTimeymdList.add(startTimeymd1);
        startTimeymdList.add(startTimeymd2);
        startTimeymdList.add(startTimeymd3);
        startTimeymdList.add(startTimeymd4);
        startTimeymdList.add(startTimeymd5);
        startTimeymdList.add(startTimeymd6);
        List<String> startTimehmList = new ArrayList<>();
        startTimehmList.add(startTimehm1);
        startTimehmList.add(startTimehm2);
        startTimehmList.add(startTimehm3);
        startTimehmList.add(startTimehm4);
        startTimehmList.add(startTimehm5);
        startTimehmList.add(startTimehm6);

        List<String> endTimeymdList = new ArrayList<>();
        endTimeymdList.add(endTimeymd1);
        endTimeymdList.add(endTimeymd2);
        endTimeymdList.add(endTimeymd3);
        endTimeymdList.add(endTimeymd4);
        endTimeymdList.add(endTimeymd5);
        endTimeymdList.add(endTimeymd6);
        List<String> endTimehmList = new ArrayList<>();
        endTimehmList.add(endTimehm1);
        endTimehmList.add(endTimehm2);
        endTimehmList.add(endTimehm3);
        endTimehmList.add(endTimehm4);
        endTimehmList.add(endTimehm5);
        endTimehmList.add(endTimehm6);

        List<String> typeList = new ArrayList<>();
        typeList.add(type1);
        typeList.add(type2);
        typeList.add(type3);
        typeList.add(type4);
        typeList.add(type5);
        typeList.add(type6);

        List<String> hoursList = new ArrayList<>();

        // Hours are read from the views at this moment, so server-filled and hand-edited values
        // both count.
        hours1 = etHours1.getText().toString();
        hours2 = etHours2.getText().toString();
        hours3 = etHours3.getText().toString();
        hours4 = etHours4.getText().toString();
        hours5 = etHours5.getText().toString();
        hours6 = etHours6.getText().toString();

        hoursList.add(hours1);
        hoursList.add(hours2);
        hoursList.add(hours3);
        hoursList.add(hours4);
        hoursList.add(hours5);
        hoursList.add(hours6);

        for (int i = 1; i <= itemCount; i++) {

            // Hours join the five other values in the completeness test, so a row with everything
            // but hours still fails.
            if ((TextUtils.isEmpty(startTimeymdList.get(i - 1))) || ((TextUtils.isEmpty(startTimehmList.get(i - 1)))) || (TextUtils.isEmpty(endTimeymdList.get(i - 1))) || (TextUtils.isEmpty(endTimehmList.get(i - 1))) || (TextUtils.isEmpty(typeList.get(i - 1))) || (TextUtils.isEmpty(hoursList.get(i - 1)))) {
                ToastUtil.show(HRAbsenceFormActivity.this, "请将第" + String.valueOf(i) + "行请假项次填写完整");
                return false;
            }
            // Same day-level date rule as the calculation check; an unparsable date is printed and
            // let through.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date starDate = simpleDateFormat.parse(startTimeymdList.get(i - 1));
                Date endDate = simpleDateFormat.parse(endTimeymdList.get(i - 1));
                if (starDate.getTime() > endDate.getTime()) {
                    ToastUtil.show(HRAbsenceFormActivity.this, "请确认第" + String.valueOf(i) + "行请假日期");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Rebuilt even if the calculation already built them, so the submit sends the rows as they
        // stand now.
        strStartTimeymd = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strStartTimeymd)) {
                strStartTimeymd = startTimeymdList.get(i).toString();
            } else {
                strStartTimeymd = strStartTimeymd + "," + startTimeymdList.get(i).toString();
            }
        }

        strStartTimehm = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strStartTimehm)) {
                strStartTimehm = startTimehmList.get(i).toString();
            } else {
                strStartTimehm = strStartTimehm + "," + startTimehmList.get(i).toString();
            }
        }

        strEndTimeymd = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strEndTimeymd)) {
                strEndTimeymd = endTimeymdList.get(i).toString();
            } else {
                strEndTimeymd = strEndTimeymd + "," + endTimeymdList.get(i).toString();
            }
        }

        strEndTimehm = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strEndTimehm)) {
                strEndTimehm = endTimehmList.get(i).toString();
            } else {
                strEndTimehm = strEndTimehm + "," + endTimehmList.get(i).toString();
            }
        }

        strType = "";
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strType)) {
                strType = typeList.get(i).toString();
            } else {
                strType = strType + "," + typeList.get(i).toString();
            }
        }

        // Rows with hours "8" and "3.5" give "8,3.5".
        strHours = "";

        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(strHours)) {
                strHours = hoursList.get(i).toString();
            } else {
                strHours = strHours + "," + hoursList.get(i).toString();
            }
        }

        // Reached only after every live row has passed and all six joined strings are current.
        return true;
    }

    /**
     * Validates in a fixed order and stops at the first failure with a message. The agent must not
     * be the applicant, must be present and must not be a shared account; the reason must be
     * present; the rows must be complete with valid dates; the total must be numeric. Passing
     * everything starts a fresh department-manager lookup that decides how to submit.
     */
    private void checkForm() {


        // Trimmed before the comparisons, so surrounding spaces do not hide a match with the user
        // name.
        agent = tvAgent.getText().toString().trim();
        // The applicant may not act as their own agent.
        if (agent.equals(F.usernname)) {

            ToastUtil.show(HRAbsenceFormActivity.this, "请假人不能为代理人！");
            return;
        }
        if (TextUtils.isEmpty(agent)) {
            ToastUtil.show(HRAbsenceFormActivity.this, "请挑选代理人！");
            return;
        }

        // Names containing this marker are refused; the message says shared accounts may not act
        // as agent.
        if (agent.contains("公用")) {
            ToastUtil.show(HRAbsenceFormActivity.this, "请假代理人请勿挑选公用账号!");
            return;
        }

        // Re-read from the box, so typed text counts even if the picker was never used.
        reasons = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reasons)) {
            ToastUtil.show(HRAbsenceFormActivity.this, "请填写申请事由");
            return;
        }

        // Set here as well, so the submit methods send the box's current state.
        if (!cbCancelAbsence.isChecked()) {
            cancelAbsence = "0";
        } else {
            cancelAbsence = "1";
        }

        // Besides checking the rows, this rebuilds the joined strings the submit methods send.
        if (!checkFormItem()) {
            return;
        }

        totalHours = etTotalHours.getText().toString().trim();
        // Any picker change empties the total, so after editing a row the user must run the
        // calculation again before this passes. isNumeric also rejects text such as "abc".
        if (TextUtils.isEmpty(totalHours) || !isNumeric(totalHours)) {
            ToastUtil.show(this, getString(R.string.HRAbsence_title_celtimes_hint));
            return;
        }

        // Manager status is fetched again rather than reused from page start, and its reply
        // chooses the endpoint.
        CheckIsDeptManagersign();

    }

    /**
     * Same manager lookup as checkIsDeptManager, but the reply goes to parseObjectNew3, which
     * decides how to submit. A network error shows a fixed message in a blocking dialog and leaves
     * the page.
     */
    private void CheckIsDeptManagersign() {

        map.put("username", F.usernname);
        final String getCompanyTableNameRequestUrl = HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map);

        // 创建一个请求队列
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // 创建一个请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getCompanyTableNameRequestUrl,

                //请求成功时进行的操作
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseObjectNew3(s);
                    }
                },
                //异常时的操作
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("提示");
                        alertDialog.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        alertDialog.create().show();
                    }
                });

        //超时时间设置
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将创建的请求添加到队列当中
        queue.add(stringRequest);

    }

    /**
     * Decides the submit path from the manager lookup. If the user is the manager, a confirm
     * dialog leads to setFormManagers. Otherwise a sign flow must be chosen and must end at the
     * manager, and a confirm dialog then leads to setFormNotManagers. A code other than 1 shows
     * the server's message and submits nothing.
     */
    private void parseObjectNew3(String responseText) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(responseText, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            String domainzg = getDeptManagersEntity.getDomainzg();
            // Only the part before the first "/" is compared: "mgr01/Office" gives "mgr01".
            String[] domainzgArr = domainzg.split("/");
            String domainzg1 = domainzgArr[0];
            if (F.usernname.equals(domainzg1)) {
                //当前登录人是单位主管，按默认单位主管处理

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                // Blocking confirm dialog. The confirm action sits on the negative button and
                // cancel on the positive one; cancel's empty listener just returns to the form.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.form_apply_confirm_title));
                alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFormManagers();
                    }
                });
                alertDialog.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();

            } else {
                //当前登录人非单位主管，按挑选的流程处理信息
                signflow = tvSignflow.getText().toString().trim();

                // An empty flow stops here with the sign-flow hint, so a non-manager cannot submit
                // without choosing one.
                if (TextUtils.isEmpty(signflow)) {
                    ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.form_sign_title_hint));
                    return;
                } else {
                    // The flow's last comma-separated name must be the manager. With manager
                    // "mgr01", "a1,b2,mgr01" passes, and "mgr01,b2" fails with a message naming
                    // the manager.
                    String[] splitlist = signflow.split(",");
                    if (splitlist[splitlist.length - 1].equals(domainzg1)) {
                        //流程最后一关为单位主管

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(getString(R.string.form_apply_confirm_title));
                        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setFormNotManagers();
                            }
                        });
                        alertDialog.setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.create().show();
                    } else {
                        ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + domainzg1);
                        return;
                    }
                }
            }

            // Every code-1 path ends here; any submission continues later from a dialog button.
            return;
        } else {
            // The server's message explains the failure; nothing is submitted.
            String msg = getDeptManagersEntity.getMsg();
            ToastUtil.show(HRAbsenceFormActivity.this, msg);
            return;
        }

    }

    /**
     * Submits for the department manager, so no deptflow is added. Form values, the user's
     * identity and token, and device details from EquipmentUtil go into the shared map, which is
     * posted as a JSON body. The reply goes to parseObjectNew4, and a progress dialog stays up
     * until a listener dismisses it.
     */
    public void setFormManagers() {
        map.put("applyUnit", F.ou2);
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);
        // The agent, reason, cancel flag and total are the values checkForm just validated, and
        // the str fields come from checkFormItem, so this must only run after both succeed.
        map.put("agentMan", agent);
        map.put("AgentManCompany", F.agentManCompany);
        map.put("daysDescription", reasons);
        map.put("CancelAbsence", cancelAbsence);
        map.put("TotalRestHours", totalHours);
        map.put("type", strType);
        map.put("fDate", strStartTimeymd);
        map.put("fTime", strStartTimehm);
        map.put("tDate", strEndTimeymd);
        map.put("tTime", strEndTimehm);
        map.put("hours", strHours);
        map.put("PositionGrade", F.positionGrade);
        map.put("frm", "1");

        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        // Shown before the request is queued; both the reply path and the error path dismiss it.
        proDialog = ProgressDialog.show(HRAbsenceFormActivity.this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceFormActivity.this);

        // JSONObject(map) serialises every entry currently in the shared map, so keys from earlier
        // lookups travel in the body too.
        JSONObject params = new JSONObject(map);
        String url = Services_Interface.hr_HRAbsence_setFormManagers;
        JsonObjectRequest myObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseObjectNew4(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            // Headers ask for JSON and declare the body as JSON in UTF-8, matching the JSONObject
            // body.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        //超时时间设置
        myObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myObjectRequest);
    }

    /**
     * Same submission as setFormManagers, plus the chosen approval chain as deptflow, posted to
     * the non-manager endpoint. It also prints the device details to standard output.
     */
    public void setFormNotManagers() {
        map.put("applyUnit", F.ou2);
        map.put("username", F.usernname);
        map.put("costCenter", F.costCenter);
        map.put("empno", F.empno);
        map.put("ou1", F.ou1);
        map.put("ou2", F.ou2);
        map.put("agentMan", agent);
        map.put("AgentManCompany", F.agentManCompany);
        map.put("daysDescription", reasons);
        map.put("CancelAbsence", cancelAbsence);
        map.put("TotalRestHours", totalHours);
        map.put("type", strType);
        map.put("fDate", strStartTimeymd);
        map.put("fTime", strStartTimehm);
        map.put("tDate", strEndTimeymd);
        map.put("tTime", strEndTimehm);
        map.put("hours", strHours);
        map.put("PositionGrade", F.positionGrade);
        // signflow was captured in parseObjectNew3 after its last entry matched the manager.
        map.put("deptflow", signflow);
        map.put("frm", "1");

        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        System.out.println("手机信息：" + "系统=" + "Android" + "，厂商=" + EquipmentUtil.getDeviceBrand() + "，型号=" + EquipmentUtil.getSystemModel() + "，名称=" + EquipmentUtil.getSystemDevice() + "，版本=" + EquipmentUtil.getSystemVersion());
        proDialog = ProgressDialog.show(HRAbsenceFormActivity.this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceFormActivity.this);

        JSONObject params = new JSONObject(map);
        String url = Services_Interface.hr_HRAbsence_setFormNotManagers;
        JsonObjectRequest myObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseObjectNew4(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        //超时时间设置
        myObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myObjectRequest);
    }

    /**
     * Reports the submit result. Code 1 shows the new form number in a blocking dialog whose
     * button leaves the page. Code 9 shows the signed-in-elsewhere dialog. Any other code shows
     * the server's message and keeps the form open. Every branch dismisses the progress dialog
     * first.
     */
    private void parseObjectNew4(String responseText) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(responseText, CreatFormEntity.class);
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HRAbsenceFormActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("请假单开立成功");
            // The form number comes from the reply entity.
            alertDialog.setMessage("单号为：" + creatFormEntity.getFrmno());
            alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alertDialog.create().show();
            return;
        } else if(creatFormEntity.getCode()==9){
            proDialog.dismiss();
            showdialog(HRAbsenceFormActivity.this);
        } else {
            proDialog.dismiss();
            // The user stays on the form with every value kept and can correct it and submit
            // again.
            ToastUtil.show(HRAbsenceFormActivity.this, creatFormEntity.getMsg());
            return;
        }

    }

    /**
     * Accepts plain decimal numbers. BigDecimal parses the string first, and anything it rejects,
     * null included, returns false. Its toString is then matched against an optional minus, digits
     * and an optional fraction. ".5" becomes "0.5" and "+3" becomes "3", both true; "abc" is
     * false. "1e2" becomes "1E+2", which the pattern rejects.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?"); //处理double类型数值的正则表达式
        String strTrim = null;//将数值从科学计数法转换为标准的数值类型
        try {
            strTrim = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;
        }
        Matcher isNum = pattern.matcher(strTrim);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * On each press, hides the soft keyboard when a text field has focus and the touch falls
     * outside it, then hands the event to the normal dispatch. Other actions go to the window
     * first, then to onTouchEvent if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideInput is false for a null or non-EditText focus, so v is a non-null
            // EditText whenever the keyboard is hidden here.
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its rectangle in
     * the window. The bounds are exclusive: with the field at x 100 and width 200, a touch at x
     * 150 keeps the keyboard, while x 300 or more hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        // Any other focus, or none, leaves the keyboard alone.
        return false;
    }

    /**
     * Tells the user the account was signed in on another device and offers the login page.
     * Confirming starts it without finishing this activity. The dialog keeps the default
     * cancellable setting, unlike the others here.
     */
    public void showdialog(final Activity context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("异地登录提醒");
        dialog.setMessage("账号在其他设备登录，请重新登录！");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        dialog.create().show();
    }

    /**
     * One click handler class for every button and icon in the form, switching on the view id.
     * Each view gets its own instance, and intent is used only for the two picker activities.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        Intent intent;

        @Override
        public void onMultiClick(View v) {

            switch (v.getId()) {
                case R.id.bt_remove_item:
                    // Row 1 can never be removed; one row is the minimum.
                    if (itemCount == 1) {
                        ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.HRAbsence_title_itemMIN_hint));
                        return;
                    } else {
                        itemCount = itemCount - 1;
                        // itemCount is decremented first, so the chosen branch hides the row that
                        // was last: going from 3 to 2 hides row 3. That row's views and fields are
                        // emptied, so a later add shows a blank row.
                        if (itemCount == 1) {
                            llItem21.setVisibility(View.GONE);
                            llItem22.setVisibility(View.GONE);
                            llItem23.setVisibility(View.GONE);

                            diItem21.setVisibility(View.GONE);
                            diItem22.setVisibility(View.GONE);
                            diItem23.setVisibility(View.GONE);
                            // Emptying the fields matters because the validators read the fields,
                            // not the views.
                            tvStartTimeymd2.setText("");
                            tvStartTimehm2.setText("");
                            tvEndTimeymd2.setText("");
                            tvEndTimehm2.setText("");
                            tvType2.setText("");
                            etHours2.setText("");

                            startTimeymd2 = "";
                            startTimehm2 = "";
                            endTimeymd2 = "";
                            endTimehm2 = "";
                            type2 = "";
                            hours2 = "";
                        } else if (itemCount == 2) {
                            llItem31.setVisibility(View.GONE);
                            llItem32.setVisibility(View.GONE);
                            llItem33.setVisibility(View.GONE);

                            diItem31.setVisibility(View.GONE);
                            diItem32.setVisibility(View.GONE);
                            diItem33.setVisibility(View.GONE);
                            tvStartTimeymd3.setText("");
                            tvStartTimehm3.setText("");
                            tvEndTimeymd3.setText("");
                            tvEndTimehm3.setText("");
                            tvType3.setText("");
                            etHours3.setText("");

                            startTimeymd3 = "";
                            startTimehm3 = "";
                            endTimeymd3 = "";
                            endTimehm3 = "";
                            type3 = "";
                            hours3 = "";
                        } else if (itemCount == 3) {
                            llItem41.setVisibility(View.GONE);
                            llItem42.setVisibility(View.GONE);
                            llItem43.setVisibility(View.GONE);

                            diItem41.setVisibility(View.GONE);
                            diItem42.setVisibility(View.GONE);
                            diItem43.setVisibility(View.GONE);
                            tvStartTimeymd4.setText("");
                            tvStartTimehm4.setText("");
                            tvEndTimeymd4.setText("");
                            tvEndTimehm4.setText("");
                            tvType4.setText("");
                            etHours4.setText("");

                            startTimeymd4 = "";
                            startTimehm4 = "";
                            endTimeymd4 = "";
                            endTimehm4 = "";
                            type4 = "";
                            hours4 = "";
                        } else if (itemCount == 4) {
                            llItem51.setVisibility(View.GONE);
                            llItem52.setVisibility(View.GONE);
                            llItem53.setVisibility(View.GONE);

                            diItem51.setVisibility(View.GONE);
                            diItem52.setVisibility(View.GONE);
                            diItem53.setVisibility(View.GONE);
                            tvStartTimeymd5.setText("");
                            tvStartTimehm5.setText("");
                            tvEndTimeymd5.setText("");
                            tvEndTimehm5.setText("");
                            tvType5.setText("");
                            etHours5.setText("");

                            startTimeymd5 = "";
                            startTimehm5 = "";
                            endTimeymd5 = "";
                            endTimehm5 = "";
                            type5 = "";
                            hours5 = "";
                        } else if (itemCount == 5) {
                            llItem61.setVisibility(View.GONE);
                            llItem62.setVisibility(View.GONE);
                            llItem63.setVisibility(View.GONE);

                            diItem61.setVisibility(View.GONE);
                            diItem62.setVisibility(View.GONE);
                            diItem63.setVisibility(View.GONE);

                            tvStartTimeymd6.setText("");
                            tvStartTimehm6.setText("");
                            tvEndTimeymd6.setText("");
                            tvEndTimehm6.setText("");
                            tvType6.setText("");
                            etHours6.setText("");

                            startTimeymd6 = "";
                            startTimehm6 = "";
                            endTimeymd6 = "";
                            endTimehm6 = "";
                            type6 = "";
                            hours6 = "";
                        }
                    }
                    break;
                case R.id.bt_add_item:
                    // Six is the maximum because only six sets of row views and fields exist.
                    if (itemCount == 6) {
                        ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.HRAbsence_title_itemMAX_hint));
                        return;
                    } else {
                        // Incremented first, so itemCount names the row to reveal: going from 2 to
                        // 3 shows row 3. The revealed row's values are empty if a removal cleared
                        // them, or null if never set.
                        itemCount = itemCount + 1;
                        //显示行
                        if (itemCount == 2) {
                            llItem21.setVisibility(View.VISIBLE);
                            llItem22.setVisibility(View.VISIBLE);
                            llItem23.setVisibility(View.VISIBLE);

                            diItem21.setVisibility(View.VISIBLE);
                            diItem22.setVisibility(View.VISIBLE);
                            diItem23.setVisibility(View.VISIBLE);
                        } else if (itemCount == 3) {
                            llItem31.setVisibility(View.VISIBLE);
                            llItem32.setVisibility(View.VISIBLE);
                            llItem33.setVisibility(View.VISIBLE);

                            diItem31.setVisibility(View.VISIBLE);
                            diItem32.setVisibility(View.VISIBLE);
                            diItem33.setVisibility(View.VISIBLE);
                        } else if (itemCount == 4) {
                            llItem41.setVisibility(View.VISIBLE);
                            llItem42.setVisibility(View.VISIBLE);
                            llItem43.setVisibility(View.VISIBLE);

                            diItem41.setVisibility(View.VISIBLE);
                            diItem42.setVisibility(View.VISIBLE);
                            diItem43.setVisibility(View.VISIBLE);
                        } else if (itemCount == 5) {
                            llItem51.setVisibility(View.VISIBLE);
                            llItem52.setVisibility(View.VISIBLE);
                            llItem53.setVisibility(View.VISIBLE);

                            diItem51.setVisibility(View.VISIBLE);
                            diItem52.setVisibility(View.VISIBLE);
                            diItem53.setVisibility(View.VISIBLE);
                        } else if (itemCount == 6) {
                            llItem61.setVisibility(View.VISIBLE);
                            llItem62.setVisibility(View.VISIBLE);
                            llItem63.setVisibility(View.VISIBLE);

                            diItem61.setVisibility(View.VISIBLE);
                            diItem62.setVisibility(View.VISIBLE);
                            diItem63.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Opens the agent picker with request code 2; onActivityResult applies the result
                // and checks it with the server.
                case R.id.iv_agent:
                    intent = new Intent(HRAbsenceFormActivity.this,
                            CommonAgentFormActivity.class);
                    startActivityForResult(intent, 2);
                    break;
                // Opens the sign-flow picker with request code 1.
                case R.id.iv_signflow:
                    intent = new Intent(HRAbsenceFormActivity.this,
                            CommonSignFlowFormActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                // Full validation, then the submit chain.
                case R.id.bt_apply:
                    checkForm();
                    break;
                // Row check and hours calculation only, without submitting.
                case R.id.bt_celtimes:
                    checkFormCeltimes();
                    break;
                // Option pickers exist only in editable mode, which is also the only mode that
                // attaches this listener to these icons.
                case R.id.iv_reason:
                    pvNoLinkOptionsR1.show();
                    break;
                case R.id.iv_startTimehm1:
                    pvNoLinkOptionsS1.show();
                    break;
                case R.id.iv_endTimehm1:
                    pvNoLinkOptionsE1.show();
                    break;
                case R.id.iv_type1:
                    pvNoLinkOptionsT1.show();
                    break;
                case R.id.iv_startTimehm2:
                    pvNoLinkOptionsS2.show();
                    break;
                case R.id.iv_endTimehm2:
                    pvNoLinkOptionsE2.show();
                    break;
                case R.id.iv_type2:
                    pvNoLinkOptionsT2.show();
                    break;
                case R.id.iv_startTimehm3:
                    pvNoLinkOptionsS3.show();
                    break;
                case R.id.iv_endTimehm3:
                    pvNoLinkOptionsE3.show();
                    break;
                case R.id.iv_type3:
                    pvNoLinkOptionsT3.show();
                    break;
                case R.id.iv_startTimehm4:
                    pvNoLinkOptionsS4.show();
                    break;
                case R.id.iv_endTimehm4:
                    pvNoLinkOptionsE4.show();
                    break;
                case R.id.iv_type4:
                    pvNoLinkOptionsT4.show();
                    break;
                case R.id.iv_startTimehm5:
                    pvNoLinkOptionsS5.show();
                    break;
                case R.id.iv_endTimehm5:
                    pvNoLinkOptionsE5.show();
                    break;
                case R.id.iv_type5:
                    pvNoLinkOptionsT5.show();
                    break;
                case R.id.iv_startTimehm6:
                    pvNoLinkOptionsS6.show();
                    break;
                case R.id.iv_endTimehm6:
                    pvNoLinkOptionsE6.show();
                    break;
                case R.id.iv_type6:
                    pvNoLinkOptionsT6.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts the reason's characters after each change and shows "n/30". Typing the 29th character
     * sets islMaxCount, and the 30th then shows the limit message and clears it. Deleting back to
     * 29 sets it again. Pasting straight from 28 to 30 skips 29, so no message appears.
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
            // Reads the length from etReason, the only view this watcher is attached to, so it
            // matches the edited text.
            int number = etReason.length();
            idEditorDetailFontCount.setText(number + "/" + 30);
            if (number == 29) islMaxCount = true;
            if (number == 30 && islMaxCount) {
                islMaxCount = false;
                ToastUtil.show(HRAbsenceFormActivity.this, getString(R.string.string_editor_detail_input_limit));
            }
        }
    }
}
