/*
 * Shows HR attendance records in four tabs of a ViewPager, and opens HRpaCQFormActivity from an
 * apply label in the toolbar. onCreate sets the shared tab layout, binds the views, builds the
 * toolbar through initial, and attaches the click listener. It then creates one Fragment_HRpaCQ
 * per tab title and passes both lists to MyViewPagerTabAdapter.addTab. The order matters because
 * initial and the listeners use fields that exist only after binding.
 */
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
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.example.achcoasystemad.Fragment.Fragment_HRpaCQ;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HRpaCQActivity extends BaseActivity {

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
        // Must come after setContentView, because binding searches the decor view, which holds the
        // layout only once it is set.
        ButterKnife.bind(this);

        initial();

        btBack.setOnClickListener(new MyOnClickListener());
        toolbarRightFrame.setOnClickListener(new MyOnClickListener());

        //标题
        mTitle = new ArrayList<>();
        // Tab titles, in order: pending sign-off, archived, returned, and my attendance.
        mTitle.add("签核中");
        mTitle.add("已归档");
        mTitle.add("已退回");
        mTitle.add("我的出勤");

        //fragment
        mFragment = new ArrayList<>();
        // The loop builds one fragment per title, so both lists have the same length and matching
        // order. The argument is the one-based tab position, so the fourth tab, my attendance,
        // gets 4.
        for(int i=0; i<mTitle.size(); i++) {
            mFragment.add(Fragment_HRpaCQ.newInstance(i+1));
        }

        //绑定adapter
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.HRpaCQ_title_short));
        // The apply label is a plain TextView placed in the right toolbar frame. Clicks are
        // handled on the frame itself, bound as toolbarRightFrame, not on this label.
        TextView tv_toolbarRightApply = new TextView(activity);
        tv_toolbarRightApply.setText(R.string.common_apply);
        tv_toolbarRightApply.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tv_toolbarRightApply);
    }

    private class MyOnClickListener extends OnMultiMinClickListener {
        @Override
        public void onMultiClick(View v) {
            // Dispatches on the clicked view's id, so one listener class serves both the back
            // button and the apply frame; clicks on other ids do nothing.
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.toolbarRightFrame:
                    Intent intent = new Intent(HRpaCQActivity.this, HRpaCQFormActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

}
