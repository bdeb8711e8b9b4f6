/*
 * Binds a mobile number to the account by SMS code. When the stored login flag is "true", the
 * number field is locked and prefilled with F.phone. The code button checks the number and posts
 * it to the code endpoint, and on success starts a 60-second resend countdown. The submit button
 * posts the number, in-memory password, code and F.usernname; on success it saves the number to
 * F.phone and closes the screen. A press outside the focused text field also hides the soft
 * keyboard.
 */
package com.example.achcoasystemad.Activity.Base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

public class BdPhoneActivity extends BaseActivity {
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
     * Number field; initial locks it against editing when the user is logged in.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.et_getyam)
    Button etGetyam;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.et_rigster)
    Button etRigster;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bdphone);
        // Binding must happen before initial, because initial writes to etPhone.
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.setting_6);

        initial();
        etGetyam.setOnClickListener(new MyOnClickListener());
        etRigster.setOnClickListener(new MyOnClickListener());
        btBack.setOnClickListener(new MyOnClickListener());

    }

    @Override
    protected void initial() {
        super.initial();
        // Only the exact string "true" locks the field; any other stored value leaves it editable
        // and not filled by this method.
        if (SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "isLogin").equals("true")) {
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);

            etPhone.setText(F.phone);

        }
    }

    /**
     * Submit reply: code 1 saves the number now in the field to F.phone and closes the screen, and
     * other codes keep it open with the server message.
     */
    private void parseObject(String serverData) {
        CreateCountEntity accountInfoEntity = HttpUtil.fromJson(serverData, CreateCountEntity.class);
        if (accountInfoEntity == null) {
            ToastUtil.show(BdPhoneActivity.this, getString(R.string.network_unavailable1));
        } else if (accountInfoEntity.getCode() == 1) {
            ToastUtil.show(this, accountInfoEntity.getMsg());
            F.phone = etPhone.getText().toString().trim();
            BdPhoneActivity.this.finish();
        } else {
            ToastUtil.show(this, accountInfoEntity.getMsg());
        }
    }



    /**
     * Same countdown as the unlock screen, 60 s in 1 s ticks, with a label of whole seconds left
     * (8 900 ms shows "8s"); at the end the label is restored to setting_9.
     */
    private void parseCodeRequest(String serverData) {
        CreateCountEntity createCountEntity = HttpUtil.fromJson(serverData, CreateCountEntity.class);
        if (createCountEntity == null) {
            ToastUtil.show(BdPhoneActivity.this, getString(R.string.network_unavailable1));
        } else if (createCountEntity.getCode() == 1) {
            ToastUtil.show(this, createCountEntity.getMsg());
            CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    etGetyam.setEnabled(false);
                    etGetyam.setClickable(false);
                    etGetyam.setText(millisUntilFinished / 1000 + "s");
                }

                public void onFinish() {
                    etGetyam.setEnabled(true);
                    etGetyam.setClickable(true);
                    etGetyam.setText(getString(R.string.setting_9));
                }
            };
            timer.start();
        } else {
            ToastUtil.show(this, createCountEntity.getMsg());
        }
    }

    /**
     * On a press outside the focused text field the keyboard is hidden first, then the event is
     * dispatched normally, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                    (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 非按下事件直接交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Falls back to the activity's own touch handling when no view consumed the event, the
        // same order Activity.dispatchTouchEvent uses.
        return onTouchEvent(ev);
    }

    /**
     * 判断能否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            // Bounds come from the view's position in the window: left 40, top 200 and size
            // 600×120 give x in (40, 640) and y in (200, 320). A touch at (100, 250) keeps the
            // keyboard, (100, 400) hides it, and a touch exactly on an edge counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                + v.getWidth();
            if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            String phone = etPhone.getText().toString().trim();
            // The password typed at login (kept in memory only), used by the submit branch.
            String pwd = F.passWord;

            String code = etYzm.getText().toString().trim();
            switch (v.getId()) {
                case R.id.bt_back:
                    BdPhoneActivity.this.finish();
                    break;
                case R.id.et_getyam:
                    String phone1 = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone1)) {
                        ToastUtil.show(BdPhoneActivity.this, BdPhoneActivity.this.getString(R.string.setting_7));
                        return;
                    }
                    // Exactly 11 characters after trimming are required; unlike the unlock screen,
                    // this step does not store the number in F.phone.
                    if (phone1.length() != 11) {
                        ToastUtil.show(BdPhoneActivity.this, BdPhoneActivity.this .getString(R.string.setting_8));
                        return;
                    } else {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Only the number is sent, straight to regist1 with no username lookup
                        // first.
                        params.put("mobile", phone1);
                        RequestQueue queue = HttpUtil.getRequestQueue(BdPhoneActivity.this);
                        StringRequest request = new StringRequest(Request.Method.POST,
                                HttpUtil.getRequestUrl(Services_Interface.regist1, params), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        parseCodeRequest(s);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        ToastUtil.show(BdPhoneActivity.this, BdPhoneActivity.this.getString(R.string.network_unavailable1));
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
                    // A String map because getParams returns it; the anonymous request below
                    // captures it, so it must not be reassigned.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", phone);
                    params.put("password", pwd);
                    params.put("code", code);
                    params.put("username", F.usernname);
                    // Only number and code are checked; password and username are sent as they
                    // are.
                    if (TextUtils.isEmpty(phone)
                            || TextUtils.isEmpty(code)) {
                        ToastUtil.show(BdPhoneActivity.this, BdPhoneActivity.this.getString(R.string.setting_10));
                        return;
                    }
                    RequestQueue queue = HttpUtil.getRequestQueue(BdPhoneActivity.this.getApplicationContext());
                    StringRequest request = new StringRequest(Request.Method.POST,
                            Services_Interface.bdmobile, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            parseObject(s);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil.show(BdPhoneActivity.this, BdPhoneActivity.this.getString(R.string.network_unavailable1));
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            return params;//密码放在请求体里，不放进地址
                        }
                    };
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
