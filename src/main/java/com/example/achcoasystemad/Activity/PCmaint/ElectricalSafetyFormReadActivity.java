/*
 * Shows a read-only form whose rows arrive in the launching intent as strings joined with a
 * separator. onCreate binds the views and sets up the toolbar. getData then checks the intent's
 * marker, splits each multi-row extra into parallel lists indexed by row, and hands them to an
 * inner RecyclerView adapter; if the check fails, a dialog leaves the screen. The adapter reads
 * those lists by position, opens a tapped photo in ShowImageActivity through shared fields of F,
 * and offers to dial the number at the end of a row's remark. A separate POST request fetches the
 * company name for the header.
 */
package com.example.achcoasystemad.Activity.PCmaint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Activity.Common.ShowImageActivity;
import com.example.achcoasystemad.Entity.CompanyTableNameEntity;
import com.example.achcoasystemad.Fragment.Fragment_PCmElectricalSafety;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomOneMenu;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricalSafetyFormReadActivity extends BaseActivity {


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
    @BindView(R.id.tv_tableCompany)
    TextView tvTableCompany;
    @BindView(R.id.tv_tableName)
    TextView tvTableName;
    private MyAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_pdsname)
    TextView tvPdsname;
    /**
     * Values copied from the intent extras in getData; the multi-row ones hold all rows joined by
     * regString.
     */
    String rowcount;
    String system;
    String pdsname;
    String pno;
    String sbnumber;
    String sbname;
    String beizhu;
    String description;
    String mage;
    /**
     * Row separator for the joined extras. String.split treats it as a regular expression, but
     * neither character is special there, so it matches literally.
     */
    String regString = "&#";
    /**
     * Separator inside a row's remark; the text after the last hyphen is used as the number to
     * dial.
     */
    String regbzString = "-";
    private CompanyTableNameEntity companyTableNameEntity;

    /**
     * Parallel per-row lists: the same index in each one describes the same row. They start empty
     * and are replaced in getData by fixed-size lists.
     */
    List<String> pdsnameList = new ArrayList<>();
    List<String> pnoList = new ArrayList<>();
    List<String> sbnumberList = new ArrayList<>();
    List<String> sbnameList = new ArrayList<>();
    List<String> beizhuList = new ArrayList<>();
    List<String> descriptionList = new ArrayList<>();
    List<String> mageList = new ArrayList<>();
    /**
     * Refilled on each tap of a call button with the hyphen-separated parts of that row's remark.
     */
    List<String> phoneNumberList = new ArrayList<>();

    /**
     * Request parameters for getCompanyTableName; kept as a field, so each call overwrites the
     * same four keys.
     */
    Map<String, Object> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_form_read);
        ButterKnife.bind(this);

        // initial sets up the toolbar before getData sets its title from the intent.
        initial();

        getData();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The company-name request starts after the rows are set up, and fills tvTableCompany only
        // when its answer arrives.
        getCompanyTableName();

    }

    @Override
    protected void initial() {

        super.initial();
        initToolbar();
    }


    private void getData() {
        Intent intent = getIntent();
        final String message = intent.getStringExtra("EXTRA_MESSAGE");
        // Only an intent carrying the marker constant from Fragment_PCmElectricalSafety is shown.
        // Any other marker, or none, goes to the failure dialog.
        if (message != null && message.equals(Fragment_PCmElectricalSafety.EXTRA_MESSAGE)) {
            setToolbarTitle(intent.getStringExtra("Frmno"));
            // The form extra picks the heading: "frmMain" selects the first title, and any other
            // value selects the second.
            if (intent.getStringExtra("form").equals("frmMain")){
                tvTableName.setText("切电单");
            }else {
                tvTableName.setText("送电单");
            }
            // rowcount stays as text and is parsed by the adapter's getItemCount.
            rowcount = intent.getStringExtra("rowcount");
            system = intent.getStringExtra("system");
            pdsname = intent.getStringExtra("pdsname");
            pno = intent.getStringExtra("pno");
            sbnumber = intent.getStringExtra("sbnumber");
            sbname = intent.getStringExtra("sbname");
            beizhu = intent.getStringExtra("beizhu");
            description = intent.getStringExtra("description");
            mage = intent.getStringExtra("mage");

            // The -1 limit keeps trailing empty values, so a last row with an empty value keeps
            // its place and every list holds one entry per row.
            String[] temppdsname = pdsname.split(regString, -1);
            // Example: "A&#B&#" splits into "A", "B" and "", three rows. The same index across all
            // the split arrays must describe the same row.
            String[] temppno = pno.split(regString, -1);
            String[] tempsbnumber = sbnumber.split(regString, -1);
            String[] tempsbname = sbname.split(regString, -1);
            String[] tempbeizhu = beizhu.split(regString, -1);
            // An empty description is replaced with a single space, so the list holds one blank
            // entry; a lone value without a separator is the one row's own description.
            if (description.isEmpty()) {
                description = " ";
            }
            String[] tempdescription = description.split(regString, -1);
            // Same rule for image paths: an empty one becomes a blank entry, and the click handler
            // ignores blank paths.
            if (mage.isEmpty()) {
                mage = " ";
            }
            String[] tempmage = mage.split(regString, -1);

            // Arrays.asList wraps the arrays in fixed-size lists; the code below only reads them
            // by index.
            pdsnameList = Arrays.asList(temppdsname);
            pnoList = Arrays.asList(temppno);
            sbnumberList = Arrays.asList(tempsbnumber);
            sbnameList = Arrays.asList(tempsbname);
            beizhuList = Arrays.asList(tempbeizhu);

            descriptionList = Arrays.asList(tempdescription);
            mageList = Arrays.asList(tempmage);

            tvSystem.setText(system);
            // The header shows only the first row's pdsname.
            tvPdsname.setText(pdsnameList.get(0));

            LinearLayoutManager manager = new LinearLayoutManager(this);
            //设置 recyclerview 布局方式为竖直方向
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(manager);
            //设置适配器并且添加数据
            adapter = new MyAdapter(this, mageList);
            rv.setAdapter(adapter);
            //添加分隔线
            DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            rv.addItemDecoration(dividerItem);
        } else{
            // The dialog is not cancelable, so the only way out is its button, which goes back
            // from this screen.
            AlertDialog.Builder dialog = new AlertDialog.Builder(ElectricalSafetyFormReadActivity.this);
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setMessage("切送电表单信息获取失败，请重试");
            dialog.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ElectricalSafetyFormReadActivity.this.onBackPressed();
                        }
                    });

            dialog.create().show();

        }

    }

    /**
     * 图片列表适配器
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>  {
        public static final String EXTRA_MESSAGE = "myAdapter";

        private LayoutInflater mInflater;
        private List<String> mData;
        private Context mContext;

        public MyAdapter(Context context, List<String> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The row's views
            // are looked up once here and cached in the holder, so binding does no lookups.
            View view = mInflater.inflate(R.layout.activity_electrical_safety_form_read_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tvpno = view.findViewById(R.id.tv_pno);
            holder.tvsbnumber = view.findViewById(R.id.tv_sbnumber);
            holder.tvsbname = view.findViewById(R.id.tv_sbname);
            holder.tvbeizhu = view.findViewById(R.id.tv_beizhu);
            holder.tvdescription = view.findViewById(R.id.tv_description);
            holder.imageView = view.findViewById(R.id.image);
            holder.ivcall = view.findViewById(R.id.iv_call);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Each text comes from the same index of the parallel lists, so row n shows the n-th
            // entry of every joined extra.
            holder.tvpno.setText(pnoList.get(position));
            holder.tvsbnumber.setText(sbnumberList.get(position));
            holder.tvsbname.setText(sbnameList.get(position));
            holder.tvbeizhu.setText(beizhuList.get(position));
            holder.tvdescription.setText(descriptionList.get(position));


            // Glide loads the row's image path in the background and sets the result into the
            // holder's ImageView.
            Glide.with(ElectricalSafetyFormReadActivity.this).load(mageList.get(position)).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on each bind, so the captured position always
                    // matches the row the holder currently shows.
                    String path = mageList.get(position);
                    if (path.trim().isEmpty()) {
                        return;
                    }
                    // ShowImageActivity gets the path and type through static fields of F, not
                    // through intent extras, so both must be set before it starts.
                    F.showfilepath = path;
                    F.phototype = "2";
                    Intent intent = new Intent(ElectricalSafetyFormReadActivity.this, ShowImageActivity.class);
                    startActivity(intent);
                }
            });


            holder.ivcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the remark "a-b-12345" splits on "-" into "a", "b" and "12345", and
                    // the last part "12345" is offered. A remark without a hyphen is offered
                    // whole.
                    String phoneintent = beizhuList.get(position);
                    String[] tempphoneintent = phoneintent.split(regbzString, -1);
                    phoneNumberList = Arrays.asList(tempphoneintent);
                    String phone = phoneNumberList.get(phoneNumberList.size() - 1);
                    final BottomOneMenu menu = new BottomOneMenu(ElectricalSafetyFormReadActivity.this);
                    menu.setButton("呼叫：" + phone, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        menu.hide();
                        }
                    });
                    menu.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from the rowcount extra, not from the list sizes. An empty
            // string gives zero rows, non-numeric text makes parseInt throw NumberFormatException,
            // and each call parses the text again.
            if (!rowcount.isEmpty()) {
                return Integer.parseInt(rowcount);
            } else {
                return 0;
            }

        }

        public Object getItem(int position) {
            return null;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvpno;
            TextView tvsbnumber;
            TextView tvsbname;
            TextView tvbeizhu;
            TextView tvdescription;
            ImageView ivcall;
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

    }


    private void getCompanyTableName() {
        // The four parameters come from the shared fields of F: empno, costCenter, ou1 and
        // tableName_PCmEle.
        map.put("empno", F.empno);
        map.put("costCenter", F.costCenter);
        map.put("OU1", F.ou1);
        map.put("tableName", F.tableName_PCmEle);
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // HttpUtil builds the URL from the service constant and map, and the request is sent as
        // POST. Volley delivers the reply to parseObjectNew0 on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.getCompanyTableName, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                parseObjectNew0(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The screen may have been left while the request ran: no dialog on a finished screen.
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(ElectricalSafetyFormReadActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
                dialog.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                dialog.create().show();
            }
        });
        // 20 * 1000 sets a 20000 ms timeout, and 0 retries means a single timeout goes straight to
        // the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void parseObjectNew0(String result) {
        Gson gson = new Gson();
        // The JSON reply is mapped to CompanyTableNameEntity. Code 1 means success and shows the
        // company name; any other code shows the same failure dialog as a network error.
        companyTableNameEntity = gson.fromJson(result, CompanyTableNameEntity.class);
        if (companyTableNameEntity.getCode() == 1) {
            tvTableCompany.setText(companyTableNameEntity.getCompanyname());
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ElectricalSafetyFormReadActivity.this);
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setMessage(getString(R.string.string_getCompanyTableName_fail));
            dialog.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    });
            dialog.create().show();
        }

    }

    /**
     * Warns that the account was logged in on another device. Confirming dismisses the dialog and
     * starts LoginPageActivity; activity serves as the dialog's context and as the intent's
     * source.
     */
    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
