/*
 * Unlocks a locked app account by phone number in several server round trips. Pressing the code
 * button checks the typed number, stores it in F.phone and asks the server for the matching
 * username. Only when that lookup succeeds does it request a verification code and start a
 * 60-second resend countdown. Pressing the submit button sends the number and typed code to the
 * unlock endpoint; on success a second unlock call is fired and the user is sent to the login
 * page. Each request is a Volley POST whose reply is handled by a parse method in this activity,
 * while F.phone, F.usernname and F.token carry values between steps.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

public class AppCountlockoutActivity extends BaseActivity {
    /**
     * Sent as the value of an extra whose key is the literal string "EXTRA_MESSAGE" when the login
     * page is opened after a successful unlock.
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
     * Number field; both buttons read it, trimmed, at click time.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.view)
    View view;
    /**
     * Button that requests a code; the countdown disables it and shows the remaining seconds as
     * its label.
     */
    @BindView(R.id.et_getyam)
    Button etGetyam;
    /**
     * Verification-code field, read by the submit branch and read again by notesUnlock.
     */
    @BindView(R.id.et_yzm)
    EditText etYzm;
    /**
     * Submit button that sends the number and code to the unlock endpoint.
     */
    @BindView(R.id.et_rigster)
    Button etRigster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_countlockout);
        // Binding must follow setContentView so the views exist, and must come before any field
        // use such as toolbarTitle just below.
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.setting_11);

        initial();
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // All three clickable views share one listener type, whose onMultiClick branches on the
        // view id.
        etGetyam.setOnClickListener(new MyOnClickListener());
        etRigster.setOnClickListener(new MyOnClickListener());
        btBack.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initial() {
        super.initial();
    }


    /**
     * 通过手机号获取用户名
     *
     * @param serverData 服务器返回的数据
     */
    private void parseUsername(String serverData) {
        // A null parse result gets the same network-unavailable toast as a transport failure; only
        // code 1 counts as success.
        AppusernameEntity appusernameEntity = HttpUtil.fromJson(serverData, AppusernameEntity.class);
        if (appusernameEntity == null) {
            ToastUtil.show(AppCountlockoutActivity.this, getString(R.string.network_unavailable1));
        } else if (appusernameEntity.getCode() == 1) {
            // Stored so notesUnlock can send it after the unlock succeeds.
            F.usernname = appusernameEntity.getUsername();
            ToastUtil.show(this, appusernameEntity.getMsg());
            // The code button reaches getcode only through this success branch, so a number the
            // lookup rejects gets no code request from it.
            getcode();
        } else {
            ToastUtil.show(this, appusernameEntity.getMsg());
        }
    }

    /**
     * 获取验证码
     */
    public void getcode() {
        // Reads F.phone, saved by the click handler before the username lookup, plus F.token; both
        // go to HttpUtil.getRequestUrl to build the address.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", F.phone);
        params.put("token", F.token);
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.getYzm1, params), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("dd", "获取验证码成功");
                parseCodeRequest(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.network_unavailable1));
            }
        });

        // 20 000 ms timeout with zero retries, so a slow server yields one error toast rather than
        // a resent request.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Handles the code-request reply: code 1 locks the resend button for 60 seconds, and any other
     * code shows the server message.
     */
    private void parseCodeRequest(String serverData) {
        CreateCountEntity createCountEntity = HttpUtil.fromJson(serverData, CreateCountEntity.class);
        if (createCountEntity == null) {
            ToastUtil.show(AppCountlockoutActivity.this, getString(R.string.network_unavailable1));
        } else if (createCountEntity.getCode() == 1) {
            ToastUtil.show(this, createCountEntity.getMsg());
            // Ticks every 1000 ms over 60 000 ms; the label shows whole seconds left, so 45 300 ms
            // remaining shows "45s" by integer division.
            CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Disabling on every tick keeps the button locked for the whole run; onFinish
                    // restores it along with its original label.
                    etGetyam.setEnabled(false);
                    etGetyam.setClickable(false);
                    etGetyam.setText(millisUntilFinished / 1000 + "s");
                }

                public void onFinish() {
                    etGetyam.setEnabled(true);
                    etGetyam.setClickable(true);
                    etGetyam.setText(getString(R.string.changpwd_4));
                }
            };
            timer.start();
        } else {
            ToastUtil.show(this, createCountEntity.getMsg());
        }
    }



    /**
     * Handles the submit reply: code 1 leads to the login page, and anything else stays here with
     * the server message.
     */
    private void parseObject(String serverData) {
        CreateCountEntity accountInfoEntity = HttpUtil.fromJson(serverData, CreateCountEntity.class);
        if (accountInfoEntity == null) {
            ToastUtil.show(AppCountlockoutActivity.this, getString(R.string.network_unavailable1));
        } else if (accountInfoEntity.getCode() == 1) {
            // notesUnlock is asynchronous. Its reply may arrive after this activity has finished,
            // and parseNotesUnlock then only shows a toast on failure.
            notesUnlock();
            ToastUtil.show(this, accountInfoEntity.getMsg());
            // Pauses one second before leaving; if interrupted, the stack trace is printed and
            // navigation still goes ahead.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The login page is started before finish, so pressing back there does not return to
            // this screen.
            Intent intent = new Intent(AppCountlockoutActivity.this, LoginPageActivity.class);
            intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
            startActivity(intent);
            AppCountlockoutActivity.this.finish();
        } else {
            ToastUtil.show(AppCountlockoutActivity.this, accountInfoEntity.getMsg());
        }
    }

    /**
     * Second unlock call, sent after the first succeeds, carrying the stored username, the stored
     * number and the code read again from the field. No retry policy is set, so Volley's default
     * applies.
     */
    public void notesUnlock() {
        final String code = etYzm.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", F.usernname);
        params.put("mobile", F.phone);
        params.put("code", code);
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.notesUnlock, params), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseNotesUnlock(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.network_unavailable1));
            }
        });
        queue.add(request);
    }


    /**
     * Success is silent; only a null parse or a non-1 code produces a toast.
     */
    private void parseNotesUnlock(String serverData) {
        NotesUnlockEntity notesUnlockEntity = HttpUtil.fromJson(serverData, NotesUnlockEntity.class);
        if (notesUnlockEntity == null) {
            ToastUtil.show(AppCountlockoutActivity.this, getString(R.string.network_unavailable1));
        } else if (notesUnlockEntity.getCode() == 1) {
        } else {
            ToastUtil.show(this, notesUnlockEntity.getMsg());
        }
    }



    /**
     * Shared by the back, code and submit views; each click reads both fields first, then branches
     * on the clicked view's id.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            String phone = etPhone.getText().toString().trim();
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(AppCountlockoutActivity.this, "pwd");
            String code = etYzm.getText().toString().trim();

            switch (v.getId()) {
                case R.id.bt_back:
                    AppCountlockoutActivity.this.finish();
                    break;
                case R.id.et_getyam:
                    // The number is trimmed, so surrounding spaces are ignored, and it must then
                    // be exactly 11 characters; a 10-character entry shows setting_8 and sends
                    // nothing.
                    String phone1 = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone1)) {
                        ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.setting_7));
                        return;
                    }
                    if (phone1.length() != 11) {
                        ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.setting_8));
                        return;
                    } else {
                        // F.phone is saved before the lookup so that getcode, which runs after
                        // parseUsername, can read it.
                        F.phone = phone1;
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Only the number is sent; the reply drives the rest of the chain through
                        // parseUsername.
                        params.put("mobile", F.phone);
                        RequestQueue queue = HttpUtil.getRequestQueue(AppCountlockoutActivity.this);
                        StringRequest request = new StringRequest(Request.Method.POST,
                                HttpUtil.getRequestUrl(Services_Interface.appusername, params), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                parseUsername(s);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.network_unavailable1));
                            }
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                20000,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                    }
                    break;
                case R.id.et_rigster:
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Uses the number as it stands in the field now, not the F.phone value saved
                    // when the code was requested.
                    params.put("mobile", phone);
                    params.put("code", code);
                    // Checks presence only, with no length check, so any non-empty number and code
                    // are sent.
                    if (TextUtils.isEmpty(phone)
                            || TextUtils.isEmpty(code)) {
                        ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.setting_10));
                        return;
                    }
                    // The queue is fetched with the application context here, while the code
                    // branch passes the activity itself.
                    RequestQueue queue = HttpUtil.getRequestQueue(AppCountlockoutActivity.this.getApplicationContext());
                    StringRequest request = new StringRequest(Request.Method.POST,
                            HttpUtil.getRequestUrl(Services_Interface.notesAPPUnlock, params), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            parseObject(s);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil.show(AppCountlockoutActivity.this, AppCountlockoutActivity.this.getString(R.string.network_unavailable1));
                        }
                    });

                    request.setRetryPolicy(new DefaultRetryPolicy(
                            20000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(request);
                    break;
            }

        }
    }

}
