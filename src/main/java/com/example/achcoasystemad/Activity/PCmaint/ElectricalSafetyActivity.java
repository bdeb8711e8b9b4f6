/*
 * Shows a screen with two tabs of Fragment_PCmElectricalSafety pages, and lets the user scan a QR
 * code from the toolbar to look up a device. onCreate binds the views, and initial sets up the
 * toolbar with a "扫码" label in the right frame. Tapping that frame checks the camera permission
 * and then the storage permission. Once both are granted, it opens CaptureActivity for request
 * 11002. onActivityResult hands a non-empty scan to getQRCodeDetails, which posts it with F.phone
 * and F.token through Volley. parseObjectNew then picks one of three dialogs from the response
 * code.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.example.achcoasystemad.Entity.PCmaint.QrCodeEntity;
import com.example.achcoasystemad.Fragment.Fragment_PCmElectricalSafety;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;

import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricalSafetyActivity extends BaseActivity {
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
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request code for which onActivityResult only refreshes the tabs and then returns early.
     */
    private final int PICK = 1;
    /**
     * Raw scanned text, saved before the lookup so the success dialog can show it next to the
     * server's device info.
     */
    private String scanResultString;
    private QrCodeEntity qrCodeEntity;
    private ProgressDialog proDialog;
    /**
     * Request parameters shared by every lookup. Each call overwrites the same three keys instead
     * of building a new map.
     */
    Map<String, Object> map = new HashMap<>();
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private List<Fragment> mFragment;
    private List<String> mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety);
        // Must run before initial and the listener setup, because both use the bound fields btBack
        // and toolbarRightFrame.
        ButterKnife.bind(this);
        initial();
        //设置监听
        //返回按钮监听
        btBack.setOnClickListener(new MyOnClickListener());
        //右边Frame监听
        toolbarRightFrame.setOnClickListener(new MyOnClickListener());
        // The order of the titles sets the fragment arguments: the first tab gets 1 and the second
        // gets 2.
        mTitle = new ArrayList<>();
        mTitle.add("切电承办");
        mTitle.add("送电承办");

        mFragment = new ArrayList<>();

        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(Fragment_PCmElectricalSafety.newInstance(i + 1));
        }

        // Attaches the fragments and titles to the tab layout and the pager. The two lists must
        // have the same length and order.
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle("切送电");

        //右侧Frame加布局（text）
        TextView tv = new TextView(activity);
        tv.setText("扫码");
        tv.setTextColor(getResources().getColor(R.color.colorWhite));

        addToolbarRightFrame(tv);
    }

    /**
     * Dispatches on the clicked view's id. Each view gets its own instance, and ids other than the
     * two shown are ignored.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    //返回上一层（中止本页）
                    finish();
                    break;
                case R.id.toolbarRightFrame:
                    //调取扫码功能
                    startQrCode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //刷新adapter
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
        if (requestCode == PICK) {
            return;
        }
        // Only a successful scan started by startQrCode (code 11002) is read. Other codes and
        // cancelled results fall through with no effect beyond the tab refresh.
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            //显示扫描到的内容
            String result = bundle.getString("qr_scan_result");
            // An empty or null scan result skips the network call and only shows the error dialog.
            if (!TextUtils.isEmpty(result)) {
                //将二维码信息保存。
                scanResultString = result;
                //联网查询该二维码设备
                getQRCodeDetails(result);
            } else {
                //弹窗提示此二维码信息异常
                AlertDialog.Builder builder = new AlertDialog.Builder(ElectricalSafetyActivity.this);
                //设置提示框点击无效
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("此二维码信息异常");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }

        }
    }

    /**
     * Checks the permissions in order: camera first, then storage. Each call makes at most one
     * permission request, so the scanner only opens when both are already granted.
     */
    private void startQrCode() {
        //// 申请相机权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_SHORT).show();
            }
            // Requests camera access under code 11003. The toast above appears only when the
            // system says a rationale should be shown.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11003);
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11004);
        } else {
            Intent intent1 = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent1, 11002);
        }
    }
    /**
     * skey is the scanned text. It travels with the stored phone and token through
     * HttpUtil.getRequestUrl together with the endpoint.
     */
    public void getQRCodeDetails(String skey) {
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("skey", skey);

        //联网，获取内容
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.pcm_EletricalSafety_getQrCodeDetails, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        //关闭进度条
                        proDialog.dismiss();
                        parseObjectNew(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                proDialog.dismiss();
                ToastUtil.show(ElectricalSafetyActivity.this, getString(R.string.network_unavailable1));
            }
        }) {
        };
        // 20000 ms timeout with 0 retries: a slow or failed request goes straight to the error
        // toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void parseObjectNew(String result) {
        Gson gson = new Gson();
        qrCodeEntity = new QrCodeEntity();
        qrCodeEntity = gson.fromJson(result, QrCodeEntity.class);
        // Code 1 means success, and the dialog shows the device text returned by the server along
        // with the saved scan.
        if (qrCodeEntity.getCode() == 1) {
            //弹窗显示二维码信息
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //设置提示框点击无效
            builder.setCancelable(false);
            builder.setTitle("二维码信息：");
            builder.setMessage("设备信息：" + qrCodeEntity.getQrcode()
                    + "\nkey：" + scanResultString);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else if (qrCodeEntity.getCode() == 9) {
            //异地登录
            showdialog(this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //设置提示框点击无效
            builder.setCancelable(false);
            builder.setTitle("提示：");
            builder.setMessage(qrCodeEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }

    //异地登录提醒
    public void showdialog(Activity a) {
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(a, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
