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
import com.example.achcoasystemad.Fragment.Fragment_HrErrand;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 出差单列表：四个标签页，各为一个 Fragment_HrErrand（key 1~4）；标题栏右侧“提交”打开出差单填写页。
 */
public class HrErrandActivity extends BaseActivity {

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
        mTitle.add("我的出差");

        //fragment：key 从 1 开始
        mFragment = new ArrayList<>();
        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(Fragment_HrErrand.newInstance(i + 1));
        }

        //绑定adapter
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.HrErrand_title_short));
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
                    Intent intent = new Intent(HrErrandActivity.this, HrErrandFormActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
