package com.example.achcoasystemad.Activity.Base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Fragment.HomeFragment;
import com.example.achcoasystemad.Fragment.WorkFragment;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部两个标签，“首页”（公告与问卷）和“工作”（各业务入口）。
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<String> title = new ArrayList<>();
        List<Fragment> fragment = new ArrayList<>();
        title.add(getString(R.string.tab_home));
        fragment.add(new HomeFragment());
        title.add(getString(R.string.tab_work));
        fragment.add(new WorkFragment());
        MyViewPagerTabAdapter.addTab((TabLayout) findViewById(R.id.mTabLayout), (ViewPager) findViewById(R.id.mViewPager),
                fragment, title, getSupportFragmentManager());
    }
}
