/*
 * Lets a user act on one step of an electrical cut-off form ("切电单") or power-on form ("送电单").
 * initial reads the form's data from the launching intent, shows the device row chosen by
 * "number", and wires the click listeners. A camera photo is turned upright, scaled to 640 pixels
 * wide, written to a file and shown through Glide. It must then be sent by uploadImg before
 * checkForm lets setForm post the form. State is shared through filepathLocal, isUploadImage,
 * imageUrl and the reused request map, and through static fields on F that carry the photo path
 * and the chosen signer to and from other screens.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Activity.Common.ShowImageActivity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Entity.CreatFormEntity;
import com.example.achcoasystemad.Entity.GetDeptManagersEntity;
import com.example.achcoasystemad.Entity.PCmaint.ImageResultEntity;
import com.example.achcoasystemad.Fragment.Fragment_PCmElectricalSafety;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomMenu;
import com.example.achcoasystemad.Utils.ClearEditText;
import com.example.achcoasystemad.Utils.EquipmentUtil;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 电气安全单：编辑表单
 */
public class ElectricalSafetyFormEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_back)
    LinearLayout btBack;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame0)
    FrameLayout toolbarRightFrame0;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.iv_take)
    ImageView ivTake;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.bt_upload)
    Button btUpload;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_signflow)
    ClearEditText tvSignflow;
    @BindView(R.id.di_sign)
    View diSign;
    @BindView(R.id.iv_signflow)
    ImageView ivSignflow;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_pdsname)
    TextView tvPdsname;
    @BindView(R.id.tv_pno)
    TextView tvPno;
    @BindView(R.id.tv_sbnumber)
    TextView tvSbnumber;
    @BindView(R.id.tv_sbname)
    TextView tvSbname;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.ib)
    ImageView ib;
    @BindView(R.id.bt_apply)
    Button btApply;

    /**
     * Request parameters shared by getCompanyTableName and setForm. setForm adds to this same map,
     * so the empno, costCenter, OU1 and tableName entries put in at start are sent again with the
     * form.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Holds whichever progress dialog was shown last, either the upload one or the submit one; the
     * matching callbacks dismiss it.
     */
    private ProgressDialog proDialog;
    private CreatFormEntity creatFormEntity;
// 从上一个activity传过来的数据
    String formName;//表单名称
    String frmNo;
    String key;//表单key
    String number;//表单流程的位置
    String operate;//表单流程的操作
    String scanResult;//二维码扫描结果
    String scankey;//key列表
    String pdsname,pno,sbnumber,sbname,beizhu,system;//后面几个是对应的设备id列表
// 分开这几个字符串，形成设备id列表
    String regString="&#";
    /**
     * These lists are replaced by Arrays.asList views, which have a fixed size: add or remove on
     * them throws UnsupportedOperationException.
     */
    List<String> scankeyList=new ArrayList<>();
    List<String> pdsnameList=new ArrayList<>();
    List<String> pnoList=new ArrayList<>();
    List<String> sbnumberList=new ArrayList<>();
    List<String> sbnameList=new ArrayList<>();
    List<String> beizhuList=new ArrayList<>();
    List<String> operateList=new ArrayList<>();


    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Request codes for startActivityForResult; onActivityResult tells the sign screen and the
     * camera apart by these values.
     */
    private final int SIGN = 2;
    private final int PICK = 1;

    private CompanyTableNameEntity companyTableNameEntity;

    /**
     * The camera writes its full-size photo to this one name under mImagePath, so each new shot
     * replaces the previous raw file.
     */
    private String filename = "checkimage.png"; // sdcard下拍照保存的文件名
    /**
     * Stays null until a photo has been processed. The upload button, the image preview and
     * checkForm all refuse to proceed while it is null.
     */
    private String filepathLocal ;
    String fileName = ""; // 图片名
    private File mImagePath = Environment.getExternalStorageDirectory();


    /**
     * Set to true only by a successful uploadImg response. It is reset to false after each new
     * photo, so an earlier upload never counts for a newer picture.
     */
    private Boolean isUploadImage = false;//是否已经上传照片
    private String url = Services_Interface.imageurl;
    private String imageUrl="";//图片服务器返回的网址
    /**
     * Bound to the main looper so Glide loads are posted to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());//控制显示图片
    private GetDeptManagersEntity getDeptManagersEntity;
    /**
     * Starts as null; afterTextChanged reads it through Boolean.TRUE.equals, so null simply counts
     * as not armed.
     */
    private Boolean islMaxCount;//用来控制备注栏字数提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_form_edit);
        ButterKnife.bind(this);
        // initial must run before the company-name request, because it reads the intent and builds
        // the device lists that the screen shows.
        initial();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clears any signer left in F.zbzgdeptflow_form, so that a SIGN result copies only a value
        // chosen during this screen's visit into tvSignflow.
        F.zbzgdeptflow_form="";

        getCompanyTableName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (F.showfilepath.equals("")){
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  Glide.with(ElectricalSafetyFormEditActivity.this).load(F.showfilepath).into(image);
                              }
                          });
        }
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        //获取从上一个页面列表传过来的值
        Intent intent = getIntent();
        //获取从上一个页面列表传过来的值
        String TypeString = intent.getStringExtra("EXTRA_MESSAGE");
        // The intent must carry the fragment's EXTRA_MESSAGE marker. Without it nothing is wired,
        // and a blocking dialog leaves the screen.
        if (TypeString != null && TypeString.equals(Fragment_PCmElectricalSafety.EXTRA_MESSAGE)) {
                //操作：判断该表单是否是当前的操作状态
                operate = intent.getStringExtra("operate");
                // The operate extra holds one flag per step, separated by "&#". As with any
                // String.split, trailing empty pieces are dropped, so "1&#" gives just ["1"].
                operateList= Arrays.asList(operate.split(regString));
                // 操作，判断是否有权限处理该表单
                if (countOf(operateList,"1")==operateList.size()-1){
                    llSign.setVisibility(View.VISIBLE);
                    diSign.setVisibility(View.VISIBLE);
                    // The signer field cannot be typed into; its text comes only from the sign
                    // screen's result in onActivityResult.
                    tvSignflow.setFocusable(false);
                    tvSignflow.setFocusableInTouchMode(false);
                    tvSignflow.setKeyListener(null);
                }else{
                    llSign.setVisibility(View.GONE);
                    diSign.setVisibility(View.GONE);
                }
                //知会主管
                F.zbzgdeptflow=intent.getStringExtra("zbzgdeptflow");
                setToolbarTitle(intent.getStringExtra("Frmno"));
                frmNo=intent.getStringExtra("Frmno");
                // Any "form" value other than "frmMain" is treated as the power-on form with key
                // "2"; key is later sent by setForm.
                if (intent.getStringExtra("form").equals("frmMain")) {
                    formName = "切电单";
                    key = "1";
                    tvTableName.setText(formName);
                } else {
                    formName = "送电单";
                    key = "2";
                    tvTableName.setText(formName);
                }
                scanResult = intent.getStringExtra("scanResult");
                scankey=intent.getStringExtra("scankey");
                scankeyList= Arrays.asList(scankey.split(regString));
                number = intent.getStringExtra("number");
                system=intent.getStringExtra("system");
                pdsname=intent.getStringExtra("pdsname");
                pno=intent.getStringExtra("pno");
                sbnumber=intent.getStringExtra("sbnumber");
                sbname=intent.getStringExtra("sbname");
                beizhu=intent.getStringExtra("beizhu");
                // pdsname,pno,sbnumber,sbname,beizhu各项的列表使用regString隔开
                String[] pdsnameArray=pdsname.split(regString);
                String[] pnoArray=pno.split(regString);
                String[] sbnumberArray=sbnumber.split(regString);
                String[] sbnameArray=sbname.split(regString);
                String[] beizhuArray=beizhu.split(regString);
                pdsnameList= Arrays.asList(pdsnameArray);
                pnoList=Arrays.asList(pnoArray);
                sbnumberList= Arrays.asList(sbnumberArray);
                sbnameList=Arrays.asList(sbnameArray);
                beizhuList=Arrays.asList(beizhuArray);

                tvSystem.setText(system);
                // number is a zero-based index into each list. For example, number "1" with
                // pdsname "A&#B" shows "B". Each list needs more than number entries, or get
                // throws IndexOutOfBoundsException.
                tvPdsname.setText(pdsnameList.get(Integer.parseInt(number)));
                tvPno.setText(pnoList.get(Integer.parseInt(number)));
                tvSbnumber.setText(sbnumberList.get(Integer.parseInt(number)));
                tvSbname.setText(sbnameList.get(Integer.parseInt(number)));
                tvBeizhu.setText(beizhuList.get(Integer.parseInt(number)));
                // Keeps the character counter under the description box up to date as the user
                // types.
                TextChange textChange=new TextChange();
                etDescription.addTextChangedListener(textChange);
                // Each view gets its own listener instance; onMultiClick then picks the action by
                // view id.
                ivTake.setOnClickListener(new MyOnClickListener());
                image.setOnClickListener(new MyOnClickListener());
                ivSignflow.setOnClickListener(new MyOnClickListener());
                btUpload.setOnClickListener(new MyOnClickListener());
                btApply.setOnClickListener(new MyOnClickListener());
        } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("切送电表单信息获取失败，请重试");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                builder.create().show();
        }


    }
    /**
     * Counts the entries that equal s exactly, comparing case by case with equals. An empty list
     * returns 0.
     */
    public static int countOf(List<String> list, String s){
        int count = 0;
        for(String i:list){
            if(i.equals(s)){
                count ++;
            }
        }
        return count;
    }

    /**
     * Routes clicks on the apply, upload, image, signer and camera views. The intent field is
     * reused for whichever screen the click opens.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        Intent intent;//意图
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.bt_apply:
                    checkForm();
                    break;
                case R.id.bt_upload:
                    // An upload needs a photo that has already been taken and processed into
                    // filepathLocal.
                    if (filepathLocal == null) {
                        ToastUtil.show(ElectricalSafetyFormEditActivity.this, "请先拍照，再点击上传");
                        return;
                    }
                    // The dialog is shown before the asynchronous upload starts, and both
                    // uploadImg callbacks dismiss it.
                    proDialog = ProgressDialog.show(ElectricalSafetyFormEditActivity.this, "提示", "照片上传中...");
                    // Clearing the address first means a failed retry cannot leave the address
                    // from an earlier upload in place.
                    imageUrl = "";
                    uploadImg(filepathLocal);
                    break;
                case R.id.image:
                    // The preview only opens once a photo exists. F.phototype is set to "1" before
                    // ShowImageActivity starts.
                    if (filepathLocal != null){
                        F.phototype = "1";
                        intent = new Intent(ElectricalSafetyFormEditActivity.this, ShowImageActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_signflow:
                    // Opened for result with SIGN; on RESULT_OK, onActivityResult copies
                    // F.zbzgdeptflow_form into the signer field.
                    intent = new Intent(ElectricalSafetyFormEditActivity.this, ElectricalSafetySignActivity.class);
                    startActivityForResult(intent, SIGN);
                    break;
                case R.id.iv_take:
                    BottomMenu menu = new BottomMenu(ElectricalSafetyFormEditActivity.this);
                    menu.setButtonTitle("拍照记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    menu.setButton1("拍照", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This only asks for write access when it is missing and does not wait
                            // for the answer; the camera check below runs straight away.
                            verifyStoragePermissions(ElectricalSafetyFormEditActivity.this);
                            // Camera access is checked first, then read access to storage. Each
                            // missing permission is requested with its own code and the camera is
                            // not opened. After both are granted, the user taps "拍照" again.
                            if (ActivityCompat.checkSelfPermission(ElectricalSafetyFormEditActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(ElectricalSafetyFormEditActivity.this, Manifest.permission.CAMERA)) {
                                    Toast.makeText(ElectricalSafetyFormEditActivity.this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_SHORT).show();
                                }
                                ActivityCompat.requestPermissions(ElectricalSafetyFormEditActivity.this, new String[]{Manifest.permission.CAMERA}, 11003);
                            } else {
                                if (ActivityCompat.checkSelfPermission(ElectricalSafetyFormEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(ElectricalSafetyFormEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(ElectricalSafetyFormEditActivity.this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_SHORT).show();
                                    }
                                    ActivityCompat.requestPermissions(ElectricalSafetyFormEditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11004);
                                }else {
                                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	//设置意图为拍照
                                    // The empty file is created when missing, and its Uri goes in
                                    // EXTRA_OUTPUT, so the camera writes the full-size photo there
                                    // instead of returning a thumbnail in the result intent.
                                    File temp = new File(mImagePath, filename);
                                    if(!temp.exists()){
                                        try {
                                            temp.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                                    startActivityForResult(intent, PICK);		//开启意图
                                    // The menu closes only on the path that actually launches the
                                    // camera; while permissions are missing it stays open.
                                    menu.hide();
                                }

                            }

                        }
                    });
                    // Only the single "拍照" action is offered in the bottom menu.
                    menu.setButton2IsShow(false);
                    menu.show();
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PICK:
                // The returned intent is not read, because with EXTRA_OUTPUT the photo is already
                // in mImagePath/filename.
                if (resultCode == RESULT_OK) {
                    //将相机摄取照片根据手机方向根据最大宽度尺寸640进行压缩，存入上传目录里
                    Bitmap bitmap = BitmapFactory.decodeFile(mImagePath + "/" + filename);	//读取相机拍摄的照片
                    //将照片旋转正
                    int degree = readPictureDegree(mImagePath + "/" + filename);
                    //大图像缩小压缩
                    bitmap = ResizeBitmap(bitmap , 640);
                    // The order matters here. The EXIF angle is read from the original file, and
                    // ResizeBitmap recycles the decoded bitmap and returns a 640-wide copy.
                    // compressImage then rotates that copy and writes a new timestamped file.
                    ElectricalSafetyFormEditActivity.verifyStoragePermissions(ElectricalSafetyFormEditActivity.this);
                    File s = compressImage(bitmap, degree);
                    // rotateBitmap may already have recycled this bitmap; recycleBitmap skips
                    // bitmaps that are already recycled, so this call is then a no-op.
                    ElectricalSafetyFormEditActivity.recycleBitmap(bitmap);

                    // The processed file's path goes both into filepathLocal, which the upload and
                    // checks use, and into F.showfilepath, which onResume also reads.
                    filepathLocal = s.toString();
                    F.showfilepath = filepathLocal;
                    mHandler.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          Glide.with(ElectricalSafetyFormEditActivity.this).load(F.showfilepath).into(image);
                                      }
                                  });
                    // A fresh photo must be uploaded again before checkForm will accept it.
                    isUploadImage = false;
                }
                break;
            // Copies the signer chosen on the sign screen. With no break here, control reaches
            // default, which only breaks.
            case SIGN:
                if (resultCode == RESULT_OK){
                    tvSignflow.setText(F.zbzgdeptflow_form);
                }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // While write access is still missing, the same storage prompt is requested again with
            // the same code.
            case REQUEST_EXTERNAL_STORAGE:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this ,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
                }
                break;
            // For 11003 (camera) and 11004 (read storage), a grant leads to startQrCode, which
            // asks for any remaining permission; it does not open the camera.
            case 11003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startQrCode();
                } else {
                    Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case 11004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startQrCode();
                } else {
                    Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the first of camera and read-storage access that is still missing, using codes
     * 11003 and 11004. When both are held it does nothing.
     */
    private void startQrCode() {
        // 申请权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11003);
        }else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11004);
            }
        }
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Returns 0 for normal orientation, for any tag other than the three rotations (such as a
        // mirrored one), and when the file cannot be read. For example, ORIENTATION_ROTATE_90
        // gives 90.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     * @param bm 需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(int degree,Bitmap bm) {
        // Builds a rotated copy of bm. If createBitmap runs out of memory, or returns bm itself,
        // the original comes back unrotated and is not recycled. Otherwise bm is recycled, so
        // callers must use only the returned bitmap.
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * 上传图片到图片服务器
     * @param filePath 本地图片路径
     */
    public void uploadImg(final String filePath){
        // A new client is built for each upload, with 10-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), fileBody); //局部表单
        MultipartBody body = builder.build();
        // The call is queued asynchronously; OkHttp runs both callbacks on a background thread, so
        // toasts are posted back with runOnUiThread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Failure clears the address and the upload flag, so checkForm keeps blocking
                // submission. onResponse also routes bad answers here.
                imageUrl = "";
                isUploadImage = false;
                proDialog.dismiss();
                // OkHttp 在后台线程回调：提示回到主线程显示
                runOnUiThread(() -> ToastUtil.show(ElectricalSafetyFormEditActivity.this, "照片上传失败"));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is kept in msg. A non-2xx status skips
                // parsing and yields null.
                final String msg = response.body().string();
                Gson gson = new Gson();
                ImageResultEntity imageResultEntity = response.isSuccessful() ? gson.fromJson(msg, ImageResultEntity.class) : null;
                // An error status, an empty body or one without an address is a failed upload.
                if (imageResultEntity == null || imageResultEntity.getHttpUrl() == null) {
                    onFailure(call, new IOException("image server answered " + response.code()));
                    return;
                }
                imageUrl = "http://" + imageResultEntity.getHttpUrl();
                isUploadImage = true;
                proDialog.dismiss();
                runOnUiThread(() -> ToastUtil.show(ElectricalSafetyFormEditActivity.this, "照片上传成功"));
            }
        });
    }


    /**
     * 将图片宽度缩放到指定尺寸，高度按比例调整
     *
     * @param bitmap  bitmap
     * @param newSize 设成的尺寸
     */
    public static Bitmap ResizeBitmap(Bitmap bitmap, int newSize) {
        // Scales the width to newSize and the height by the same ratio, truncated to an int. For
        // example, 4000x3000 at 640 gives h = (int)(0.75 * 640) = 480, a 640x480 result. 3000x4000
        // gives 640x853. Smaller images are scaled up. The source bitmap is recycled.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float hhh = height;
        float www = width;
        int w;
        int h;
        w = newSize;
        float f = 0;
        f = (int) ((hhh / www) * newSize);
        h = (int) f;
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        // 取得想要缩放的matrix參數
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
        bitmap.recycle();
        return newbm;
    }
    /**
     * Prompts for both read and write storage access only when write access is missing. The answer
     * arrives later in onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            //If don't have permission so prompt the user.
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
    /**
     * Rotates the image, then encodes it as PNG; Android ignores the quality value for lossless
     * PNG. While the result is over 800 KB, it re-encodes as JPEG at quality 90, 80 and so on.
     * With integer division, the first length that loops is 801 * 1024 = 820,224 bytes.
     */
    public static File compressImage(Bitmap image, int degree) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap degreeBitmap = rotateBitmap(degree, image);
        int options = 100;
        degreeBitmap.compress(Bitmap.CompressFormat.PNG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中(100表示不压缩，而压缩后的数据存放到baos中)
        // 循环判断如果压缩后图片是否大于800kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 800) {
            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            options -= 10;// 图片质量每次减少10
            degreeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 按质量options压缩
        }
        // The output name is a timestamp to the second with a ".png" suffix, whatever format was
        // last written. Two photos saved within the same second share a name, and the later one
        // replaces the earlier file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String str = "/" + simpleDateFormat.format(date) + ".png";
        File file = new File(Environment.getExternalStorageDirectory(), str);
        FileOutputStream fos;
        // Write errors are only printed, and the File is returned either way.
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
        //释放资源
        recycleBitmap(degreeBitmap);
        return file;
    }

    /**
     * Accepts any number of bitmaps and skips null ones and ones already recycled.
     */
    public static void recycleBitmap(Bitmap... bmps) {
        if (bmps == null) {
            return;
        }
        for (Bitmap bmp : bmps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * 确认提交表单
     */
    private void checkForm() {
        // The checks run in order: a photo was taken, it was uploaded, and the trimmed description
        // is not empty. The first check that fails shows its toast and stops.
        if (filepathLocal == null){
            ToastUtil.show(this, "请先拍照，再点击上传");
            return;
        }
        if (!isUploadImage){
            ToastUtil.show(this, "请点击上传照片");
            return;
        }
        String description = etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(description)){
            ToastUtil.show(this, "请填写处理说明");
            return;
        }
        //获取从上一个页面列表传过来的值
        Intent intent = getIntent();
        //获取从上一个页面列表传过来的值
        String TypeString = intent.getStringExtra("EXTRA_MESSAGE");
        // The intent is read again here, and the same operate rule as in initial decides whether a
        // reviewer is required. If the marker is missing, nothing is sent.
        if (TypeString != null && TypeString.equals(Fragment_PCmElectricalSafety.EXTRA_MESSAGE)) {
                //操作：判断该表单是否是当前的操作状态
                operate = intent.getStringExtra("operate");
                operateList= Arrays.asList(operate.split(regString));
                // 操作，判断是否有权限处理该表单
                if (countOf(operateList,"1")==operateList.size()-1){
                    String nextSigner = tvSignflow.getText().toString().trim();
                    if (TextUtils.isEmpty(nextSigner)){
                        ToastUtil.show(this, "请挑选复核人员");
                        return;
                    }
                    setForm(nextSigner);

                } else {
                    setForm("");
                }
        }

    }
    /**
     * 获取单位表单名称
     */
    private void getCompanyTableName() {
        // The company name is looked up by employee number, cost center, OU1 and the
        // electrical-safety table name.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_PCmEle);

        RequestQueue mQueue = HttpUtil.getRequestQueue(this);
        // The parameters are handed to HttpUtil.getRequestUrl together with the endpoint, and the
        // request is sent as a POST.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseObjectNew0(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ElectricalSafetyFormEditActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                builder.create().show();
            }
        });
        //初始化请求超时
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }
    /**
     *
     * @param response 接口返回值
     * 解析数据
     */
    private void parseObjectNew0(String response) {
        Gson gson = new Gson();
        // Code 1 shows the company name. Any other code shows a blocking dialog whose button
        // leaves the screen.
        companyTableNameEntity = gson.fromJson(response, CompanyTableNameEntity.class);
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.string_getCompanyTableName_fail));
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }
    }
    /**
     * 提交表单
     */
    public void setForm(String nextSigner) {

        //设置参数
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("key",key);//表单key
        map.put("frmNo",frmNo);//流程编码
        map.put("mage",imageUrl);//图片
        map.put("description", etDescription.getText().toString());//表单处理备注
        // The step sent is the next one, one past the current zero-based index. For example,
        // number "0" is sent as "1".
        map.put("number",String.valueOf(Integer.parseInt(number)+ 1));//流程步骤
        map.put("nextSigner",nextSigner);
        //上传手机型号，系统
        map.put("PhoneAppType", "Android");
        map.put("PhoneDeviceBrand", EquipmentUtil.getDeviceBrand());
        map.put("PhoneSystemModel", EquipmentUtil.getSystemModel());
        map.put("PhoneSystemDevice", EquipmentUtil.getSystemDevice());
        map.put("PhoneSystemVersion", EquipmentUtil.getSystemVersion());

        // Dismissed by either Volley callback before the response is parsed.
        proDialog = ProgressDialog.show(this, "", "数据加载中");
        RequestQueue mQueue = HttpUtil.getRequestQueue(this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.pcm_EletricalSafety_setFormDY, map),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        proDialog.dismiss();
                        parseObjectNew(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        proDialog.dismiss();
                        ToastUtil.show(ElectricalSafetyFormEditActivity.this, getString(R.string.network_unavailable1));
                    }
                }) {
        };

        //初始化请求超时
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same 20-second, no-retry policy as the company-name request.
        mQueue.add(request);
    }
    /**
     *
     * @param response 接口返回值
     * 解析数据
     */
    private void parseObjectNew(String response) {
        // Code 1 shows the server message, and its button leaves the screen. Code 9 shows the
        // login prompt. Any other code shows the message as a toast.
        Gson gson = new Gson();
        creatFormEntity = gson.fromJson(response, CreatFormEntity.class);
        if (creatFormEntity.getCode() == 1) {
            proDialog.dismiss();
            btApply.setKeyListener(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage(creatFormEntity.getMsg());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        }else if (creatFormEntity.getCode() == 9){
            proDialog.dismiss();
            showdialog(this);
        }else {
            proDialog.dismiss();
            ToastUtil.show(this, creatFormEntity.getMsg());
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each ACTION_DOWN, the keyboard is hidden when the tap lands outside the focused
        // EditText; the touch itself is still passed on normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Compares the touch with the focused EditText's bounds in window coordinates. The edges count
     * as outside, so a touch exactly on an edge hides the keyboard. A null or non-EditText focus
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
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
     * 异地登录提醒，确认后跳转到登录页
     * @param activity
     */
    public void showdialog(Activity activity)
    {
        // The confirm button opens the login screen. This activity is not finished, and the dialog
        // can still be cancelled with back.
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Updates the "n/45" counter after each edit. The limit toast needs the length to pass through
     * 44 first.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing the 44th character arms the flag, and the 45th shows the toast
            // and disarms it. A paste that jumps from 43 to 45 shows nothing.
            int nums = etDescription.length();
            idEditorDetailFontCount.setText(nums + "/45");
            if (nums == 44){
                islMaxCount = true;
            }
            if (nums == 45 && Boolean.TRUE.equals(islMaxCount)){
                ToastUtil.show(ElectricalSafetyFormEditActivity.this, getString(R.string.string_editor_detail_input_limit));
                islMaxCount = false;
            }
        }
    }
}
