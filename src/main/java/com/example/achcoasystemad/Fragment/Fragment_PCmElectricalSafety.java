/*
 * Shows a pull-to-refresh list of electrical safety forms fetched from a server, loading only once
 * the view is ready and visible. Each response replaces pCmElectricalSafetyViewEntity, and the
 * adapter and the row click handlers read from it. Tapping a row opens a bottom menu. The view
 * button passes that row's fields to a read screen. The edit button first checks camera and
 * storage permissions, then starts a QR scanner for a result. onActivityResult matches the scanned
 * device key against the row's "&#"-separated scan keys and operate flags, and opens the edit form
 * only for a device not yet marked done. A response code of 9 prompts the user to log in again.
 * Static helpers scale, compress and save bitmaps.
 */
package com.example.achcoasystemad.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyFormEditActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyFormReadActivity;
import com.example.achcoasystemad.Entity.PCmaint.GetDeviceRecodeEntity;
import com.example.achcoasystemad.Entity.PCmaint.PCmElectricalSafetyViewEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomMenu;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the XListView listener so pull-down and pull-up gestures reach onRefresh and
 * onLoadMore; the listener is registered in loadData.
 */
public class Fragment_PCmElectricalSafety extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Bound by ButterKnife inside loadData, not in onCreateView, so it stays null until the first
     * loadData call.
     */
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    /**
     * Decimal text of index. The item click handler treats "1" as the power-cut form and any other
     * value as the power-restore form, and getdata sends it to the server.
     */
    private String key;
    private ProgressDialog proDialog;
    /**
     * Holds the device parsed from the most recent scan result that looked like JSON.
     */
    private GetDeviceRecodeEntity getDeviceRecodeEntity;
    /**
     * Sent as the EXTRA_MESSAGE extra on the read-screen and scanner intents.
     */
    public final static String EXTRA_MESSAGE = "Fragment_PCmElectricalSafety";
    private int index;
    /**
     * Kept across onCreateView calls so the same inflated layout is returned each time the
     * fragment's view is recreated.
     */
    View view = null;
    Unbinder unbinder;
    /**
     * Reused by every getdata call, whose three puts overwrite the same entries each time.
     */
    Map<String, Object> map = new HashMap<>();
    private MyAdapter adapter;
    /**
     * Created in loadData; runs the delayed refresh and load-more tasks, and onDestroy clears it.
     */
    private Handler handler;
    /**
     * Latest parsed server response, replaced on each successful fetch; read by the adapter and by
     * both bottom-menu buttons.
     */
    private PCmElectricalSafetyViewEntity pCmElectricalSafetyViewEntity;


    /**
     * lazyLoad loads only when both mIsPrepare and mIsVisible are true; onDestroyView resets all
     * three flags.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * Stores index in the arguments bundle so onCreate can read it back when the fragment is
     * recreated.
     */
    public static Fragment_PCmElectricalSafety newInstance(int index) {
        Fragment_PCmElectricalSafety fragment = new Fragment_PCmElectricalSafety();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            Log.e("-------index",String.valueOf(index));
              // For example, index 1 gives key "1", which selects the power-cut labels in the item
              // click handler.
              key = String.valueOf(index);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second call reuses the cached layout; onDestroyView detaches it from its old parent so
        // it can be attached again.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_fragment_xlistview, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready before lazyLoad runs, so a fragment that is already visible
        // loads here.
        mIsPrepare = true;
        lazyLoad();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Used when the fragment is paged in and out; only becoming visible can trigger a load.
        super.setUserVisibleHint(isVisibleToUser);
        // 判断Fragment是否可见
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming counts as visible, so a resumed fragment whose view exists goes on to load.
        mIsVisible = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // 如果 View 没有准备好或不可见就 return
        if (!mIsPrepare || !mIsVisible) {
            return;
        }
        // Nothing here sets mIsFirstLoad to false, so each call that passes the first check runs
        // loadData again: it refetches and rebuilds the handler, binding and adapter.
        if (mIsFirstLoad) {
            loadData();
        }
    }
    private void loadData() {
        // The request runs asynchronously and its response is delivered on the main thread after
        // this method returns, so the adapter created below exists by the time parseObjectNew
        // calls setData.
        getdata();
        handler = new Handler();
        // Must run before tvSelview is used below, since the binding is what assigns it.
        unbinder = ButterKnife.bind(this, view);
        // Starts with no data: getCount returns 0 until a response with code 1 arrives.
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //让Android SDK暂时关闭FileUriExposure功能
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //设置是否刷新
        tvSelview.setPullRefreshEnable(true);
        //设置是否加载
        tvSelview.setPullLoadEnable(true);
        // Routes pull gestures to onRefresh and onLoadMore; both need the handler created above.
        tvSelview.setXListViewListener(this);
        //点击条目
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Key "1" selects labels to view or edit a power-cut form; any other key selects
                // labels for a power-restore form.
                String dialog1 ="";
                String dialog2 ="";
                if (key.equals("1")){
                    dialog1="查看切电单";
                    dialog2="编辑切电单";
                }
                else
                {
                    dialog1="查看送电单";
                    dialog2="编辑送电单";
                }
                // The title click listener does nothing, so only the two buttons act.
                BottomMenu bottomMenu = new BottomMenu(getContext());
                bottomMenu.setButtonTitle("请选择查看或者编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                bottomMenu.setButton1(dialog1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),ElectricalSafetyFormReadActivity.class);
                        intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                        // Item positions reach this listener one ahead of the adapter index, since
                        // the list places a header row first; position-1 selects the matching
                        // check item.
                        intent.putExtra("scankey", pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getScankey());
                        intent.putExtra("form", pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getForm());
                        intent.putExtra("Frmno", pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getFrmno());
                        intent.putExtra("rowcount", pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getRowcount());
                        intent.putExtra("system",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSystem());
                        intent.putExtra("pdsname",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getPdsname());
                        intent.putExtra("pno",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getPno());
                        intent.putExtra("sbnumber",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSbno());
                        intent.putExtra("sbname",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSbname());
                        intent.putExtra("beizhu",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getBeizhu());
                        intent.putExtra("description",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getDescription());
                        intent.putExtra("mage",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getMage());
                        startActivity(intent);
                        bottomMenu.hide();
                    }
                });
                bottomMenu.setButton2(dialog2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for camera access first, then storage read access. Each tap
                        // requests at most one permission, and the scanner starts only when both
                        // are already granted.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                Toast.makeText(getContext(),"请至权限中心打开本应用的相机访问权限",Toast.LENGTH_SHORT).show();
                            }
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},11003);
                        }else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getContext(),"请至权限中心打开本应用的文件读写权限",Toast.LENGTH_SHORT).show();
                            }
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},11004);
                        }else {
                            // Passes the row's fields to the scanner. onActivityResult reads them
                            // back from the result bundle together with qr_scan_result.
                            Intent intent = new Intent(getContext(),CaptureActivity.class);
                            intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                            intent.putExtra("scankey",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getScankey());
                            intent.putExtra("form", pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getForm());
                            intent.putExtra("Frmno",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getFrmno());
                            intent.putExtra("system",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSystem());
                            intent.putExtra("pdsname",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getPdsname());
                            intent.putExtra("pno",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getPno());
                            intent.putExtra("sbnumber",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSbno());
                            intent.putExtra("sbname",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getSbname());
                            intent.putExtra("beizhu",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getBeizhu());
                            intent.putExtra("operate",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getOperate());
                            intent.putExtra("zbzgdeptflow",pCmElectricalSafetyViewEntity.getCheckitems().get(position-1).getZbzgdeptflow());
                            // Request code 11002 sends the scan result to the matching case in
                            // onActivityResult.
                            startActivityForResult(intent,11002);
                            bottomMenu.hide();
                        }
                    }
                });
                bottomMenu.show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flags so that after the view is recreated, lazyLoad again waits for both
        // onViewCreated and visibility.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // Detaching the cached view lets onCreateView return it to a new container without the
        // view already having a parent.
        if (view!=null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        // A refresh or load still waiting out its delay must not fetch for a screen that is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Shared countdown for refresh and load-more. Each delayed task decrements it first, so from
     * 20 only the first 19 gestures fetch; later gestures only stop the animation.
     */
    private int NUM = 20;
    @Override
    public void onRefresh() {
        // Waits 2000 ms, then always ends the refresh animation, even after the countdown is
        // spent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();
                    Date date = new Date(System.currentTimeMillis());
                    // Shows the refresh time as hour and minute on a 24-hour clock, for example
                    // 14:05.
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
                    String time = simpledateformat.format(date);
                    tvSelview.setRefreshTime(time);
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same counter as onRefresh, so both kinds of gesture draw on one budget
                // of 19 fetches.
                NUM--;
                tvSelview.stopLoadMore();
                if (NUM > 0) {
                    getdata();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }

            }
        }, 2000);
    }

    /**
     * Requests camera access first and storage read access only once the camera is granted, using
     * request codes 11003 and 11004. When both are held it returns without further action; the
     * scanner is started from the edit menu button.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(),"请至权限中心打开本应用的相机访问权限",Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},11003);
        }else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(),"请至权限中心打开本应用的文件读写权限",Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},11004);
        }
    }

    /**
     * Delimiter between entries in multi-valued fields from the server, such as scankey, operate,
     * pdsname, sbno and pno; repString replaces it in descriptions shown to the user.
     */
    String regString ="&#";
    String repString =",";

    /**
     * Handled as a no-op case in onActivityResult.
     */
    private final int PICK = 1;// 相册
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK:
                break;
            case 11002:

                // Cancelled scans, and any other result code, are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("qr_scan_result");
                    String scankey = bundle.getString("scankey");
                    String operate = bundle.getString("operate");
                    // scankeys and operates are parallel lists. For example, scankey "K1&#K2" with
                    // operate "1&#0" gives [K1, K2] and [1, 0], so K2's flag is "0".
                    List<String> scankeys =  Arrays.asList(scankey.split(regString));
                    List<String> operates = Arrays.asList(operate.split(regString));
                    //扫描完毕可以从上面传回的result获取查询出设备，判断设备是否在里面，是否有
                    if (scanResult.startsWith("{")&&scanResult.endsWith("}")){
                        getDeviceRecodeEntity =new Gson().fromJson(scanResult, GetDeviceRecodeEntity.class);
                        // Stored in shared static state before the key is checked, so it is set
                        // even when the scan is rejected next. Then: a key not in scankeys shows a
                        // not-in-this-form dialog; a key whose operate flag is "1" shows an
                        // already-done dialog; any other key opens the edit form.
                        F.key_EleDevice=getDeviceRecodeEntity.getKey();

                            //看看是否包含在扫码键中
                            if (!scankeys.contains(getDeviceRecodeEntity.getKey())){
                                //不包含提示扫描正确的设备
                                AlertDialog.Builder builder =new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setTitle("提示");
                                builder.setMessage("此设备信息不存在于此表单内，请扫描正确的设备");
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog dialog =builder.create();
                                dialog.show();
                            }else if (operates.get(scankeys.indexOf(getDeviceRecodeEntity.getKey())).equals("1")){
                                //包含看他是否已经完成了，完成了提示已完成，未完成跳转表单页面
                                AlertDialog.Builder builder =new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setTitle("提示");
                                builder.setMessage("此设备已完成，不可继续处理，请更换设备扫码操作");
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog dialog =builder.create();
                                dialog.show();
                            }
                            else {
                                //什么情况都没有跳转到表单页面
                                Intent intent = new Intent(getContext(), ElectricalSafetyFormEditActivity.class);
                                // These extras are copied from the scanner's result bundle, not
                                // from pCmElectricalSafetyViewEntity, so they reflect the row that
                                // was tapped before scanning.
                                intent.putExtra("EXTRA_MESSAGE", bundle.getString("EXTRA_MESSAGE"));
                                intent.putExtra("scankey", bundle.getString("scankey"));
                                intent.putExtra("scanResult", getDeviceRecodeEntity.getKey());
                                intent.putExtra("form", bundle.getString("form"));
                                intent.putExtra("Frmno", bundle.getString("Frmno"));
                                intent.putExtra("system",bundle.getString("system"));
                                intent.putExtra("pdsname",bundle.getString("pdsname"));
                                intent.putExtra("pno",bundle.getString("pno"));
                                intent.putExtra("sbnumber",bundle.getString("sbnumber"));
                                intent.putExtra("sbname",bundle.getString("sbname"));
                                intent.putExtra("beizhu",bundle.getString("beizhu"));
                                intent.putExtra("operate",bundle.getString("operate"));
                                // Position of the scanned key within scankey, as text. In the
                                // example above, scanning K2 sends "1".
                                intent.putExtra("number",String.valueOf(scankeys.indexOf(getDeviceRecodeEntity.getKey())));
                                intent.putExtra("zbzgdeptflow",bundle.getString("zbzgdeptflow"));
                                startActivity(intent);

                            }
                    }
                }

                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first so the base fragment still gets the result, then acts on the two
        // request codes used by startQrCode.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11003: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling startQrCode again requests the storage permission if it is still
                    // missing; an empty result array, from a cancelled request, takes the denial
                    // branch.
                    startQrCode();
                } else {
                    Toast.makeText(getContext(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 11004:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After storage is granted, startQrCode finds both permissions held and
                    // requests nothing more.
                    startQrCode();
                } else {
                    Toast.makeText(getContext(), "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 把Bitmap图片缩放指定大小(宽度)
     *
     * @param bitmap 原图
     * @param newWidth 缩放后的图像宽度
     * @return new Bitmap
     */
    public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keeps the aspect ratio. For example, 400x300 with newWidth 200 gives newHeight 150 and a
        // scale of 0.5 on both axes.
        int newHeight = (int) ((float) height / width * newWidth);
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, newHeight / (float) height);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The source bitmap is recycled, so callers must use only the returned bitmap afterwards.
        bitmap.recycle();
        return newBitmap;
    }
    private File mImagePath = Environment.getExternalStorageDirectory();

    /**
     * 质量压缩
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Begins at full JPEG quality and steps down by 10 at a time.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (true) {
            // Integer division by 1024 makes the limit 500 whole kilobytes. For example, 620 KB at
            // quality 100 is re-encoded at 90, then 80, until the output is 500 KB or less.
            if ((baos.toByteArray().length / 1024 > 500)) {
                baos.reset();
                options -= 10;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            } else {
                break;
            }
        }
        // 时间作为文件名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(new Date(System.currentTimeMillis()));
        // The file goes in the root of external storage, named by the second-resolution timestamp
        // above.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The input bitmap is recycled here, so callers must not draw it after this returns. The
        // file is returned even if the write failed and printed a stack trace.
        recycleBitmap(image);
        return file;
    }
    /**
     * 回收Bitmap对象
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // A null array is ignored, and null or already recycled entries are skipped inside the
        // loop, so any element may be null.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write storage permissions are requested together with request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 检查是否有访问SD卡的权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only write access is checked; if it is already granted, nothing is requested.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    private String filename = "checkimage.png";

    /**
     * Posts the mobile, token and key from the shared map.
     */
    public void getdata(){
        // Logs the key and the three load flags on each fetch.
        Log.d("FRAGMENT", key+"视图准备="+mIsPrepare+",视图可见="+ mIsVisible +",第一次加载="+mIsFirstLoad);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", key);
        RequestQueue requestQueue = HttpUtil.getRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                HttpUtil.getRequestUrl(Services_Interface.pcm_EletricalSafety_view, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has detached; without this
                        // check, getContext would be null for the toast and the adapter would be
                        // updated for a screen that is gone.
                        if (getActivity() == null) return;
                        parseObjectNew(response);
                        ToastUtil.show(getContext(), "数据更新成功");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
                    }

                }
        ) {
        };
        // 20-second timeout, no retries and a backoff multiplier of 1, so a slow or failed request
        // reports the network error at once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1F));
        requestQueue.add(stringRequest);
    }

    private void parseObjectNew(String jsonString) {
        Gson gson = new Gson();
        // Replaces the shared entity that the adapter and click handlers read, so rows and click
        // positions always refer to the latest response.
        pCmElectricalSafetyViewEntity = gson.fromJson(jsonString, PCmElectricalSafetyViewEntity.class);
        int code = pCmElectricalSafetyViewEntity.getCode();
        // Code 9 shows the logged-in-elsewhere dialog, but setData still runs below.
        if (code == 9) {
            showdialog(getActivity());
        }
        // Triggers notifyDataSetChanged; the row count then comes from the shared entity's code
        // and list.
        adapter.setData(pCmElectricalSafetyViewEntity.getCheckitems());
    }
    private class MyAdapter extends BaseAdapter {
        /**
         * Stored by setData, but getCount and getView read the fragment's shared entity rather
         * than this list.
         */
        List<PCmElectricalSafetyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<PCmElectricalSafetyViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (pCmElectricalSafetyViewEntity != null) {
                // Rows appear only when the latest response has code 1; any other code, such as 9,
                // leaves the list empty.
                if (pCmElectricalSafetyViewEntity.getCode() == 1){
                    return pCmElectricalSafetyViewEntity.getCheckitems().size();
                }
                else
                    return 0;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem always returns null and getItemId always returns 0, so click handling
            // indexes the shared entity directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        class ViewHolder {
            TextView rl1_tvleft;
            TextView rl1_tvcenter;
            TextView rl1_tvright;
            TextView rl2_tvleft;
            TextView rl2_tvright;
            TextView rl3_tvleft;
            TextView rl3_tvright;
            TextView rl4_tvleft;
            TextView rl4_tvright;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard view holder: lookups run once per inflated row, and recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragmentform_itemlcr4, null);
                holder.rl1_tvleft =  convertView.findViewById(R.id.rl1_tvleft);
                holder.rl1_tvcenter = convertView.findViewById(R.id.rl1_tvcenter);
                holder.rl1_tvright =  convertView.findViewById(R.id.rl1_tvright);
                holder.rl2_tvleft = convertView.findViewById(R.id.rl2_tvleft);
                holder.rl2_tvright =  convertView.findViewById(R.id.rl2_tvright);
                holder.rl3_tvleft = convertView.findViewById(R.id.rl3_tvleft);
                holder.rl3_tvright =  convertView.findViewById(R.id.rl3_tvright);
                holder.rl4_tvleft =  convertView.findViewById(R.id.rl4_tvleft);
                holder.rl4_tvright =  convertView.findViewById(R.id.rl4_tvright);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (pCmElectricalSafetyViewEntity != null) {
                holder.rl1_tvleft.setText("系统名称:");
                holder.rl1_tvcenter.setText(pCmElectricalSafetyViewEntity.getCheckitems().get(position).getSystem());
                holder.rl1_tvright.setText(pCmElectricalSafetyViewEntity.getCheckitems().get(position).getFrmno());
                holder.rl2_tvleft.setText("配电室:");
                String str = pCmElectricalSafetyViewEntity.getCheckitems().get(position).getPdsname();
                // A limit of -1 keeps trailing empty entries; only the first distribution room is
                // shown, so "R1&#R2" displays "R1".
                String[] strs = str.split(regString,-1);
                List<String> s = new ArrayList<>();
                s= Arrays.asList(strs);
                holder.rl2_tvright.setText(s.get(0));
                holder.rl3_tvleft.setText("设备盘号:");
                String sbstr = pCmElectricalSafetyViewEntity.getCheckitems().get(position).getSbno();
                String[] sbstrs = sbstr.split(regString,-1);
                List<String> sbs = new ArrayList<>();
                sbs= Arrays.asList(sbstrs);
                String str1 = pCmElectricalSafetyViewEntity.getCheckitems().get(position).getPno();
                String[] strs1 = str1.split(regString,-1);
                List<String> s1 = new ArrayList<>();
                s1= Arrays.asList(strs1);
                String string= "";
                // Pairs each sbno entry with the pno entry at the same index, joined by commas.
                // For example, sbno "A&#B" and pno "1&#2" give "A/1,B/2". The first pair always
                // contains "/", so later pairs are appended after it.
                for (int i=0;i<sbs.size();i++){
                    if (TextUtils.isEmpty(string)){
                        string = sbs.get(0)+"/"+s1.get(0);
                    }
                    else {
                        string = string+","+sbs.get(i)+"/"+s1.get(i);
                    }
                }
                holder.rl3_tvright.setText(string);
                holder.rl4_tvleft.setText("处理说明:");
                // Shows the description with each "&#" delimiter replaced by a comma.
                holder.rl4_tvright.setText(pCmElectricalSafetyViewEntity.getCheckitems().get(position).getDescription().replace(regString,repString));
            }

            return convertView;
        }
    }

    /**
     * Uses the given activity as context for both the dialog and the login intent; parseObjectNew
     * passes getActivity.
     */
    public void  showdialog(Activity activity){
        AlertDialog.Builder builder =new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog before opening the login page; this fragment is left in place
                // beneath it.
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
