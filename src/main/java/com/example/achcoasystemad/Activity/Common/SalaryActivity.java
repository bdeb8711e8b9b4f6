/*
 * Shows the signed-in employee's pay for a chosen period. Monthly salary appears in one expandable
 * list, and three kinds of yearly bonus appear in a second expandable list. A radio group picks
 * the kind, and changing it resets the period field to a remembered or default value and hides old
 * results. Tapping the period field opens a year-month picker for salary or a year-only picker for
 * bonuses. The query button copies the employee number and period, installs a fresh adapter and
 * posts a Volley request built from the shared parameter map. The reply is parsed with Gson into
 * an entity field that the matching adapter reads directly, and a server code of 9 opens a dialog
 * that leads to the login page.
 */
package com.example.achcoasystemad.Activity.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.SalaryPersonalBonusEntity;
import com.example.achcoasystemad.Entity.SalaryPersonalBonusNZJEntity;
import com.example.achcoasystemad.Entity.SalaryPersonalXZEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen holding two expandable lists, a bonus panel and the period controls; every view field
 * below is filled by ButterKnife.bind in onCreate, so none may be touched before that call.
 */
public class SalaryActivity extends BaseActivity {

    /**
     * Shows results for the three year-only bonus kinds; a new SalaryNZJAdapter is set on it for
     * every bonus query.
     */
    @BindView(R.id.expand_bonus)
    ExpandableListView expandBonus;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.bt_query)
    Button btQuery;
    /**
     * Shows monthly salary results through SalaryXZAdapter; a new adapter is set on each salary
     * query.
     */
    @BindView(R.id.expend_list)
    ExpandableListView expandableListView;
    /**
     * Panel of fixed bonus text views filled by parsebonusObject; it is hidden in initial() and
     * again on every change of kind.
     */
    @BindView(R.id.ll_bonus)
    LinearLayout llBonus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    /**
     * Holds the employee number copied from F.empno in initial(); the query reads it back as the
     * empno request parameter.
     */
    @BindView(R.id.tv_empno)
    TextView tvEmpno;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Holds the period as a year, or as a year followed by a two-digit month; initial() makes it
     * non-focusable, so only the pickers and the reset code change it.
     */
    @BindView(R.id.et_yearmonth)
    EditText etYearmonth;
    @BindView(R.id.rb_salaryxz)
    RadioButton rbSalaryxz;
    @BindView(R.id.rb_salarynzjj)
    RadioButton rbSalarynzjj;
    @BindView(R.id.rb_salarytcjj)
    RadioButton rbSalarytcjj;
    /**
     * The checked button decides the period format, which picker opens, which list is filled and
     * which BType is sent.
     */
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroupType;
    @BindView(R.id.rb_salaryjlj)
    RadioButton rbSalaryjlj;
    @BindView(R.id.tv_bonus1)
    TextView tvBonus1;
    @BindView(R.id.tv_bonus2)
    TextView tvBonus2;
    @BindView(R.id.tv_bonus4)
    TextView tvBonus4;
    @BindView(R.id.tv_bonus5)
    TextView tvBonus5;
    @BindView(R.id.tv_bonus6)
    TextView tvBonus6;
    @BindView(R.id.ib)
    ImageView ib;


    /**
     * Last parsed salary reply; SalaryXZAdapter takes its groups and children from this field, so
     * it must be assigned before the adapter is asked to redraw.
     */
    private SalaryPersonalXZEntity salaryPersonalXZEntity;
    /**
     * Last parsed reply for the year-only bonus kinds; SalaryNZJAdapter reads from this field in
     * the same way.
     */
    private SalaryPersonalBonusNZJEntity salaryPersonalBonusNZJEntity;
    /**
     * Written only by parsebonusObject, which copies its values straight into the bonus panel text
     * views.
     */
    private SalaryPersonalBonusEntity salaryPersonalBonusEntity;
    private SalaryXZAdapter adapter;
    private SalaryNZJAdapter salaryNZJAdapter;
    /**
     * Employee number and period copied from the screen when the query button is pressed; the
     * request methods send these copies, not the live field text.
     */
    private String etENtemp;
    private String etYMtemp;
    /**
     * Loading dialog opened by each request method and dismissed in both its success and error
     * callbacks.
     */
    private ProgressDialog proDialog;
    /**
     * Request parameters shared by every request method; keys are overwritten but never removed,
     * so a BType put by a bonus request is still present in a later salary request.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Year-month picker for salary; pvCustomTime below is the year-only picker for the bonus
     * kinds.
     */
    private TimePickerView pvTime;
    private TimePickerView pvCustomTime;
    /**
     * Last year picked for each bonus kind, with etxz holding the last year-month picked for
     * salary; selectRadioButton restores these on a change of kind and falls back to a default
     * when one is empty.
     */
    private String etjlj, etnzj, ettcjj;
    private String etxz;
    private Handler handler;

    /**
     * Binds the views first, then initial() writes the default period. Listeners come next, and
     * both pickers are built before the user can touch the period field.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);
        // Must run before initial() and before every listener below, since all of them use the
        // bound views.
        ButterKnife.bind(this);

        handler = new Handler();
        initial();
        // Every change of kind goes through selectRadioButton, which rewrites the period text and
        // hides all result areas.
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int clickId) {
                selectRadioButton();
            }
        });

        initTimePicker();
        initCustomTimePicker();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touching the period field opens the picker that matches the checked kind. Returning
        // false passes the touch on to the field, which cannot take focus and so brings up no
        // keyboard.
        etYearmonth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RadioButton rb = findViewById(radioGroupType.getCheckedRadioButtonId());
                switch (rb.getId()) {
                    case R.id.rb_salaryjlj:
                        //选择年份
                        pvCustomTime.show();
                        break;
                    case R.id.rb_salarynzjj:
                        //选择年份
                        pvCustomTime.show();
                        break;
                    case R.id.rb_salarytcjj:
                        //选择年份
                        pvCustomTime.show();
                        break;
                    // Salary needs a month as well as a year, so it uses pvTime, shown against the
                    // touched view, instead of the year-only picker.
                    case R.id.rb_salaryxz:
                        //选择年月
                        pvTime.show(v);
                        break;
                }
                return false;
            }
        });

        // Refuses the query on the first day of the month and refuses an empty period. Otherwise
        // it starts the request for the checked kind and installs that list's click and expand
        // listeners.
        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.DATE is the day of the month; when it is 1 only a message is shown and
                // no request is sent.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                int day = c.get(Calendar.DATE);
                if (day == 1) {
                    ToastUtil.show(SalaryActivity.this, getString(R.string.salary_11));
                } else {
                    // Copies the inputs that getsalaryxz and getsalarybonusNZJ later put into the
                    // request map.
                    etENtemp = tvEmpno.getText().toString().trim();
                    etYMtemp = etYearmonth.getText().toString().trim();
                    if (!TextUtils.isEmpty(etYMtemp)) {
                        RadioButton rb = findViewById(radioGroupType.getCheckedRadioButtonId());
                        // The three bonus kinds share one list, adapter and request method and
                        // differ only in the BType value written to F.BType before the call.
                        switch (rb.getId()) {
                            case R.id.rb_salaryjlj:
                                // The adapter is set before the request goes out, so that
                                // parsebonusObject1 can pass it the parsed details when the reply
                                // arrives.
                                salaryNZJAdapter = new SalaryNZJAdapter();
                                expandBonus.setAdapter(salaryNZJAdapter);

                                // getsalarybonusNZJ reads F.BType while it fills the map, so the
                                // value must be set before that call.
                                F.BType = "7004";
                                getsalarybonusNZJ();
                                // Returning true for groups 3 and 4 consumes the click, so those
                                // groups never expand; any other group gets the default expand and
                                // collapse.
                                expandBonus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        if (groupPosition != 4 && groupPosition != 3) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                });
                                // Consuming every child click means tapping a detail row does
                                // nothing.
                                expandBonus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        return true;
                                    }
                                });
                                // Keeps one group open at a time by collapsing every other group
                                // when one expands. The adapter built here only supplies a count,
                                // and that count is read from the shared entity field, so it
                                // matches the list on screen.
                                expandBonus.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        SalaryNZJAdapter xAdapter = new SalaryNZJAdapter();
                                        int i1 = xAdapter.getGroupCount();
                                        for (int i = 0; i < i1; i++) {
                                            if (i != groupPosition) {
                                                expandBonus.collapseGroup(i);
                                            }
                                        }
                                    }
                                });
                                break;
                            // Same setup as the case above, sending a different BType value.
                            case R.id.rb_salarynzjj:
                                salaryNZJAdapter = new SalaryNZJAdapter();
                                expandBonus.setAdapter(salaryNZJAdapter);

                                F.BType = "7003";
                                getsalarybonusNZJ();
                                expandBonus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        if (groupPosition != 4 && groupPosition != 3) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                });
                                expandBonus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        return true;
                                    }
                                });
                                expandBonus.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        SalaryNZJAdapter xAdapter = new SalaryNZJAdapter();
                                        int i1 = xAdapter.getGroupCount();
                                        for (int i = 0; i < i1; i++) {
                                            if (i != groupPosition) {
                                                expandBonus.collapseGroup(i);
                                            }
                                        }
                                    }
                                });
                                break;
                            // Same setup as the other two bonus kinds, again with its own BType
                            // value.
                            case R.id.rb_salarytcjj:

                                salaryNZJAdapter = new SalaryNZJAdapter();
                                expandBonus.setAdapter(salaryNZJAdapter);

                                F.BType = "7005";
                                getsalarybonusNZJ();
                                expandBonus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        if (groupPosition != 4 && groupPosition != 3) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                });
                                expandBonus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        return true;
                                    }
                                });
                                expandBonus.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        SalaryNZJAdapter xAdapter = new SalaryNZJAdapter();
                                        int i1 = xAdapter.getGroupCount();
                                        for (int i = 0; i < i1; i++) {
                                            if (i != groupPosition) {
                                                expandBonus.collapseGroup(i);
                                            }
                                        }
                                    }
                                });
                                break;
                            // Salary uses its own list, adapter and request method, and no BType
                            // is set for it.
                            case R.id.rb_salaryxz:
                                adapter = new SalaryXZAdapter();
                                expandableListView.setAdapter(adapter);
                                getsalaryxz();
                                // For salary only group 4 is held closed, which matches the hidden
                                // arrow in SalaryXZAdapter.getGroupView.
                                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        if (groupPosition != 4) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                });
                                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        return true;
                                    }
                                });
                                // Same one-open-group rule as for the bonus list, with the count
                                // taken from salaryPersonalXZEntity.
                                expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        SalaryXZAdapter xAdapter = new SalaryXZAdapter();
                                        int i1 = xAdapter.getGroupCount();
                                        for (int i = 0; i < i1; i++) {
                                            if (i != groupPosition) {
                                                expandableListView.collapseGroup(i);
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    } else {
                        // Reached when the period field is empty, for example after the year-month
                        // picker was cancelled.
                        ToastUtil.show(SalaryActivity.this, getString(R.string.salary_9));
                    }
                }
            }
        });
    }

    /**
     * Sets up the toolbar and the employee number, then fills the period with the previous month.
     * Calendar.MONTH counts from 0, so its raw value is already last month's number: in March it
     * is 2, and the text becomes the year followed by "02". In January it is 0, so the year is
     * lowered by one and the month becomes "12".
     */
    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.home_title3));
        tvEmpno.setText(F.empno);

        // Both calls keep the field from taking focus, so no soft keyboard appears and the value
        // comes only from the pickers.
        etYearmonth.setFocusable(false);
        etYearmonth.setFocusableInTouchMode(false);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int year = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH);
        String mon = "";
        if (month == 0) {
            year = year - 1;
            mon = "12";
        } else if (1 <= month && month <= 9) {
            mon = "0" + String.valueOf(month);
        } else {
            mon = String.valueOf(month);
        }
        String y = String.valueOf(year);
        etYearmonth.setText(y + mon);
        // The bonus panel stays hidden until parsebonusObject fills it with a code 1 reply.
        llBonus.setVisibility(View.GONE);
    }

    /**
     * Resets the period for the newly checked kind, using the remembered pick when there is one
     * and a default otherwise. The defaults are the current year for rb_salaryjlj and
     * rb_salarytcjj, the previous year for rb_salarynzjj, and the previous month for salary.
     * Afterwards every result area is hidden so the old kind's results never show under the new
     * kind, and a toast names the new kind.
     */
    private void selectRadioButton() {
        RadioButton rb = findViewById(radioGroupType.getCheckedRadioButtonId());
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        String mon = "";
        switch (rb.getId()) {
            case R.id.rb_salaryjlj:
                if (TextUtils.isEmpty(etjlj)) {
                    String y = String.valueOf(year);
                    etYearmonth.setText(y);
                } else {
                    etYearmonth.setText(etjlj);
                }
                break;
            case R.id.rb_salarynzjj:
                if (TextUtils.isEmpty(etnzj)) {
                    // The default for this kind is the year before the current one.
                    String y = String.valueOf(year - 1);
                    etYearmonth.setText(y);
                } else {
                    etYearmonth.setText(etnzj);
                }
                break;
            case R.id.rb_salarytcjj:
                if (TextUtils.isEmpty(ettcjj)) {
                    String y = String.valueOf(year);
                    etYearmonth.setText(y);
                } else {
                    etYearmonth.setText(ettcjj);
                }
                break;
            // Uses the same previous-month rule as initial(): in January this gives last year
            // followed by "12", and in May it gives this year followed by "04".
            case R.id.rb_salaryxz:
                if (TextUtils.isEmpty(etxz)) {
                    if (month == 0) {
                        year = year - 1;
                        mon = "12";
                    } else if (1 <= month && month <= 9) {
                        mon = "0" + String.valueOf(month);
                    } else {
                        mon = String.valueOf(month);
                    }
                    String y = String.valueOf(year);
                    etYearmonth.setText(y + mon);
                } else {
                    etYearmonth.setText(etxz);
                }
                break;
        }
        // All three areas are hidden here; each one becomes visible again only when its parse step
        // receives code 1.
        llBonus.setVisibility(View.GONE);
        expandableListView.setVisibility(View.GONE);
        expandBonus.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.salary_8) + rb.getText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the salary picker as a dialog with only year and month wheels, limited to the range
     * between a fixed start and today.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        // The end of the range is today; the time of day that getInstance gave is left unchanged.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        startDate.set(2010, 0, 23);
        // On confirm, the year-month string is shown in a toast, stored in etxz for restoring on a
        // later change of kind, and written to the period field.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ToastUtil.show(SalaryActivity.this, getYearMonth(date));
                etxz = getYearMonth(date);
                etYearmonth.setText(getYearMonth(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    // Cancelling clears the period field, so a later query is refused with the
                    // empty-period message until a new value is picked.
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                        etYearmonth.setText("");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // A dialog exists here because isDialog(true) was set. Its container is stretched to full
        // width and anchored at the bottom, and its window slides in over a dimmed background.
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
                dialogWindow.setDimAmount(0.3f);//设置灰色背景暗淡
            }
        }
    }

    /**
     * Builds the year-only picker for the three bonus kinds. It uses a custom layout whose own
     * finish and cancel views confirm or close it.
     */
    private void initCustomTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        // Adding 1 to MONTH moves the end a month past today; Calendar's lenient set rolls a
        // December overflow into January of the following year.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DAY_OF_MONTH));
        startDate.set(2010, 1, 23);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked year is stored under the checked kind so selectRadioButton can
                // restore it later; salary has no case here because it uses pvTime.
                RadioButton rb = findViewById(radioGroupType.getCheckedRadioButtonId());
                switch (rb.getId()) {
                    case R.id.rb_salaryjlj:
                        etjlj = getYear(date);
                        break;
                    case R.id.rb_salarynzjj:
                        etnzj = getYear(date);
                        break;
                    case R.id.rb_salarytcjj:
                        ettcjj = getYear(date);
                        break;
                }

                // The period field gets the year for every kind, even when none of the cases above
                // matched.
                etYearmonth.setText(getYear(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Both views come from pickerview_custom_time and are given the same text
                        // colour.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        //设置完成按钮文字颜色
                        final int bottomLayoutLineColor = 0xff057DFF;
                        tvSubmit.setTextColor(bottomLayoutLineColor);
                        //设置取消文字颜色
                        ivCancel.setTextColor(bottomLayoutLineColor);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel value to the OnTimeSelectListener
                                // above, which stores the year and fills the period field; dismiss
                                // then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without calling returnData, so the period field
                                // and the stored years keep their old values.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .isCyclic(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xffD5D5D5)
                .build();
    }

    /**
     * Formats the picked date as a four-digit year followed by a two-digit month, so any day in
     * March gives the year followed by "03"; the device's default locale and time zone apply.
     */
    private String getYearMonth(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        return format.format(date);
    }

    /**
     * Formats the picked date as a four-digit year only, the form sent for the bonus kinds.
     */
    private String getYear(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * Requests salary details for etYMtemp and etENtemp along with F.phone and F.token. The whole
     * shared map and the salaryxz endpoint go to HttpUtil.getRequestUrl, and a successful reply is
     * passed to parseObject.
     */
    public void getsalaryxz() {
        map.put("year", etYMtemp);
        map.put("empno", etENtemp);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        proDialog = ProgressDialog.show(SalaryActivity.this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(SalaryActivity.this);

        // Both callbacks close the loading dialog first, so it never stays open after a reply or a
        // failure.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.salaryxz, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                proDialog.dismiss();
                parseObject(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(SalaryActivity.this, getString(R.string.network_unavailable1));
            }
        });
        // Sets a 20000 ms timeout with zero retries, so a reply slower than 20 seconds fails once
        // and shows the network message.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Same flow as getsalaryxz for the year-only bonus kinds, adding BType from F.BType and
     * sending to the salarybonusNZJ endpoint; the reply goes to parsebonusObject1.
     */
    public void getsalarybonusNZJ() {
        map.put("year", etYMtemp);
        map.put("empno", etENtemp);
        map.put("BType", F.BType);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        proDialog = ProgressDialog.show(SalaryActivity.this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(SalaryActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.salarybonusNZJ, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                proDialog.dismiss();
                parsebonusObject1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(SalaryActivity.this, getString(R.string.network_unavailable1));
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Code 1 shows the bonus list and the server message, code 9 opens the login-again dialog, and
     * any other code shows the server message. setData runs for every code, so the list is redrawn
     * from whatever details came back, even while it stays hidden.
     */
    private void parsebonusObject1(String response) {
        Gson gson = new Gson();
        salaryPersonalBonusNZJEntity = gson.fromJson(response, SalaryPersonalBonusNZJEntity.class);
        if (salaryPersonalBonusNZJEntity.getCode() == 1) {
            proDialog.dismiss();
            expandBonus.setVisibility(View.VISIBLE);
            ToastUtil.show(SalaryActivity.this, salaryPersonalBonusNZJEntity.getMsg());
        } else if (salaryPersonalBonusNZJEntity.getCode() == 9) {
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(SalaryActivity.this, salaryPersonalBonusNZJEntity.getMsg());
        }
        salaryNZJAdapter.setData(salaryPersonalBonusNZJEntity.getDetails());
    }

    /**
     * Requests the bonus summary from the salarybonus endpoint with the same parameters as
     * getsalarybonusNZJ, including F.BType. Its reply fills the fixed panel through
     * parsebonusObject rather than a list.
     */
    public void getsalarybonus() {
        map.put("year", etYMtemp);
        map.put("empno", etENtemp);
        map.put("BType", F.BType);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        proDialog = ProgressDialog.show(SalaryActivity.this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(SalaryActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.salarybonus, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                proDialog.dismiss();
                parsebonusObject(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(SalaryActivity.this, getString(R.string.network_unavailable1));
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * On code 1, fills the bonus panel and shows it. tvBonus6 joins result5 after trimming it, a
     * colon, and then result6 and result7 with no separator, so " A ", "x" and "y" give "A:xy".
     * Code 9 and the other codes are handled as in the other parse methods.
     */
    private void parsebonusObject(String response) {
        Gson gson = new Gson();
        salaryPersonalBonusEntity = gson.fromJson(response, SalaryPersonalBonusEntity.class);
        if (salaryPersonalBonusEntity.getCode() == 1) {
            proDialog.dismiss();
            ToastUtil.show(this, salaryPersonalBonusEntity.getMsg());
            llBonus.setVisibility(View.VISIBLE);
            tvBonus1.setText(salaryPersonalBonusEntity.getResult1());
            tvBonus2.setText(salaryPersonalBonusEntity.getResult2());
            tvBonus4.setText(salaryPersonalBonusEntity.getResult3());
            tvBonus5.setText(salaryPersonalBonusEntity.getResult4());
            tvBonus6.setText(salaryPersonalBonusEntity.getResult5().trim() + ":" + salaryPersonalBonusEntity.getResult6() + salaryPersonalBonusEntity.getResult7());
        } else if (salaryPersonalBonusEntity.getCode() == 9) {
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(this, salaryPersonalBonusEntity.getMsg());
        }
    }

    /**
     * Uses the same three-way code handling as for the bonus list. setData runs after
     * salaryPersonalXZEntity is assigned, and that field is what SalaryXZAdapter reads when
     * notifyDataSetChanged redraws the list.
     */
    private void parseObject(String response) {
        Gson gson = new Gson();
        salaryPersonalXZEntity = gson.fromJson(response, SalaryPersonalXZEntity.class);
        if (salaryPersonalXZEntity.getCode() == 1) {
            proDialog.dismiss();
            expandableListView.setVisibility(View.VISIBLE);
            ToastUtil.show(this, salaryPersonalXZEntity.getMsg());
        } else if (salaryPersonalXZEntity.getCode() == 9) {
            showdialog(this);
        } else {
            proDialog.dismiss();
            ToastUtil.show(this, salaryPersonalXZEntity.getMsg());
        }
        adapter.setData(salaryPersonalXZEntity.getDetails());
    }

    /**
     * Tells the user the account was signed in on another device; confirming closes the dialog and
     * starts LoginPageActivity, and this activity is not finished here.
     */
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
     * Adapter for the salary list. Every count and item is read from the outer
     * salaryPersonalXZEntity rather than from the list stored by setData, so setData's role is to
     * trigger notifyDataSetChanged once the parse has set that field.
     */
    class SalaryXZAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<SalaryPersonalXZEntity.DetailsBean> salarys;

        public void setData(List<SalaryPersonalXZEntity.DetailsBean> salarys) {
            this.salarys = salarys;
            this.notifyDataSetChanged();
        }

        /**
         * Returns zero while no reply has been parsed or its details are null, so the list is
         * empty before the first reply.
         */
        @Override
        public int getGroupCount() {
            return salaryPersonalXZEntity != null && salaryPersonalXZEntity.getDetails() != null ? salaryPersonalXZEntity.getDetails().size() : 0;
        }

        /**
         * groupPosition indexes the details list, and the group's children are its subproject
         * entries.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return salaryPersonalXZEntity != null && salaryPersonalXZEntity.getDetails() != null ? salaryPersonalXZEntity.getDetails().get(groupPosition).getSubproject().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return salaryPersonalXZEntity != null && salaryPersonalXZEntity.getDetails() != null ? salaryPersonalXZEntity.getDetails().get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return salaryPersonalXZEntity != null && salaryPersonalXZEntity.getDetails() != null ? salaryPersonalXZEntity.getDetails().get(groupPosition).getSubproject().get(childPosition) : null;
        }

        /**
         * Positions serve as ids; because hasStableIds returns false, the list does not rely on
         * them staying the same across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Delegates to the base class, which packs the group id and child id into one long.
            return getCombinedChildId(groupPosition, childPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return super.getCombinedChildId(groupId, childId);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new row on every call and does not reuse convertView. Group 4 shows its title
         * and data with the arrow hidden, matching the click listener that keeps it closed. Other
         * groups show a down arrow when expanded and a right arrow when collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            GroupViewHolder holder;
            if (groupPosition != 4) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = view.findViewById(R.id.label_group_normal);//左一
                holder.tvTitle1 = view.findViewById(R.id.tv_data);//左二
                holder.ivParent = view.findViewById(R.id.parent_image);
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getTitle());
                holder.tvTitle1.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getData());
                if (isExpanded) {
                    holder.ivParent.setImageResource(R.mipmap.img_arrow_down60);

                } else {
                    holder.ivParent.setImageResource(R.mipmap.img_arrow_right60);
                }
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = view.findViewById(R.id.label_group_normal);//左一
                holder.tvTitle1 = view.findViewById(R.id.tv_data);//左二
                holder.ivParent = view.findViewById(R.id.parent_image);
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getTitle());
                holder.tvTitle1.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getData());
                holder.ivParent.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Children of group 6 use child_item1 and show only subdata in the subtitle view; children
         * of every other group use child_item with subtitle on the left and subdata on the right.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            ChildViewHolder holder;
            if (groupPosition == 6) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item1, parent, false);
                holder = new ChildViewHolder();
                holder.tvTitle = view.findViewById(R.id.tv_subtitle);//二级左一
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getSubproject().get(childPosition).getSubdata());
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
                holder = new ChildViewHolder();
                holder.tvTitle = view.findViewById(R.id.tv_subtitle);//二级左一
                holder.tvTitle1 = view.findViewById(R.id.tv_subdata);//二级左二
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getSubproject().get(childPosition).getSubtitle());
                holder.tvTitle1.setText(salaryPersonalXZEntity.getDetails().get(groupPosition).getSubproject().get(childPosition).getSubdata());
            }
            return view;
        }

        /**
         * Rows count as selectable, but the child click listener set in the query handler consumes
         * each tap.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holders are attached with setTag, but rows are inflated anew on each call, so the tag is
         * never read back here.
         */
        class GroupViewHolder {
            TextView tvTitle;
            TextView tvTitle1;
            ImageView ivParent;
        }

        class ChildViewHolder {
            TextView tvTitle;
            TextView tvTitle1;
        }
    }

    /**
     * Adapter for the bonus list that follows the same pattern, reading from
     * salaryPersonalBonusNZJEntity. It differs from the salary adapter in that groups 3 and 4 have
     * hidden arrows and every child uses the two-column row.
     */
    class SalaryNZJAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<SalaryPersonalBonusNZJEntity.DetailsBean> salarys;

        public void setData(List<SalaryPersonalBonusNZJEntity.DetailsBean> salarys) {
            this.salarys = salarys;
            this.notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            // Returns zero until a bonus reply with non-null details has been parsed.
            return salaryPersonalBonusNZJEntity != null && salaryPersonalBonusNZJEntity.getDetails() != null ? salaryPersonalBonusNZJEntity.getDetails().size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return salaryPersonalBonusNZJEntity != null && salaryPersonalBonusNZJEntity.getDetails() != null ? salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getSubproject().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return salaryPersonalBonusNZJEntity != null && salaryPersonalBonusNZJEntity.getDetails() != null ? salaryPersonalBonusNZJEntity.getDetails().get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return salaryPersonalBonusNZJEntity != null && salaryPersonalBonusNZJEntity.getDetails() != null ? salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getSubproject().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return getCombinedChildId(groupPosition, childPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return super.getCombinedChildId(groupId, childId);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Groups 3 and 4 show no arrow, matching the group click listener that keeps them closed;
         * other groups switch between down and right arrows as they expand and collapse.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            GroupViewHolder holder;
            if (groupPosition != 4 && groupPosition != 3) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = view.findViewById(R.id.label_group_normal);//左一
                holder.tvTitle1 = view.findViewById(R.id.tv_data);//左二
                holder.ivParent = view.findViewById(R.id.parent_image);
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getTitle());
                holder.tvTitle1.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getData());
                if (isExpanded) {
                    holder.ivParent.setImageResource(R.mipmap.img_arrow_down60);

                } else {
                    holder.ivParent.setImageResource(R.mipmap.img_arrow_right60);
                }
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = view.findViewById(R.id.label_group_normal);//左一
                holder.tvTitle1 = view.findViewById(R.id.tv_data);//左二
                holder.ivParent = view.findViewById(R.id.parent_image);
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getTitle());
                holder.tvTitle1.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getData());
                holder.ivParent.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Every child uses the two-column child_item row with subtitle and subdata, whatever its
         * group.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            ChildViewHolder holder;
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
                holder = new ChildViewHolder();
                holder.tvTitle = view.findViewById(R.id.tv_subtitle);//二级左一
                holder.tvTitle1 = view.findViewById(R.id.tv_subdata);//二级左二
                view.setTag(holder);
                holder.tvTitle.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getSubproject().get(childPosition).getSubtitle());
                holder.tvTitle1.setText(salaryPersonalBonusNZJEntity.getDetails().get(groupPosition).getSubproject().get(childPosition).getSubdata());
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            TextView tvTitle;
            TextView tvTitle1;
            ImageView ivParent;
        }

        class ChildViewHolder {
            TextView tvTitle;
            TextView tvTitle1;
        }
    }
}
