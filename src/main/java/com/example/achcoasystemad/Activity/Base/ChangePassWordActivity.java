/*
 * Lets the user reset a password by phone. The send-code button checks the number, looks up the
 * account name for it, and only after that lookup succeeds asks the server for a code and starts a
 * 60-second countdown on the button. The submit button checks the phone, the code and that both
 * passwords match, then posts them with the looked-up name. A success reply opens
 * LoginPageActivity and closes this screen. Both buttons share one listener class that branches on
 * the view id. The steps pass values through fields of F (phone, usernname, token) rather than
 * through return values, and each JSON reply is parsed by HttpUtil.fromJson into an entity whose
 * code 1 means success.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.example.achcoasystemad.Entity.ChangePassWordEntity;
import com.example.achcoasystemad.Entity.CreateCountEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordActivity extends BaseActivity {
    /**
     * Passed to LoginPageActivity as the value of the extra whose key is the literal
     * "EXTRA_MESSAGE", not this constant's name.
     */
    public static final String EXTRA_MESSAGE = "ChangePassWordActivity";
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
    /**
     * Holds the phone number; when logged in it is made non-focusable and prefilled, otherwise the
     * user types it.
     */
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.view)
    View view;
    /**
     * Send-code button; while the countdown runs, its label is replaced by the remaining seconds.
     */
    @BindView(R.id.et_getyam)
    Button etGetyam;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.check_new_password)
    EditText checkNewPassword;
    @BindView(R.id.change1)
    Button change1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Binding must follow setContentView, because the generated binding looks views up in the
        // inflated layout; before this call every @BindView field is null.
        ButterKnife.bind(this);
        // initial runs before the listeners are attached, so the phone field is already locked and
        // filled by the time the user can first tap.
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //软键盘不弹出
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each button gets its own listener instance, but both run the same onMultiClick, which
        // branches on the clicked view's id.
        etGetyam.setOnClickListener(new MyOnClickListener());
        change1.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initial() {
        super.initial();
        this.initToolbar();
        this.setToolbarTitle(getString(R.string.setting_2));
        // The flag is read as a string and compared with "true"; any other stored value leaves the
        // phone field editable and empty.
        String isLogin = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "isLogin");
        if (isLogin.equals("true")) {
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
            // Prefills from F.phone, which the click handlers also overwrite with the last number
            // submitted.
            etPhone.setText(F.phone);
        }

    }

    /**
     * Reads and trims all four inputs up front, then checks only the fields the clicked button
     * needs; each failed check shows a toast and returns before any request is built.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            String phone = etPhone.getText().toString().trim();
            String code = etYzm.getText().toString().trim();
            final String newPwd = newPassword.getText().toString().trim();
            final String confirmPwd = checkNewPassword.getText().toString().trim();
            switch (v.getId()) {
                case R.id.et_getyam:
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.setting_7));
                        return;
                    } else if (phone.length() != 11) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.setting_8));
                        return;
                    } else {
                        // The number is stored in F.phone before the request because getcode later
                        // reads it from there, not from the field.
                        F.phone = phone;
                        Map<String, Object> params = new HashMap<>();
                        // The mobile number goes into the URL built by HttpUtil.getRequestUrl, not
                        // into a request body.
                        params.put("mobile", F.phone);
                        RequestQueue queue = HttpUtil.getRequestQueue(ChangePassWordActivity.this);
                        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.appusername, params), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A code request is sent only if this name lookup later returns
                                // code 1.
                                parseUsername(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
                            }
                        });
                        //超时20秒,重试0次
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                20000, 0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                        // Only the last branch reaches this break; the others return, so control
                        // never falls into the change1 case.
                        break;
                    }
                case R.id.change1:
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.setting_7));
                        return;
                    } else if (phone.length() != 11) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.setting_8));
                        return;
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.changpwd_1));
                        return;
                    } else if (TextUtils.isEmpty(newPwd)) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.changpwd_2));
                        return;
                    } else if (!newPwd.equals(confirmPwd)) {
                        ToastUtil.show(ChangePassWordActivity.this, getString(R.string.changpwd_3));
                        return;
                    } else {
                        F.phone = phone;
                        // F.passWord is set before the server answers, so it holds the new value
                        // even if the request fails.
                        F.passWord = newPwd;
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", F.phone);
                        params.put("repassword", newPwd);
                        params.put("code", code);
                        // F.usernname is filled by parseUsername after a successful lookup; if no
                        // code was requested here, it holds whatever F held before.
                        params.put("name", F.usernname);
                        RequestQueue queue = HttpUtil.getRequestQueue(ChangePassWordActivity.this);
                        StringRequest request = new StringRequest(Request.Method.POST, Services_Interface.changepwd, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                //发送成功
                                parseObject(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                return params;//新密码放在请求体里，不放进地址
                            }
                        };
                        //超时20秒,重试0次
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                20000, 0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                        break;
                    }
            }
        }
    }

    /**
     * Handles the name lookup reply. A null parse is shown as a network error. Code 1 stores the
     * returned username for the later password request and immediately asks for a code. Any other
     * code shows the server message.
     */
    private void parseUsername(String response) {
        AppusernameEntity appusernameEntity = HttpUtil.fromJson(response, AppusernameEntity.class);
        if (appusernameEntity == null) {
            ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
        } else if (appusernameEntity.getCode() == 1) {
            F.usernname = appusernameEntity.getUsername();
            ToastUtil.show(ChangePassWordActivity.this, appusernameEntity.getMsg());
            getcode();
        } else {
            ToastUtil.show(ChangePassWordActivity.this, appusernameEntity.getMsg());
        }

    }

    /**
     * Sends F.phone and F.token as URL parameters; it is called from parseUsername after a
     * successful lookup, which has already set F.phone.
     */
    public void getcode() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("mobile", F.phone);
        params1.put("token", F.token);
        RequestQueue queue1 = HttpUtil.getRequestQueue(this);
        StringRequest request1 = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getYzm1, params1), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                parseCodeRequest(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
            }
        });
        // Same 20-second, no-retry policy as the other requests.
        request1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue1.add(request1);
    }

    /**
     * Handles the password change reply. On code 1 it shows the message, pauses one second, opens
     * the login page and finishes, so Back does not return to this screen.
     */
    private void parseObject(String response) {
        ChangePassWordEntity changePassWordEntity = HttpUtil.fromJson(response, ChangePassWordEntity.class);
        if (changePassWordEntity == null) {
            ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
        } else if (changePassWordEntity.getCode() == 1) {
            ToastUtil.show(ChangePassWordActivity.this, changePassWordEntity.getMsg());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent submitindent = new Intent(ChangePassWordActivity.this, LoginPageActivity.class);
            submitindent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
            startActivity(submitindent);
            finish();
        } else {
            ToastUtil.show(ChangePassWordActivity.this, changePassWordEntity.getMsg());
        }

    }


    /**
     * Only a code-1 reply starts the countdown; otherwise the button stays enabled and the user
     * can try again at once.
     */
    private void parseCodeRequest(String response) {
        CreateCountEntity createCountEntity = HttpUtil.fromJson(response, CreateCountEntity.class);
        if (createCountEntity == null) {
            ToastUtil.show(ChangePassWordActivity.this, getString(R.string.network_unavailable1));
        } else if (createCountEntity.getCode() == 1) {
            ToastUtil.show(ChangePassWordActivity.this, createCountEntity.getMsg());
            //接口发送成功此部分代码逻辑执行
            CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {//l是剩余时间
                    etGetyam.setEnabled(false);
                    etGetyam.setClickable(false);
                    etGetyam.setText(l / 1000 + "s");
                }

                @Override
                public void onFinish() {//时间结束执行此方法
                    // Re-enables the button and restores its label from changpwd_4.
                    etGetyam.setEnabled(true);
                    etGetyam.setClickable(true);
                    etGetyam.setText(getString(R.string.changpwd_4));
                }
            };
            countDownTimer.start();
        } else {
            ToastUtil.show(ChangePassWordActivity.this, createCountEntity.getMsg());
        }


    }

    //点击输入框以外区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the keyboard check, so a drag that starts inside an EditText
        // and ends outside it does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
        // Other events skip the check and go straight to the window; onTouchEvent runs only when
        // no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; any other focused view, or none, keeps the keyboard.
     */
    public boolean isShouldHideInput(View views, MotionEvent ev) {
        if (views != null && views instanceof EditText) {
            int[] l = {0, 0};
            views.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + views.getHeight(),
                    right = left + views.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside: for an
            // EditText at left 40 with width 200, x = 240 hides the keyboard while x = 239 does
            // not.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
