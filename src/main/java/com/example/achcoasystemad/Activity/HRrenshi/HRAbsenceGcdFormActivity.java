/*
 * Shows a single-day outing form (公出单), either read-only for an existing form passed in through
 * Intent extras, or editable so the user can fill in and submit a new one. For a new form the user
 * picks an agent and a sign flow in child activities, then one date, a start and end half-hour
 * slot and a type, and asks the server for the hours. Submitting checks the fields, asks the
 * server again whether the user is the unit manager, and posts the form to one of two endpoints
 * depending on the answer. Every request reuses the single map field, so keys put by earlier calls
 * stay in it and are sent again with later requests. Some failures show a non-cancelable dialog
 * whose button leaves the page; others only show a toast.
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

import com.android.volley.AuthFailureError;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description: 公出单_表单页面
 */

public class HRAbsenceGcdFormActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Agent name. initial() makes it non-editable, so its text only comes from the agent picker
     * result, from the Intent in view mode, or is cleared when the server rejects the agent.
     */
    @BindView(R.id.tv_agent)
    ClearEditText tvAgent;
    @BindView(R.id.iv_agent)
    ImageView ivAgent;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.bt_apply)
    Button btApply;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    /**
     * Comma-separated sign flow. parseObjectNew3 requires its last entry to equal the unit
     * manager's name, and setFormNotManagers sends it as deptflow.
     */
    @BindView(R.id.tv_signflow)
    ClearEditTextForm tvSignflow;
    @BindView(R.id.ll_cancelabsence)
    LinearLayout llCancelabsence;
    @BindView(R.id.di_cancelabsence)
    View diCancelabsence;
    /**
     * Read as "1" when checked and "0" otherwise; the same value goes to the hours request and to
     * the submit request.
     */
    @BindView(R.id.cb_cancelAbsence)
    CheckBox cbCancelAbsence;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.di_sign)
    View diSign;
    @BindView(R.id.iv_endTimeymd1)
    ImageView ivEndTimeymd1;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ib)
    ImageView ib;
    /**
     * Shows the reason length as count/30, kept up to date by TextChange on the new-form path
     * only.
     */
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.iv_startTimeymd1)
    ImageView ivStartTimeymd1;
    @BindView(R.id.iv_startTimehm1)
    ImageView ivStartTimehm1;
    @BindView(R.id.iv_endTimehm1)
    ImageView ivEndTimehm1;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    /**
     * Hours of the single outing item. parseObjectNew2 fills it from the first detail of the hours
     * reply, and checkFormItem refuses to submit while it is empty.
     */
    @BindView(R.id.et_hours1)
    EditText etHours1;
    @BindView(R.id.ll_item1_1)
    LinearLayout llItem11;
    @BindView(R.id.ll_item1_2)
    LinearLayout llItem12;
    @BindView(R.id.ll_item1_3)
    LinearLayout llItem13;
    @BindView(R.id.tv_startTimeymd1)
    TextView tvStartTimeymd1;
    @BindView(R.id.tv_startTimehm1)
    TextView tvStartTimehm1;
    @BindView(R.id.tv_endTimehm1)
    TextView tvEndTimehm1;
    @BindView(R.id.tv_endTimeymd1)
    TextView tvEndTimeymd1;
    /**
     * Every date, time or type pick empties this field, and checkForm rejects an empty or
     * non-numeric total, so after any change the user must run the hours calculation again before
     * applying.
     */
    @BindView(R.id.et_total_hours)
    EditText etTotalHours;
    @BindView(R.id.bt_celtimes)
    Button btCeltimes;
    @BindView(R.id.di_item1_1)
    View diItem11;
    @BindView(R.id.di_item1_2)
    View diItem12;
    @BindView(R.id.di_item1_3)
    View diItem13;

    /**
     * Date pickers for the start and end day. They are built only on the new-form path, so in view
     * mode they stay null and no touch listener that would show them is attached.
     */
    private TimePickerView pvTimeS1;
    private TimePickerView pvTimeE1;
    /**
     * 无数据关联的条件选择器
     */
    private OptionsPickerView pvNoLinkOptionsS1, pvNoLinkOptionsE1, pvNoLinkOptionsT1;
    /**
     * Each entity holds the last reply parsed by its parseObjectNew method and is overwritten on
     * every new reply.
     */
    private CompanyTableNameEntity companyTableNameEntity;
    private CreatFormEntity creatFormEntity;
    private GetDeptManagersEntity getDeptManagersEntity;
    private HRAbsenceFormCelTimesEntity hrAbsenceFormCelTimesEntity;
    private MsgUtilsEntity msgUtilsEntity;
    /**
     * Time slot labels filled by getNoLinkData (49 entries) and handed to the start and end time
     * pickers; it must be filled before initNoLinkOptionsPicker calls setPicker, which initial()
     * does by calling them in that order.
     */
    private ArrayList<String> timeString = new ArrayList<>();
    /**
     * Type labels for the type picker; getNoLinkDataType puts a single entry in it.
     */
    private ArrayList<String> typeString = new ArrayList<>();

    /**
     * Form values copied from the views by checkForm, checkFormItem and checkFormCeltimes just
     * before use; setFormManagers and setFormNotManagers read these fields, so a submit sends the
     * values as they were when the form was last checked.
     */
    private String agent;
    private String signflow;
    private String reasons;
    private String startTimeymd1;
    private String endTimeymd1;
    private String startTimehm1;
    private String endTimehm1;
    private String totalHours;
    private String cancelAbsence;
    private String type1;
    private String hours1;


    /**
     * 记录处于 一第几个item 创建状态
     */
    private int itemCount = 1;

    /**
     * Null until the reason first reaches 29 characters. TextChange uses Boolean.TRUE.equals on
     * it, so the null start counts as false.
     */
    private Boolean islMaxCount;

    /**
     * Shared parameter map for every request on this page. Keys are only ever added or
     * overwritten, never removed, so later requests also carry keys from earlier ones (for example
     * the agent check keys stay in the submit body).
     */
    Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Progress dialog shown by both submit methods; parseObjectNew4 dismisses it in all three
     * branches and the submit error listeners dismiss it on network failure.
     */
    private ProgressDialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initial(), because initial() reads and configures the
        // bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrabsence_gcd_form);

        ButterKnife.bind(this);
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The company name request runs in both view and new-form mode; its failure dialog closes
        // the page in either mode.
        getCompanyTableName();
    }

    /**
     * 返回活动结果的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 match the ones MyOnClickListener passes to startActivityForResult
        // for the sign flow and agent pickers.
        switch (requestCode) {
            case 1://返回签核流程结果码
                if (resultCode == RESULT_OK) {//有回调结果时
                    // The chosen flow is read from F.signFlow, not from the data Intent; data is
                    // not looked at here.
                    tvSignflow.setText(F.signFlow);
                }
                break;
            case 2://返回代理人结果码
                if (resultCode == RESULT_OK) {//有回调结果时
                    tvAgent.setText(F.agent);
                    // The chosen agent is checked on the server straight away. A code 0 reply
                    // shows a toast and clears the field, so checkForm() asks for another agent.
                    CheckAgent(F.agent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initial() {
        super.initial();
        // Toolbar setup comes first; both branches below then set their own title.
        initToolbar();//设置标题相关
        //禁止编辑输入框
        tvAgent.setFocusable(false);
        // With focus and key listener removed, the agent and sign-flow fields take no typing;
        // their text only comes from the child activities, the Intent, or code.
        tvAgent.setFocusableInTouchMode(false);
        tvAgent.setKeyListener(null);
        tvSignflow.setFocusable(false);
        tvSignflow.setFocusableInTouchMode(false);
        tvSignflow.setKeyListener(null);
        //取出上个页面传递的意图Intent
        Intent intent = getIntent();
        // The mode is chosen by this extra: only a value equal to
        // Fragment_HR_Absence.EXTRA_MESSAGE opens the read-only view, while null or any other
        // value opens a new form.
        String StrTempValue = intent.getStringExtra("EXTRA_MESSAGE");
        if (StrTempValue != null && StrTempValue.equals(Fragment_HR_Absence.EXTRA_MESSAGE)) {//从待办进来的
            // View mode removes backgrounds, icons and key listeners so every field reads as plain
            // text, and hides the counter.
            tvAgent.setBackground(null);
            ivAgent.setVisibility(View.GONE);
            tvAgent.setClickable(false);
            tvAgent.setClearIconVisibleGone();//隐藏清空键
            rlReason.setBackground(null);
            etReason.setKeyListener(null);
            etReason.setGravity(Gravity.CENTER_VERTICAL);
            idEditorDetailFontCount.setVisibility(View.GONE);

            etTotalHours.setKeyListener(null);
            etTotalHours.setBackground(null);
            llSign.setVisibility(View.GONE);
            diSign.setVisibility(View.GONE);
            ivSignflow.setVisibility(View.GONE);
            // Apply and calculate buttons are hidden in view mode, and their click listeners are
            // only set on the new-form path, so nothing can be submitted from here.
            btApply.setVisibility(View.GONE);
            btCeltimes.setVisibility(View.GONE);
            //用户点击的数据传递过来：标题、代理人、事由、总时长。
            setToolbarTitle(intent.getStringExtra("Frmno"));
            tvStatus.setText(intent.getStringExtra("Frmstate"));
            tvAgent.setText(intent.getStringExtra("Agentman"));
            etReason.setText(intent.getStringExtra("Daysdescription"));
            etTotalHours.setText(intent.getStringExtra("Totalresthours"));
            String s = intent.getStringExtra("Cancelabsence");
            // "1" shows the box ticked and locked; any other value hides the whole cancel-absence
            // row and its divider.
            if (s.equals("1")) {
                cbCancelAbsence.setChecked(true);
                cbCancelAbsence.setClickable(false);
            } else {
                cbCancelAbsence.setChecked(false);
                llCancelabsence.setVisibility(View.GONE);
                diCancelabsence.setVisibility(View.GONE);
                cbCancelAbsence.setVisibility(View.GONE);
            }
            //不可编辑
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
            // The single outing item is filled from the extras "Fdate", "Ftime", "Tdate", "Ttime",
            // "Type" and "Hours".
            tvStartTimeymd1.setText(intent.getStringExtra("Fdate"));
            tvStartTimehm1.setText(intent.getStringExtra("Ftime"));
            tvEndTimeymd1.setText(intent.getStringExtra("Tdate"));
            tvEndTimehm1.setText(intent.getStringExtra("Ttime"));
            tvType1.setText(intent.getStringExtra("Type"));
            etHours1.setText(intent.getStringExtra("Hours"));
        } else {//新建申请
            //待申请详情输入
            TextChange textChange = new TextChange();
            // The length watcher is attached only for a new form, so the 30-character counter
            // never updates in view mode.
            etReason.addTextChangedListener(textChange);
            //判断是否需要显示签核流程，答：主管不需显示
            checkIsDeptManager();
            setToolbarTitle(getString(R.string.HRAbsenceGcd_title_apply));
            ivAgent.setOnClickListener(new MyOnClickListener());
            ivSignflow.setOnClickListener(new MyOnClickListener());
            btApply.setOnClickListener(new MyOnClickListener());
            ivStartTimehm1.setOnClickListener(new MyOnClickListener());
            ivEndTimehm1.setOnClickListener(new MyOnClickListener());
            ivType1.setOnClickListener(new MyOnClickListener());
            // The default type is set here and matches the only entry of typeString, so the type
            // field is never empty on a new form.
            tvType1.setText("公出");
            // List filling must come before picker creation because initNoLinkOptionsPicker passes
            // these lists to setPicker.
            getNoLinkData();
            getNoLinkDataType();
            initTimePicker();
            initNoLinkOptionsPicker();
            // 弹出时间选择器
            ivStartTimeymd1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The date pickers open from touch listeners while the time and type pickers
                    // open from MyOnClickListener clicks.
                    pvTimeS1.show(v);
                    return false;
                }
            });
            ivEndTimeymd1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pvTimeE1.show(v);
                    return false;
                }
            });
            // The calculate button sends the current item to the hours endpoint; its reply fills
            // the item hours and the total.
            btCeltimes.setOnClickListener(new MyOnClickListener());
        }
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Only the date fields are set, so startDate keeps the current time of day; the range
        // starts today and earlier days cannot be chosen.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 11 is the twelfth month and the range ends on its
        // 31st day.
        endDate.set(2099, 11, 31);
        //时间选择器 ，自定义布局
        pvTimeS1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The shown text and startTimeymd1 both use getYearMonthDate, the same yyyy/MM/dd
                // pattern that checkForm parses back.
                tvStartTimeymd1.setText(getYearMonthDate(date));
                // A new date, time or type empties the total, so the hours must be worked out again.
                etTotalHours.setText("");
                startTimeymd1 = getYearMonthDate(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)

                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel empties the start date, so both checks stop with the "fill in
                        // completely" toast until a date is picked again.
                        tvStartTimeymd1.setText("");
                        startTimeymd1 = "";
                    }

                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCyclic(true)//是否循环滚动
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true) //透明度渐变
                .build();
        // The dialog container is stretched to full width at the bottom, slides in with
        // picker_view_slide_anim and dims the screen behind it by 0.3.
        Dialog mDialog = pvTimeS1.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeS1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();  //改变DIALOG动画
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//动画方式1
                dialogWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
                dialogWindow.setDimAmount(0.3f); //设置透明度
            }
        }

        // End date picker, built with the same range and layout as the start picker; checkForm
        // later rejects an end date that is not the same day as the start.
        pvTimeE1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTimeymd1.setText(getYearMonthDate(date));
                etTotalHours.setText("");
                endTimeymd1 = getYearMonthDate(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)

                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel empties the end date, which blocks both the hours request and the
                        // submit until a new one is picked.
                        tvEndTimeymd1.setText("");
                        endTimeymd1 = "";
                    }

                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCyclic(true)//是否循环滚动
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true) //透明度渐变
                .build();
        // Same bottom-sheet layout and animation as for the start date dialog.
        Dialog mDialog2 = pvTimeE1.getDialog();
        if (mDialog2 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeE1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog2.getWindow();  //改变DIALOG动画
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//动画方式1
                dialogWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
                dialogWindow.setDimAmount(0.3f); //设置透明度
            }
        }
    }

    /**
     * Formats with yyyy/MM/dd, so months and days are zero-padded to two digits; the log line
     * records the chosen time in milliseconds.
     */
    private String getYearMonthDate(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy/MM/dd")
                .format(date);
    }

    /**
     * 无数据关联 预先设置数据
     */
    private void initNoLinkOptionsPicker() {

        // Start time picker over timeString; options1 is the index of the chosen label, and only
        // the first level is used.
        pvNoLinkOptionsS1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = timeString.get(options1);
                tvStartTimehm1.setText(tx);
                etTotalHours.setText("");
                // Picking a time empties the total so the hours must be recalculated before
                // submit.
                startTimehm1 = timeString.get(options1);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel empties the start time, which blocks calculation and submit until
                        // a slot is picked.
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
        // setSelectOptions(0) opens the wheel on the first label, "00:00".
        pvNoLinkOptionsS1.setPicker(timeString);//一级选择器
        pvNoLinkOptionsS1.setSelectOptions(0);

        // End time picker with the same list and behaviour as the start picker; nothing here
        // checks that the end is after the start, that is left to the hours endpoint.
        pvNoLinkOptionsE1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = timeString.get(options1);
                tvEndTimehm1.setText(tx);
                etTotalHours.setText("");
                endTimehm1 = timeString.get(options1);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel empties the end time in the same way as the start time.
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
        pvNoLinkOptionsE1.setPicker(timeString);//一级选择器
        pvNoLinkOptionsE1.setSelectOptions(0);

        // Type picker over typeString, not cyclic and showing one row.
        pvNoLinkOptionsT1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = typeString.get(options1);
                tvType1.setText(tx);
                etTotalHours.setText("");
                type1 = typeString.get(options1);
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unlike the time pickers, cancel resets the type to "公出" instead of
                        // clearing it, so the type is never empty.
                        tvType1.setText("公出");
                        type1 = "公出";
                    }

                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setCyclic(false, false, false)

                .setItemVisibleCount(1)
                .build();
        // The type wheel opens on the first and only entry.
        pvNoLinkOptionsT1.setPicker(typeString);//一级选择器
        pvNoLinkOptionsT1.setSelectOptions(0);

    }

    /**
     * 设置初始time数据
     */
    private void getNoLinkData() {
        // Makes two labels per hour, :00 and :30, with hours below 10 padded to two digits; i = 9
        // gives "09:00" and "09:30", i = 10 gives "10:00" and "10:30", for 48 labels in all.
        for (int i = 0; i <= 23; i++) {
            for (int j = 0; j <= 30; j += 30) {
                if (i <= 9) {
                    if (j == 0) {
                        timeString.add("0" + String.valueOf(i) + ":00");
                    } else {
                        timeString.add("0" + String.valueOf(i) + ":30");
                    }

                } else {
                    if (j == 0) {
                        timeString.add(String.valueOf(i) + ":00");
                    } else {
                        timeString.add(String.valueOf(i) + ":30");
                    }
                }
            }
        }
        // A final "23:59" is added after "23:30" so a slot can run to the end of the day, giving
        // 49 entries.
        timeString.add("23:59");


    }

    /**
     * 设置初始type数据
     */
    private void getNoLinkDataType() {
        typeString.add("公出");
    }

    /**
     * 向服务器 查询 工作单位 表名
     */
    private void getCompanyTableName() {

        //请求参数
        map.put("empno", F.empno); // 工号
        // Keys for the company lookup; these stay in map and are sent again by later requests.
        map.put("costCenter", F.costCenter); // 部门编号
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_HRAbsence);
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 制单信息查询接口
        StringRequest stringRequst = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObjectNew0(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows a non-cancelable dialog whose only button leaves the
                // page, because the form is not shown without the company name.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HRAbsenceGcdFormActivity.this.onBackPressed();
                    }
                });
                builder.create().show();
            }
        });
        // 20 second timeout and 0 retries, so each request is tried once; the other requests here
        // use the same policy.
        stringRequst.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequst);
    }

    private void parseObjectNew2(String s) {//公出时长
        Gson gson = new Gson();
        // Parses the reply of the hours endpoint requested by celTimes.
        hrAbsenceFormCelTimesEntity = gson.fromJson(s, HRAbsenceFormCelTimesEntity.class);
        if (hrAbsenceFormCelTimesEntity.getCode() == 1) {
            // Only the first detail is used because the form has one item; if details is empty
            // etHours1 keeps its old text.
            for (int i = 0; i < hrAbsenceFormCelTimesEntity.getDetails().size(); i++) {
                if (i == 0) {
                    etHours1.setText(hrAbsenceFormCelTimesEntity.getDetails().get(i).getHours());
                }
            }
            // The total is written before the notice dialog, so it is already filled when the
            // dialog appears.
            etTotalHours.setText(hrAbsenceFormCelTimesEntity.getTotalhours());
            // A non-empty off-days list only shows the server message in an informational dialog;
            // the hours stay and the user can still apply.
            if (hrAbsenceFormCelTimesEntity.getOffdayssingle().size() >= 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(hrAbsenceFormCelTimesEntity.getOffdaysmsg());
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }


        } else {
            // Any code other than 1 shows a dialog with the company-name failure text and leaves
            // the page on OK.
            AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HRAbsenceGcdFormActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 判断用户是否为主管
     */
    private void checkIsDeptManager() {
        //请求参数
        map.put("username", F.usernname); // 用户名
        // Adds username to the shared map for the manager lookup; the reply decides whether the
        // sign flow row is shown.
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 判断用户是否为主管接口
        StringRequest stringRequst = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObjectNew1(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failing to get the manager leaves the page, since the sign flow row cannot be
                // decided without it.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getDeptManager_fail));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HRAbsenceGcdFormActivity.this.onBackPressed();
                    }
                });
                builder.create().show();

            }
        });
        stringRequst.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequst);
    }

    private void parseObjectNew1(String s) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(s, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // The manager value is split on "/" and only the first part is compared; for "abc/xyz"
            // str[0] is "abc", and the user counts as manager when their username equals it.
            String[] str = getDeptManagersEntity.getDomainzg().split("/");
            if (F.usernname.equals(str[0])) {//判断是否是主管，主管签核流程不显示
                // The manager needs no sign flow, so the row and its divider are hidden; everyone
                // else sees it.
                llSign.setVisibility(View.GONE);
                diSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
                diSign.setVisibility(View.VISIBLE);
            }
        } else {
            // Any reply code other than 1 leaves the page after the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getDeptManager_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HRAbsenceGcdFormActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 查询公出时长
     */
    private void checkFormCeltimes() {
        // Cancel-absence flag as "1" or "0", sent with the hours request.
        if (!cbCancelAbsence.isChecked()) {//没选中
            cancelAbsence = "0";
        } else {//选中
            cancelAbsence = "1";
        }

        // Values are taken from the views, not the picker fields, so text cleared by a cancel is
        // seen as empty here.
        startTimeymd1 = tvStartTimeymd1.getText().toString();
        startTimehm1 = tvStartTimehm1.getText().toString();
        endTimeymd1 = tvEndTimeymd1.getText().toString();
        endTimehm1 = tvEndTimehm1.getText().toString();
        type1 = tvType1.getText().toString();
        // The type is not checked because the type picker never leaves it empty; item hours are
        // not needed yet since this request produces them.
        if (TextUtils.isEmpty(startTimeymd1) || TextUtils.isEmpty(startTimehm1) || TextUtils.isEmpty(endTimeymd1) || TextUtils.isEmpty(endTimehm1)) {
            ToastUtil.show(this, "请将公出项次填写完整");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            long from = sdf.parse(startTimeymd1).getTime();
            long to = sdf.parse(endTimeymd1).getTime();
            // Both dates parse to midnight, so the same day gives 0 and the next day gives
            // 86,400,000 ms, which divides to 1 and is refused; only a difference of 0 passes.
            long days = (to - from) / (1000 * 60 * 60 * 24);//相差天数
            if (days != 0) {
                ToastUtil.show(this, "只能填写一天公出！");
                return;
            }
        } catch (ParseException e) {
            // A ParseException is only printed and the method goes on to send the request.
            e.printStackTrace();
        }
        // The hours are asked for with the current item and flag; the reply is handled by
        // parseObjectNew2.
        celTimes(cancelAbsence, startTimeymd1, endTimeymd1, startTimehm1, endTimehm1, type1);
    }


    /**
     * 查询代理人
     */
    private void CheckAgent(String agent) {
        //请求参数
        map.put("applyName", F.usernname);
        // The agent check sends the applicant and the chosen agent; the reply goes to
        // parseObjectNew5.
        map.put("AgentName", agent);
        map.put("applyNo", F.empno);
        map.put("applyTitle", F.costCenter);
        map.put("OU1", F.ou1);
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 代理人校验接口
        StringRequest stringRequst = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_checkAgent, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObjectNew5(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network failure only a toast is shown and the agent text is left in place.
                ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.network_unavailable1));

            }
        });
        stringRequst.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequst);
    }

    private void parseObjectNew5(String s) {
        Gson gson = new Gson();
        msgUtilsEntity = gson.fromJson(s, MsgUtilsEntity.class);
        // Code 0 is a rejection with the server's reason as a toast; the agent field is cleared, so
        // checkForm asks for another agent. Code 1 means the agent is accepted and nothing changes.
        // Any other code leaves the page after the dialog.
        if (msgUtilsEntity.getCode() == 0) {
            ToastUtil.show(this, msgUtilsEntity.getMsg());
            tvAgent.setText("");
        } else if (msgUtilsEntity.getCode() == 1) {//成功 返回信息：可以代理...

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HRAbsenceGcdFormActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 时长接口获取总时长
     */
    private void celTimes(String cancelAbsence, String startTimeymd1, String endTimeymd1, String startTimehm1, String endTimehm1, String type1) {
        //请求参数
        map.put("empno", F.empno); // 工号
        // The hours request also carries mobile and token besides the item values; these keys stay
        // in map for the submit that follows.
        map.put("costCenter", F.costCenter); // 部门编号
        map.put("OU1", F.ou1);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("cancelAbsence", cancelAbsence);
        map.put("startTimeymd", startTimeymd1);
        map.put("endTimeymd", endTimeymd1);
        map.put("startTime", startTimehm1);
        map.put("endTime", endTimehm1);
        map.put("type", type1);
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 时长接口
        StringRequest stringRequst = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.hr_HRAbsence_celTimes, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObjectNew2(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network failure only a toast is shown; the total stays empty, so submit is
                // still blocked.
                ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.network_unavailable1));
            }
        });
        stringRequst.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequst);
    }

    private void parseObjectNew0(String s) {
        Gson gson = new Gson();
        companyTableNameEntity = gson.fromJson(s, CompanyTableNameEntity.class);
        // Code 1 shows the company name and a fixed table name; any other code shows a dialog that
        // leaves the page.
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
            tvTableName.setText("公出单");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HRAbsenceGcdFormActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 判断项次是否填写完整
     */
    private Boolean checkFormItem() {
        // Copies all item values from the views into the fields that the submit methods send.
        startTimeymd1 = tvStartTimeymd1.getText().toString();
        startTimehm1 = tvStartTimehm1.getText().toString();
        endTimeymd1 = tvEndTimeymd1.getText().toString();
        endTimehm1 = tvEndTimehm1.getText().toString();
        type1 = tvType1.getText().toString();
        hours1 = etHours1.getText().toString();

        // All four date and time values and the item hours must be non-empty; on a new form the
        // hours come from the calculation reply.
        if (TextUtils.isEmpty(startTimeymd1) || TextUtils.isEmpty(startTimehm1) || TextUtils.isEmpty(endTimeymd1) || TextUtils.isEmpty(endTimehm1) || TextUtils.isEmpty(hours1)) {
            ToastUtil.show(this, "请将公出项次填写完整");
            return false;
        }
        return true;
    }

    /**
     * 判断申请表单是否填写正确
     */
    private void checkForm() {
        // Checks run in this order and each failure stops with its own toast: agent is the
        // applicant, agent empty, agent name containing "公用", empty reason, incomplete item, more
        // than one day, and a missing or non-numeric total.
        agent = tvAgent.getText().toString().trim();
        // The self-agent test runs before the empty test; an empty agent never equals a signed-in
        // username, so it falls through to the next check.
        if (agent.equals(F.usernname)) {
            ToastUtil.show(HRAbsenceGcdFormActivity.this, "请假人不能为代理人！");
            return;
        }
        if (TextUtils.isEmpty(agent)) {
            //弹出提示语句：代理人为空
            ToastUtil.show(HRAbsenceGcdFormActivity.this, "请挑选代理人！");
            //结束此函数的执行
            return;
        }
        // Any agent name containing "公用" is refused.
        if (agent.contains("公用")) {
            ToastUtil.show(HRAbsenceGcdFormActivity.this, "请假代理人请勿挑选公用账号!");
            return;
        }
        reasons = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reasons)) {
            ToastUtil.show(this, "请填写公出事由");
            return;
        }

        // Sets the flag again from the box, since it may have changed since the last calculation.
        if (!cbCancelAbsence.isChecked()) {//没选中
            cancelAbsence = "0";
        } else {//选中
            cancelAbsence = "1";
        }
        //判断项次是否填写完整
        if (!checkFormItem()) {
            return;
        }
        // Same one-day rule as checkFormCeltimes: only a zero day difference passes, and a parse
        // failure is printed and skipped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            long from = sdf.parse(startTimeymd1).getTime();
            long to = sdf.parse(endTimeymd1).getTime();
            long days = (to - from) / (1000 * 60 * 60 * 24);//相差天数
            if (days != 0) {
                ToastUtil.show(this, "只能填写一天公出！");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        totalHours = etTotalHours.getText().toString().trim();
        // The total must be non-empty and pass isNumeric; a total of "8" passes, while an empty
        // field, as left after any picker change, stops with the calculate hint.
        if (TextUtils.isEmpty(totalHours) || !isNumeric(totalHours)) {
            ToastUtil.show(this, getString(R.string.HRAbsence_title_celtimes_hint));
            return;
        }
        // Submitting goes on asynchronously: the manager lookup reply in parseObjectNew3 decides
        // which submit endpoint is used.
        CheckIsDeptManagersign();

    }

    /**
     * 申请表单时判断用户是否为主管
     */
    private void CheckIsDeptManagersign() {
        //请求参数
        map.put("username", F.usernname); // 用户名
        // Same endpoint as checkIsDeptManager, but the reply goes to parseObjectNew3, which
        // decides how to submit.
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 判断用户是否为主管接口
        StringRequest stringRequst = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getDeptManager, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObjectNew3(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failing to get the manager at submit time leaves the page after the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("未获取到您的单位主管信息，请重新登录或咨询资讯处");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HRAbsenceGcdFormActivity.this.onBackPressed();
                    }
                });
                builder.create().show();

            }
        });
        stringRequst.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequst);
    }

    private void parseObjectNew3(String s) {
        Gson gson = new Gson();
        getDeptManagersEntity = gson.fromJson(s, GetDeptManagersEntity.class);
        if (getDeptManagersEntity.getCode() == 1) {
            // The manager name is taken as the part before the first "/", as in parseObjectNew1.
            String[] str = getDeptManagersEntity.getDomainzg().split("/");
            // The manager submits without a sign flow through setFormManagers after confirming.
            if (F.usernname.equals(str[0])) {//判断是否是主管，主管无需签核流程
                AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.form_apply_confirm_title));
                // The negative button carries the "确定" label and starts the submit; the positive
                // button carries the cancel label and only closes the dialog.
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
                // Everyone else must have a sign flow, and it must end with their unit manager.
                signflow = tvSignflow.getText().toString().trim();
                if (TextUtils.isEmpty(signflow)) {
                    ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.form_sign_title_hint));
                } else {
                    // The flow is split on commas and its last entry must equal the manager; for
                    // "a,b,c" with manager "c" the confirm dialog opens, while "a,c,b" is refused.
                    String signflow2[] = signflow.split(",");
                    if (signflow2[signflow2.length - 1].equals(str[0])) {//判断流程上是否有主管且是末端主管
                        AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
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
                        // The refusal toast adds the expected manager name after the hint text.
                        ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.form_sign_endnodeptmanager_hint) + " " + str[0]);
                    }
                }
            }
        } else {
            // A code other than 1 only shows the server message; the page stays open and nothing
            // is submitted.
            ToastUtil.show(HRAbsenceGcdFormActivity.this, getDeptManagersEntity.getMsg());
        }
    }

    private class MyOnClickListener extends OnMultiMinClickListener {
        /**
         * One Intent field is reused for both child activities and replaced on each click.
         */
        Intent intent;

        @Override
        public void onMultiClick(View v) {
            // Dispatches by view id; only the new-form path attaches this listener, so none of
            // these actions run in view mode.
            switch (v.getId()) {
                case R.id.iv_signflow:
                    intent = new Intent(HRAbsenceGcdFormActivity.this, CommonSignFlowFormActivity.class);
                    // Request code 1 is matched in onActivityResult, which then reads the flow
                    // from F.signFlow.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.iv_agent:
                    intent = new Intent(HRAbsenceGcdFormActivity.this, CommonAgentFormActivity.class);
                    // Request code 2 is matched in onActivityResult, which fills the agent and
                    // checks it on the server.
                    startActivityForResult(intent, 2);
                    break;
                case R.id.iv_endTimehm1://无联动数据
                    pvNoLinkOptionsE1.show();
                    break;
                case R.id.iv_type1://无联动数据
                    pvNoLinkOptionsT1.show();
                    break;
                case R.id.iv_startTimehm1://无联动数据

                    pvNoLinkOptionsS1.show();

                    break;

                case R.id.bt_celtimes:
                    // Calculate hours: checks that the item is complete and one day long, then
                    // calls the hours endpoint.
                    checkFormCeltimes();
                    break;
                case R.id.bt_apply:
                    // Apply: full form check, then the manager lookup, then submit.
                    checkForm();
                    break;
            }
        }
    }

    /**
     * 文本内容变化监听
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length over 30.
            int count = etReason.length();
            idEditorDetailFontCount.setText(count + "/30");

            // The limit toast shows only when the length reaches 30 after having been 29, and once
            // per pass: typing 29 then 30 shows it and resets the flag, while a paste that jumps
            // straight to 30 shows nothing.
            if (count == 29) {
                islMaxCount = true;
            }
            if (count == 30) {
                if (Boolean.TRUE.equals(islMaxCount)) {
                    ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.string_editor_detail_input_limit));
                    islMaxCount = false;
                }
            }
        }


    }


    /**
     * 申请流程时表单提交
     */
    public void setFormManagers() {
        //表单明细
        // 请求参数
        map.put("applyUnit", F.ou2);
        // The manager submit body takes the user data, agent, reason, flag, total and the single
        // item with its hours; no deptflow is added here.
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
        map.put("type", type1);
        map.put("fDate", startTimeymd1);
        map.put("fTime", startTimehm1);
        map.put("tDate", endTimeymd1);
        map.put("tTime", endTimehm1);
        map.put("hours", hours1);
        map.put("PositionGrade", F.positionGrade);
        // frm is always sent as "2" by both submit methods.
        map.put("frm", "2");
        map.put("mobile", F.phone);
        map.put("token", F.token);

        // Device brand, model, device and system version from EquipmentUtil are added to the body
        // with the fixed app type "Android".
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        // Blocks the screen until parseObjectNew4 or the error listener dismisses it.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 请求接口
        JSONObject jsonObject = new JSONObject(map);
        // The endpoint is used as given; the parameters travel only in the JSON body built from
        // the whole map, which includes keys left there by earlier requests.
        String url = Services_Interface.hr_HRAbsence_setFormManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject rawJson) {
                        parseObjectNew4(rawJson.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error dismisses the progress dialog and shows a toast, so the user can
                // submit again.
                proDialog.dismiss();
                ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The body is JSON, so both Accept and Content-Type are set to application/json.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // One 20 second attempt with no retry, so a form is not posted twice by the queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * 申请时表单提交
     */
    public void setFormNotManagers() {
        //表单明细
        // 请求参数
        map.put("applyUnit", F.ou2);
        // The non-manager submit sends the same body as setFormManagers plus the sign flow as
        // deptflow.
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
        map.put("type", type1);
        map.put("fDate", startTimeymd1);
        map.put("fTime", startTimehm1);
        map.put("tDate", endTimeymd1);
        map.put("tTime", endTimehm1);
        map.put("hours", hours1);
        map.put("PositionGrade", F.positionGrade);
        // signflow was read and checked in parseObjectNew3 just before this call.
        map.put("deptflow", signflow);
        map.put("frm", "2");
        map.put("mobile", F.phone);
        map.put("token", F.token);

        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(HRAbsenceGcdFormActivity.this);
        // 请求接口
        JSONObject jsonObject = new JSONObject(map);
        // Posted to the non-manager endpoint; the reply is handled by the same parseObjectNew4.
        String url = Services_Interface.hr_HRAbsence_setFormNotManagers;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject rawJson) {
                        parseObjectNew4(rawJson.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(HRAbsenceGcdFormActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    private void parseObjectNew4(String s) {
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(s, CreatFormEntity.class);
        // Code 1 means the form was created: the progress dialog closes and a non-cancelable
        // dialog shows the new form number and leaves the page on OK.
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HRAbsenceGcdFormActivity.this);
            builder.setCancelable(false);
            builder.setTitle("公出单开立成功");
            builder.setMessage("单号为：" + creatFormEntity.getFrmno());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HRAbsenceGcdFormActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        } else if (creatFormEntity.getCode() == 9) {
            proDialog.dismiss();
            showdialog(HRAbsenceGcdFormActivity.this);
        } else {
            // Any other code shows the server message and keeps the page, so the user can change
            // the form and apply again.
            proDialog.dismiss();
            ToastUtil.show(HRAbsenceGcdFormActivity.this, creatFormEntity.getMsg());
        }
    }

    /**
     * 过滤一些非数字的类型
     * 判断是否为数字字符串
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        // A string counts as numeric only if BigDecimal accepts it and its toString then matches
        // an optional minus, digits and an optional fraction.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            // Normalising through BigDecimal strips a leading plus, so "+5" becomes "5" and
            // passes; "1e3" becomes "1E+3", which the pattern refuses; text that BigDecimal cannot
            // read goes to the catch.
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;//异常 说明包含非数字。
        }

        Matcher isNum = pattern.matcher(bigStr);
        // For "8.5" the string stays "8.5" and matches, so the method returns true.
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    //键盘显示隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch down can hide the keyboard; the event is then passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden when the focused view is an EditText and the touch is outside
            // its bounds.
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
            // Other actions go straight to the window; only if no view there takes the event does
            // the activity's onTouchEvent get it.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside it; any
     * other view, or none, returns false.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The EditText's corner in window coordinates is compared with the raw touch point.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside; for a box at
            // left 100, top 200, size 300 by 50, a touch at (150, 220) keeps the keyboard and one
            // at (50, 220) hides it.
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
     * 显示dialog
     *
     * @param activity
     */
    public void showdialog(final Activity activity) {
        // Unlike the other dialogs on this page, setCancelable is not called, so this one keeps
        // the default and can be dismissed with back.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);
                // The login page is started on top; this activity is not finished here.
                startActivity(intent);
            }
        });
        builder.create().show();
    }



}
