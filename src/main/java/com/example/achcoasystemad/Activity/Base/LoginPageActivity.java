/*
 * Shows the sign-in screen: on creation it binds the views, may lock the login button for two
 * minutes depending on the extra the launching screen passed, refills the saved account fields and
 * wires the click handlers. A login tap checks the two inputs, picks the phone or name login
 * address by whether the name looks like a phone number, and posts the credentials and device
 * details through Volley. The reply goes to parseObject, which on success stores the user profile
 * in both the account preferences and the static fields of F, then opens the home screen and
 * closes this one. Five fast taps on the logo open a menu that switches the server between the
 * normal and test domains, and touching outside the focused input hides the soft keyboard.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.achcoasystemad.Utils.BottomMenu;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;

import com.example.achcoasystemad.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 *登录界面
 */
public class LoginPageActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.tv_company_web)
    TextView tvCompanyWeb;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Holds the uptime of the last COUNTS logo taps, oldest first; COUNTS is a static constant, so
     * it is already 5 when this instance field is sized.
     */
    long[] mHits = new long[COUNTS];/** 定义一个长度为5的数组 */
    private String name;
    private String password;
    static final int COUNTS = 5;/** 点击几次*/
    /**
     * Window in milliseconds within which all COUNTS taps must fall.
     */
    static final long DURATION = 1000;/** 规定有效时间 */
    /**
     * Private "default" preferences file; parseObject writes the phone here and removes any stored
     * password.
     */
    private SharedPreferences sp;
    private SharedPreferences token;
    /**
     * Shown while the login request runs and dismissed by both the success and the error callback.
     */
    private ProgressDialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because the lockout timers in initial() change the
        // login button, which is null until binding.
        initial();
        // Mode 0 is Context.MODE_PRIVATE.
        sp = this.getSharedPreferences("default", 0);
        /**
         * 此处为点击  进入测试或者正式系统
         */
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every logo tap is recorded; the server menu appears only when the last five taps
                // fit inside DURATION.
                LoginPageActivity.this.continuousClick(COUNTS, DURATION);
            }
        });
        /**
         * 获取账号密码并展示
         */
        String LoginName = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "LoginName");
        // Prefills both inputs from the account preferences; the password field is read again from
        // the input on every tap, so this value is soon replaced.
        password = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "password");
        etName.setText(LoginName);
        etPassword.setText(password);
        /**
         * 上次登录成功记住手机号或者条形码时候自动定位光标
         */
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            etName.requestFocus();
        } else {
            etPassword.requestFocus();
        }
        /**
         * 输入框获取焦点时候，软键盘默认不显示
         */
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The four views each get their own listener instance; onMultiClick tells them apart by
        // view id.
        login.setOnClickListener(new MyOnClickListener());
        tvUnlock.setOnClickListener(new MyOnClickListener());
        tvCompanyWeb.setOnClickListener(new MyOnClickListener());
        tvForgetPsw.setOnClickListener(new MyOnClickListener());

    }

    @Override
    protected void initial() {
        super.initial();
        Intent intent = getIntent();
        String message = intent.getStringExtra("EXTRA_MESSAGE");
        /**
         * 登录失败*/
        if (message != null && message.equals(NotesPwdlockoutActivity.EXTRA_MESSAGE)) {
            // Locks the login button for 120 s, ticking every second; a tick with 119500 ms left
            // shows 119 seconds, and onFinish restores the enabled state, background and label.
            new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    login.setEnabled(false);
                    /**
                     * 通过前台显示一组字符 后台计数
                     */
                    login.setBackground(getResources().getDrawable(R.drawable.btn_bg_inpressed));
                    login.setText("等待"+millisUntilFinished / 1000+"秒后登录");
                }

                @Override
                public void onFinish() {
                    login.setEnabled(true);
                    login.setBackground(getResources().getDrawable(R.drawable.btn_selector));
                    login.setText(getString(R.string.login_lable));
                }
            }.start();
        } else if (message != null && message.equals(ChangePassWordActivity.EXTRA_MESSAGE)) {
            new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    login.setEnabled(false);
                    login.setBackground(getResources().getDrawable(R.drawable.btn_bg_inpressed));
                    login.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    login.setEnabled(true);
                    login.setBackground(getResources().getDrawable(R.drawable.btn_selector));
                    login.setText(getString(R.string.login_lable));
                }
            }.start();
        }
    }

    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            Intent intent = new Intent();
            // The inputs are re-read on each tap, so the name and password fields hold what was
            // typed at the last tap; parseObject and the code-2 dialog rely on them.
            name = etName.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            switch (v.getId()) {
                case R.id.login://点击登录
                    // The map is filled before the empty checks and then captured by getParams of
                    // the request below.
                    Map<String, String> Myparams = new HashMap<>();
                    Myparams.put("mobile", name);
                    Myparams.put("password", password);
                    Myparams.put("PhoneAppType", "Android");
                    Myparams.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
                    Myparams.put("PhoneSystemModel", EquipmentUtil.getSystemModel());

                    Myparams.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
                    Myparams.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());
                    // An empty name or password returns here, before the progress dialog opens or
                    // any request is sent.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show(LoginPageActivity.this, getString(R.string.dialogtitle_3));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(LoginPageActivity.this, getString(R.string.dialogtitle_4));
                        return;
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    proDialog = ProgressDialog.show(LoginPageActivity.this, "提示", "登陆中...");
                    String nameLoginUrl = Services_Interface.nlogin;
                    String url = "";
                    // A name such as 13800000000 matches isMobileNumber and goes to the phone
                    // login address; anything else, such as a barcode, uses the name login
                    // address.
                    if (isMobileNumber(name) == true)
                        //如果是手机号的时候调用手机登录url
                        url = Services_Interface.mlogin;
                    else url = nameLoginUrl;
                    RequestQueue mQueue = HttpUtil.getRequestQueue(getApplicationContext());
                    StringRequest myUnlockReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            proDialog.dismiss();
                            parseObject(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            proDialog.dismiss();
                            //菊花不转了
                            ToastUtil.show(LoginPageActivity.this, getString(R.string.internet_erro));
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            return Myparams;//账号密码放在请求体里，不放进地址
                        }
                    };
                    // 20 s timeout and zero retries, so the login POST is never sent a second time
                    // by Volley.
                    myUnlockReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    mQueue.add(myUnlockReq);
                    break;
                case R.id.tv_unlock://点击解锁
                    intent = new Intent(LoginPageActivity.this, AppCountlockoutActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_company_web://进入公司网站
                    //数据必须为URI类型。
                    Uri WebUrl = Uri.parse(getString(R.string.CompanyWeburl));
                    // 初始化一个显示数据的Intent，参数为Action
                    Intent intentWebUrl = new Intent(Intent.ACTION_VIEW, WebUrl);
                    // 启动Intent
                    startActivity(intentWebUrl);
                    break;
                case R.id.tv_forget_psw://忘记密码
                    intent = new Intent(LoginPageActivity.this, ChangePassWordActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 连续点击进入测试还是正式
     *
     * @param count
     * @param time
     */
    private void continuousClick(int count, long time) {

        // Shifts the tap history left by one, dropping the oldest; taps at 100, 300, 500, 700 and
        // 900 ms leave mHits[0] at 100, which is within 1000 ms of the fifth tap and opens the
        // menu.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);//然后实现算法的逻辑，把从第二位至最后一位之间的数字复制到第一位至倒数第二位
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();//接着获取第五次点击的时候手机的系统时间，并赋值到数组的最后一个元素里
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {//给连续五次点击后加一个规定的时间，如果用户在一秒内连续点击满了五次，那就算正常
            // A fresh all-zero array means the next trigger needs five new quick taps, since a
            // zero oldest entry can never be inside the last second of uptime.
            mHits = new long[COUNTS];//然后我们将数组恢复
            /**
             * 弹出 测试系统 或者 正式系统 选择框
             */
            BottomMenu menu = new BottomMenu(this);
            menu.setButtonTitle("请选择服务器", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            menu.setButton1("正式系统", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the service addresses to the normal domain and marks F.isTest "0";
                    // the print shows the phone login address after the switch.
                    Services_Interface.setZSorTEST(F.domain_normal);
                    F.isTest = "0";
                    System.out.println("地址" + Services_Interface.mlogin);
                    menu.hide();
                }
            });
            menu.setButton2("测试系统", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the button above but for the test domain, with F.isTest set to "1".
                    Services_Interface.setZSorTEST(F.domain_test);
                    F.isTest = "1";
                    System.out.println("地址" + Services_Interface.mlogin);
                    menu.hide();
                }
            });
            menu.show();
        }
    }

    /**
     * 对登陆返回的值进行反序列化并处理
     *
     * @param response
     */
    private void parseObject(String response) {
        // An unparsable reply gives null and is reported as a network error.
        CreateCountEntity data = HttpUtil.fromJson(response, CreateCountEntity.class);
        if (data == null) {
            ToastUtil.show(LoginPageActivity.this, getString(R.string.internet_erro));
        } else if (data.getCode() == 1) {//登录成功
            ToastUtil.show(LoginPageActivity.this, data.getMsg());
            // The home screen is started first; the profile below is written before finish()
            // closes this screen.
            startActivity(new Intent(this, HomeActivity.class));
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "LoginName", name);
            // For a phone login the phone comes from the input and the username from the reply;
            // for a name login both come from the reply.
            if (isMobileNumber(name) == true) {
                /**
                 * 判断是手机还是条形码 如果是手机则拿页面输入的返回 若果是条形码拿返回的
                 */
                F.phone = name;
                F.usernname = data.getUserinfo().getUsername();
            } else {
                F.usernname = data.getUserinfo().getUsername();
                F.phone = data.getUserinfo().getMobile();
            }
            // If the reply has a username but no mobile, the phone is cleared to "", even after a
            // phone login; a missing or empty username clears the stored username instead.
            if (data.getUserinfo().getUsername() != null && !data.getUserinfo().getUsername().equals("")) {
                if (data.getUserinfo().getMobile() == null) {
                    F.phone = "";
                }
            } else {
                F.usernname = "";
            }
            //重构定义登录级别全局变量方便部分判断
            F.level = 1;
            // Every profile value is written under the account preferences; the token is stored as
            // "" when the reply has none.
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "isLogin", "true");
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "username", F.usernname);
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "ou1",   data.getUserinfo().getOu1());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "ou2",  data.getUserinfo().getOu2());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "costCenter",  data.getUserinfo().getDept());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "position",  data.getUserinfo().getPosition());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "positionGrade",  data.getUserinfo().getPositiongrade());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "empno",data.getUserinfo().getJobnumber());
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "lastlogintime", String.valueOf(System.currentTimeMillis()));
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "token", Objects.toString(data.getUserinfo().getToken(), ""));
            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(this, "loginClientVersion", getVersionName(this).toString());
            /**
             * 为了后期判断接口数据的作用我这边定义了全局变量
             */
            F.token = Objects.toString(data.getUserinfo().getToken(), "");
            F.ou1=Objects.toString(data.getUserinfo().getOu1(), "");
            F.ou2=Objects.toString(data.getUserinfo().getOu2(), "");
            F.empno=Objects.toString(data.getUserinfo().getJobnumber(), "");
            F.costCenter=Objects.toString(data.getUserinfo().getDept(), "");
            F.position=Objects.toString(data.getUserinfo().getPosition(), "");
            F.positionGrade=Objects.toString(data.getUserinfo().getPositiongrade(), "");
            F.loginClientVersion = getVersionName(LoginPageActivity.this);
            F.passWord = password;//保存上次成功登陆的密码
            // commit() writes at once, so both changes are on disk before finish().
            sp.edit().putString("mobile", F.phone).commit();
            sp.edit().remove("password").commit();//密码不存到手机上
            finish();

        } else if (data.getCode() == 2) {
            // Code 2 asks the user to bind a phone; the "确定" button passes the typed name and
            // password through F and opens BdPhoneActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialogtitle_2));
            builder.setMessage(getString(R.string.dialogmsg_1));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    F.usernname = name;
                    F.passWord = password;
                    SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).remove(LoginPageActivity.this, "pwd");//密码只记在内存里（F.passWord），不存到手机上
                    Intent intent = new Intent(LoginPageActivity.this, BdPhoneActivity.class);
                    startActivity(intent);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else if (data.getCode() == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialogtitle_2));
            builder.setMessage(getString(R.string.dialogmsg_2));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //进入警告框的时候  点击确定 将页面跳转到解锁界面
                    Intent intent = new Intent(LoginPageActivity.this, AppCountlockoutActivity.class);
                    startActivity(intent);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else if (data.getCode() == 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialogtitle_2));
            builder.setMessage(getString(R.string.dialogmsg_3));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //进入警告框的时候  点击确定 将页面跳转到修改密码界面
                    Intent intent = new Intent(LoginPageActivity.this, ChangePassWordActivity.class);
                    startActivity(intent);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else { //登陆失败时候显示什么异常了不
            ToastUtil.show(LoginPageActivity.this, data.getMsg());

        }
    }

    /**
     * 通过PackageManager获取程序的版本号
     */
    private Integer getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Returns the package versionCode, or null when the package lookup throws
        // NameNotFoundException.
        Integer version=null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version=packInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 联系我们对话框
     */
    private void tvContactshow() {
        // Builds a contact dialog from contactus_dialog; tapping its phone text opens the dialer
        // with a fixed number, and the single button only closes it.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialogtitle_1));
        View view = View.inflate(getApplication(), R.layout.contactus_dialog, null);
        TextView telimgView = view.findViewById(R.id.telimg01);
        builder.setView(view);

        telimgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                startActivity(intent);
            }
        });
        builder.setPositiveButton(getString(R.string.dialogbutton_3) , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down outside the focused input the keyboard is hidden first, then the event
        // is dispatched normally, so the tapped view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();//判断光标移动到下个editext时不收键盘
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//输入法收起
                }
            }
            return super.dispatchTouchEvent(event);
        }        // 必不可少，否则所有的组件都不会有TouchEvent了
        // Every other action goes to the window first and falls back to onTouchEvent when no view
        // consumes it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch is outside its
        // window bounds; with the input at left 0, top 100 and height 50, a touch at y 160 hides
        // the keyboard while y 120 keeps it, and exact edges count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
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
     * 判断输入的是否为手机号
     */
    public static boolean isMobileNumber(String s) {
        // Requires 11 digits starting with an allowed prefix such as 13x, 15x other than 154, 17
        // followed by 0 to 8, or 19x; 13800000000 passes, while 15400000000 and empty input fail.
        return !TextUtils.isEmpty(s)
                && s.matches("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57])|(19[0-9]))\\d{8}$");
    }
}
