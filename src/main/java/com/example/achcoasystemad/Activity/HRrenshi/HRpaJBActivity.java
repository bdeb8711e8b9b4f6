/*
 * Lists overtime records in four tabs of a ViewPager and lets the user start one of two overtime
 * forms. onCreate sets the shared tab layout, binds the views, builds the toolbar through initial,
 * and attaches the click listener. It then creates one Fragment_HRpaJB per tab title and passes
 * both lists to MyViewPagerTabAdapter.addTab. The apply frame in the toolbar opens a bottom menu,
 * built in continuousClick, which starts HRpaJBSQFormActivity or HRpaJBRBFormActivity.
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
import com.example.achcoasystemad.Fragment.Fragment_HRpaJB;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomMenu;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HRpaJBActivity extends BaseActivity {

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
        // Must follow setContentView, since binding searches the decor view for the ids.
        ButterKnife.bind(this);

        initial();

        btBack.setOnClickListener(new MyOnClickListener());
        toolbarRightFrame.setOnClickListener(new MyOnClickListener());

        //标题
        mTitle = new ArrayList<>();
        // Tab titles, in order: pending sign-off, archived, returned, and my overtime.
        mTitle.add("签核中");
        mTitle.add("已归档");
        mTitle.add("已退回");
        mTitle.add("我的加班");

        //fragment
        mFragment = new ArrayList<>();
        // Fragment arguments are one-based tab positions, so the four titles give 1 through 4 in
        // the same order.
        for(int i=0; i<mTitle.size(); i++) {
            mFragment.add(Fragment_HRpaJB.newInstance(i+1));
        }

        //绑定adapter
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());

    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.HRpanewJB_title_short));
        // The label sits inside toolbarRightFrame, and clicks are handled on that frame, not on
        // the label.
        TextView tv_toolbarRightApply = new TextView(activity);
        tv_toolbarRightApply.setText(R.string.common_apply);
        tv_toolbarRightApply.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tv_toolbarRightApply);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyOnClickListener extends OnMultiMinClickListener {
        @Override
        public void onMultiClick(View v) {
            // Back finishes the activity; the apply frame opens the form menu; other ids are
            // ignored.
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
     * Builds a new BottomMenu on each call. Each of its two buttons starts its form activity and
     * then hides the menu, while the title row's handler does nothing.
     */
    private void continuousClick() {
        BottomMenu menu = new BottomMenu(HRpaJBActivity.this);
        // Menu title: please choose a form to fill in.
        menu.setButtonTitle("请选择填写表单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Overtime application form; starts HRpaJBSQFormActivity.
        menu.setButton1("加班申请单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HRpaJBActivity.this, HRpaJBSQFormActivity.class);
                startActivity(intent);
                menu.hide();
            }
        });
        // Overtime daily report; starts HRpaJBRBFormActivity.
        menu.setButton2("加班日报表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HRpaJBActivity.this, HRpaJBRBFormActivity.class);
                startActivity(intent);
                menu.hide();
            }
        });
        menu.show();
    }


}
