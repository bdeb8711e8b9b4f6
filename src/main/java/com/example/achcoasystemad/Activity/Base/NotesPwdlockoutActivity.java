/*
 * Runs a two-step unlock by SMS code. The get-code button checks the phone number and looks up the
 * username for it, and only a successful lookup goes on to request an SMS code and start a
 * 60-second countdown on the button. The unlock button then posts the username, phone and typed
 * code together, and a successful reply shows a confirm dialog that opens LoginPageActivity and
 * closes this screen. Phone and username pass between the steps through fields in F, so the unlock
 * request carries whatever the lookup last stored there. A touch outside the focused EditText
 * hides the keyboard.
 */
package com.example.achcoasystemad.Activity.Base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.AppusernameEntity;
import com.example.achcoasystemad.Entity.CreateCountEntity;
import com.example.achcoasystemad.Entity.NotesUnlockEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NotesPwdlockoutActivity extends BaseActivity {
    /**
     * Put into the intent that opens LoginPageActivity, under the key "EXTRA_MESSAGE", to mark
     * this screen as the one that opened it.
     */
    public static final String EXTRA_MESSAGE = "NotesPwdlockoutActivity";

    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.et_getyam)
    Button etGetyam;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.change)
    Button change;
    @BindView(R.id.et_phone)
    EditText etPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_pwdlockout);
        // Binding must come before initial() and the listener setup, since both read the bound
        // views and would otherwise find null fields.
        ButterKnife.bind(this);
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // One listener class serves both buttons and tells them apart by view id.
        etGetyam.setOnClickListener(new MyOnClickListener());
        change.setOnClickListener(new MyOnClickListener());

    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.setting_3));
        // The flag is compared with the string "true", so any other stored value leaves the phone
        // field editable.
        String isLogin = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "isLogin");
        if (isLogin.equals("true")) {
            //已登录时手机号不可编辑
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
            etPhone.setText(F.phone);
        }

    }


    /**
     * Both branches read the field values at click time. The get-code branch writes the checked
     * phone into F.phone, which the unlock branch later reuses.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.et_getyam:
                    //获取username后发送验证码
                    String phoneCode = etPhone.getText().toString().trim();
                    // Empty and wrong-length numbers are rejected with different toasts before any
                    // request is sent; for example, a 10-digit entry passes the empty check but
                    // fails the length check of 11.
                    if (TextUtils.isEmpty(phoneCode)) {
                        ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.setting_7));
                        return;
                    }
                    if (phoneCode.length() != 11) {
                        ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.setting_8));
                        return;
                    }
                    // Stored before the request so that getcode() and the unlock request send the
                    // same number as the lookup.
                    F.phone = phoneCode;
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", F.phone);
                    RequestQueue queue02 = HttpUtil.getRequestQueue(NotesPwdlockoutActivity.this);
                    StringRequest stringRequest02 = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.appusername, params),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    parseUsername(response);

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
                                }
                            });
                    // A 20-second timeout with zero retries makes one attempt, so a slow lookup
                    // ends in the error toast rather than being sent again.
                    stringRequest02.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue02.add(stringRequest02);

                    break;

                case R.id.change:
                    // Only emptiness is checked here; whether the code is right is decided by the
                    // server reply handled in parseObject.
                    String noCode = etYzm.getText().toString().trim();
                    if (TextUtils.isEmpty(noCode)) {
                        ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.changpwd_1));
                        return;
                    }

                    Map<String, Object> paramsno = new HashMap<>();
                    // F.usernname is set only by a successful lookup, so pressing this before
                    // getting a code sends whatever value F already held.
                    paramsno.put("username", F.usernname);
                    paramsno.put("mobile", F.phone);
                    paramsno.put("code", noCode);

                    RequestQueue queue = HttpUtil.getRequestQueue(NotesPwdlockoutActivity.this);
                    StringRequest stringRequestno = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.notesUnlock, paramsno),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    parseObject(response);

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
                                }
                            });

                    // No retry policy is set on this request, so Volley's default policy applies.
                    queue.add(stringRequestno);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Handles the username lookup reply. Only code == 1 stores the username and goes on to request
     * the SMS code, so a failed lookup never sends an SMS. An empty or non-JSON body is reported as a
     * network failure.
     */
    private void parseUsername(String response) {
        AppusernameEntity appusernameEntity = HttpUtil.fromJson(response, AppusernameEntity.class);
        if (appusernameEntity == null) {
            ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
            return;
        }

        // F.usernname is overwritten only on code 1, and the server's msg is toasted on both
        // outcomes.
        if (appusernameEntity.getCode() == 1) {
            F.usernname = appusernameEntity.getUsername();
            ToastUtil.show(NotesPwdlockoutActivity.this, appusernameEntity.getMsg());
            getcode();

        } else {
            ToastUtil.show(NotesPwdlockoutActivity.this, appusernameEntity.getMsg());
        }
    }

    /**
     * 获取验证码
     */
    public void getcode() {

        // Sends the stored phone with F.token. The reply goes to parseCodeRequest, which starts
        // the countdown only on code 1.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", F.phone);
        params.put("token", F.token);
        RequestQueue queue01 = HttpUtil.getRequestQueue(NotesPwdlockoutActivity.this);

        StringRequest stringRequestVerify = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getYzm1, params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("dd", "获取验证码成功");
                        parseCodeRequest(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
                    }
                });
        // The same single-attempt, 20-second policy as the lookup, so a timeout never triggers a
        // second SMS request.
        stringRequestVerify.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue01.add(stringRequestVerify);
    }

    /**
     * Turns the SMS-request reply into either a countdown on the get-code button (code 1) or a
     * toast of the server message.
     */
    private void parseCodeRequest(String response) {
        CreateCountEntity createCountEntity = HttpUtil.fromJson(response, CreateCountEntity.class);
        if (createCountEntity == null) {
            ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
            return;
        }


        if (createCountEntity.getCode() == 1) {
            ToastUtil.show(NotesPwdlockoutActivity.this, createCountEntity.getMsg());


            //60秒倒计时 获取验证码
            new CountDownTimer(60000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long l) {
                    // Disabling on every tick keeps the button off for the whole countdown, so no
                    // second code request can start before onFinish.
                    etGetyam.setClickable(false);
                    etGetyam.setEnabled(false);
                    // Integer division truncates the remaining time; for example, 45500 ms left
                    // shows "45s".
                    etGetyam.setText(l / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    etGetyam.setText(getString(R.string.changpwd_4));
                    etGetyam.setClickable(true);
                    etGetyam.setEnabled(true);
                }
            }.start();


        } else {
            ToastUtil.show(NotesPwdlockoutActivity.this, createCountEntity.getMsg());
        }
    }


    /**
     * Reply to the unlock request. On success, the toast and a confirm dialog are shown, and the
     * dialog opens the login page (which waits out its countdown) and closes the screen.
     */
    private void parseObject(String response) {
        // A null result, from an empty or unparsable body, is treated as a network failure and
        // stops here.
        NotesUnlockEntity notesUnlockEntity = HttpUtil.fromJson(response, NotesUnlockEntity.class);
        if (notesUnlockEntity == null) {
            ToastUtil.show(NotesPwdlockoutActivity.this, getString(R.string.network_unavailable1));
            return;
        }


        if (notesUnlockEntity.getCode() == 1) {
            ToastUtil.show(NotesPwdlockoutActivity.this, notesUnlockEntity.getMsg());

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.dialogtitle_8));
            builder.setMessage(getString(R.string.dialogmsg_4));

            // The dialog's only button starts the login page with EXTRA_MESSAGE as the caller
            // marker and then finishes this screen.
            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int which) {

                    startActivity(new Intent(NotesPwdlockoutActivity.this, LoginPageActivity.class).putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE));
                    finish();

                }

            });

            AlertDialog dialog = builder.create();

            dialog.show();


        } else {
            // Any code other than 1 leaves the screen open with the server message, so the user
            // can enter the code again.
            ToastUtil.show(NotesPwdlockoutActivity.this, notesUnlockEntity.getMsg());
        }
    }

    /*点击空白处隐藏键盘*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard, and the event is still passed on
        // through normal dispatch so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in the window.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bounds come from the view's position in the window plus its size; for example,
            // left 100 and width 200 give right 300.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch on an edge counts as outside: with right 300,
            // x = 300 fails x < 300 and the keyboard hides.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

}
