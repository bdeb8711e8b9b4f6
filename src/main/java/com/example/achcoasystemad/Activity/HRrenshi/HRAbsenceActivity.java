package com.example.achcoasystemad.Activity.HRrenshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Fragment.Fragment_HR_Absence;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomMenu;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假申请：四个 Fragment_HR_Absence 标签页（签核中、已归档、已退回、我的请假），
 * 右上“提交”弹出底部菜单，选择填写请假单或公出单。
 */
public class HRAbsenceActivity extends BaseActivity {

    @BindView(R.id.ib) ImageView ib;
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.bt_back) LinearLayout btBack;
    @BindView(R.id.toolbarTitle) TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame) FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0) FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.mTabLayout) TabLayout mTabLayout;
    @BindView(R.id.mViewPager) ViewPager mViewPager;

    private List<String> mTitle;
    private List<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayoutviewpagefragment);
        ButterKnife.bind(this);

        initial();

        btBack.setOnClickListener(new MyOnClickListener());
        toolbarRightFrame.setOnClickListener(new MyOnClickListener());

        //标题
        mTitle = new ArrayList<>();
        mTitle.add("签核中");
        mTitle.add("已归档");
        mTitle.add("已退回");
        mTitle.add("我的请假");

        //fragment：标签顺序即查询 key 1~4（“签核中”显示下一签办，“已退回”可作废）
        mFragment = new ArrayList<>();
        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(Fragment_HR_Absence.newInstance(i + 1));
        }

        //绑定adapter
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.title_hrAbsence));
        TextView tv_toolbarRightApply = new TextView(activity);
        tv_toolbarRightApply.setText(R.string.common_apply);
        tv_toolbarRightApply.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tv_toolbarRightApply);
    }

    private class MyOnClickListener extends OnMultiMinClickListener {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.toolbarRightFrame:
                    continuousClick();
                    break;
            }
        }
    }

    /**
     * 底部菜单：请假单、公出单
     */
    private void continuousClick() {
        BottomMenu menu = new BottomMenu(HRAbsenceActivity.this);
        menu.setButtonTitle("请选择填写表单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        menu.setButton1(getString(R.string.HRAbsence_title_apply), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HRAbsenceActivity.this, HRAbsenceFormActivity.class);
                startActivity(intent);
                menu.hide();
            }
        });
        menu.setButton2(getString(R.string.HRAbsenceGcd_title_apply), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HRAbsenceActivity.this, HRAbsenceGcdFormActivity.class);
                startActivity(intent);
                menu.hide();
            }
        });
        menu.show();
    }
}
