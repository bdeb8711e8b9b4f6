/*
 * Splash screen that restores the saved login into the shared F fields and, after 2 seconds, opens
 * either HomeActivity or LoginPageActivity. Alongside this it asks the server for the latest
 * version and, on code 1, stores its number, address and notes in F. HomeActivity is chosen only
 * when the saved loginClientVersion equals this build's versionCode and isLogin is still "true"
 * after the seven-day expiry check; every other case opens the login page. onDestroy drops the
 * pending jump.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Entity.GetServerVersion;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;

import java.util.HashMap;
import java.util.Map;

public class FlashActivity extends AppCompatActivity {
    @BindView(R.id.ll_flash)
    RelativeLayout llFlash;

    private Handler handler;
    /**
     * Never assigned, so it is null when used as the default in the prefs lookup.
     */
    private String Phone;
    private DownloadBuilder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);


        // The version request runs in the background; its answer may arrive before or after the
        // 2-second jump below.
        getUpdateInfo();

        F.clientVersion = (Integer) getVersionName(this);

        handler = new Handler();

        // Each account value is read from the AccountInfo preferences and copied into F just
        // below.
        String isLogin = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "isLogin");
        String username = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "username");
        String ou1 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "ou1");
        String ou2 = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "ou2");
        String lastLoginTime = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "lastlogintime");
        String token = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "token");
        String empno = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "empno");
        String costCenter = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "costCenter");
        String positionGrade = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "positionGrade");
        String position = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "position");

        F.token = token;
        F.ou1 = ou1;
        F.ou2 = ou2;
        F.empno = empno;
        F.costCenter = costCenter;
        F.positionGrade = positionGrade;
        F.position = position;
        //登录七天的缓存判断
        if ((!("").equals(lastLoginTime)) && (null != lastLoginTime)) {
            long loginTime = Long.parseLong(lastLoginTime);
            // 7 days in milliseconds is 604,800,000, which fits in an int before widening to long.
            long time = 7 * 24 * 60 * 60 * 1000;
            long current = Long.parseLong(String.valueOf(System.currentTimeMillis()));
            if ((loginTime + time) < current) {
                // Clearing the token and isLogin sends the flow to the login page below; the
                // stored preferences are left unchanged here.
                F.token = "";
                isLogin = "false";
            }
        }

        SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
        // F.phone becomes null when the "default" preferences have no "mobile" entry.
        F.phone = prefs.getString("mobile", Phone);
        F.usernname = username;

        final String loginClientVersion = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(this, "loginClientVersion");
        // With no saved version the user goes to the login page after 2 seconds.
        if (loginClientVersion == null || loginClientVersion.equals("")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(FlashActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                    FlashActivity.this.finish();
                }
            }, 2000);
        } else {
            // If the installed versionCode differs from the one saved in loginClientVersion, login
            // is required again even with a valid session.
            if (Integer.parseInt(loginClientVersion) != (Integer) getVersionName(this)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FlashActivity.this, LoginPageActivity.class);
                        startActivity(intent);
                        FlashActivity.this.finish();
                    }
                }, 2000);
            } else {
                // Only the exact string "true" opens the home screen; any other value goes to
                // login.
                if (isLogin.equals("true")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Saving the current time restarts the seven-day window on each
                            // automatic entry.
                            SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(FlashActivity.this, "lastlogintime", String.valueOf(System.currentTimeMillis()));

                            F.level = 1;
                            Intent intent = new Intent(FlashActivity.this, HomeActivity.class);

                            startActivity(intent);
                            FlashActivity.this.finish();
                        }
                    }, 2000);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(FlashActivity.this, LoginPageActivity.class);

                            startActivity(intent);
                            FlashActivity.this.finish();
                        }
                    }, 2000);
                }
            }
        }
    }

    //版本更新接口
    public void getUpdateInfo() {
        //你的请求参数
        Map<String, Object> map = new HashMap<String, Object>();
        // The server is asked for the version of the "android" edition.
        map.put("edition", "android");
        final RequestQueue queue = HttpUtil.getRequestQueue(getApplicationContext());
        StringRequest getRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.updateVersion, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObject(response.toString());
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are ignored, so the F version fields keep whatever values they already
                // had.
                return;
            }
        });
        // One attempt with a 20,000 ms timeout and no retries.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                1.0f));
        queue.add(getRequest);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash within its 2 seconds cancels the screen it was about to open.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //解析返回的内容
    private void parseObject(String jsonData) {
        GetServerVersion getServerVersion = HttpUtil.fromJson(jsonData, GetServerVersion.class);


        // An empty or non-JSON answer is ignored, like a failed update check.
        if (getServerVersion != null) {
            // Only code 1 updates the F version fields; any other code leaves them unchanged.
            if (getServerVersion.getCode() == 1) {
                F.serverVersion = getServerVersion.getVersion().getV_number();
                F.updateAppapkUrl = getServerVersion.getVersion().getV_address();
                F.updateAppContent = getServerVersion.getVersion().getV_meno();

            }
        }

    }

    //获取版本号
    private Integer getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no extra package details; versionCode is filled in regardless.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields null instead of a version number.
            return null;
        }
        Integer version = packInfo.versionCode;
        return version;
    }
}
