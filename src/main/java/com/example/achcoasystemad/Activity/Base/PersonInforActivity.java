/*
 * Shows a person's profile fields: name, company, department, employee number and phone. When the
 * screen is opened from CommonSignFlowActivity or CommonAgentActivity, the values come from the
 * intent's extras and phone is left blank. Otherwise they come from fields in F. Extension phone
 * and email are empty in both cases.
 */
package com.example.achcoasystemad.Activity.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;

public class PersonInforActivity extends BaseActivity {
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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.setting_1)
    LinearLayout setting1;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.setting_2)
    LinearLayout setting2;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.setting_3)
    LinearLayout setting3;
    @BindView(R.id.tv_empno)
    TextView tvEmpno;
    @BindView(R.id.setting_4)
    LinearLayout setting4;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.setting_5)
    LinearLayout setting5;
    @BindView(R.id.tv_extphone)
    TextView tvExtphone;
    @BindView(R.id.setting_6)
    LinearLayout setting6;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.setting_7)
    LinearLayout setting7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_infor);
        ButterKnife.bind(this);
        initial();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.setting_1));

        Intent intent = getIntent();
        // A missing extra gives null, which falls through to the F branch, as does any caller
        // marker other than the two checked.
        String message = intent.getStringExtra("EXTRA_MESSAGE");
        if (message != null && (message.equals(CommonSignFlowActivity.EXTRA_MESSAGE) || message.equals(CommonAgentActivity.EXTRA_MESSAGE))) {
            // An absent extra key yields null, which TextView shows as empty text.
            tvName.setText(intent.getStringExtra("SAtvName"));
            tvCompany.setText(intent.getStringExtra("SAtvOu1"));
            tvDept.setText(intent.getStringExtra("SAtvOu2"));
            tvEmpno.setText(intent.getStringExtra("SAtvJobnumber"));
            // Those callers pass no phone, so it is cleared rather than showing the number held in
            // F.
            tvPhone.setText("");
            tvExtphone.setText("");
            tvEmail.setText("");
        } else {
            // The fallback reads the values held in F, so the phone shown is the same F.phone that
            // NotesPwdlockoutActivity writes.
            tvName.setText(F.usernname);
            tvCompany.setText(F.ou1);
            tvDept.setText(F.ou2);
            tvEmpno.setText(F.empno);
            tvPhone.setText(F.phone);
            tvExtphone.setText("");
            tvEmail.setText("");
        }
    }
}
