/*
 * Provides a tabbed list screen that concrete form screens fill in through four hooks. onCreate
 * binds the views, runs initial() to set the title from titleRes() and place an apply label in the
 * right toolbar frame, wires the back button and that frame to one click listener, then creates
 * one fragment per entry of tabTitles() by calling tab(). Tapping the frame calls apply(); back
 * finishes the screen.
 */
package com.example.achcoasystemad.Activity;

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

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表单列表页（请假、出差、公务用车、机票预订）：每个标签页一个列表 Fragment，key 即标签序号加 1；
 * 标题栏右侧“提交”新建表单。字段公开，供各子类的 _ViewBinding 绑定。
 */
public abstract class FormListActivity extends BaseActivity {

    @BindView(R.id.ib) public ImageView ib;
    @BindView(R.id.tv_back) public TextView tvBack;
    @BindView(R.id.bt_back) public LinearLayout btBack;
    @BindView(R.id.toolbarTitle) public TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame) public FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarRightFrame0) public FrameLayout toolbarRightFrame0;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.mTabLayout) public TabLayout mTabLayout;
    @BindView(R.id.mViewPager) public ViewPager mViewPager;

    /** 标题栏标题 */
    protected abstract int titleRes();

    /** 各标签页标题，顺序即查询 key 1、2、3… */
    protected abstract String[] tabTitles();

    /** 查询 key 对应的列表页 */
    protected abstract Fragment tab(int key);

    /** 标题栏右侧“提交” */
    protected abstract void apply();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayoutviewpagefragment);
        // Must follow setContentView, since the lookups search the window content, and must come
        // before the listener setup below, which uses btBack and toolbarRightFrame.
        ButterKnife.bind(this);

        initial();

        btBack.setOnClickListener(new MyOnClickListener());
        // The whole frame takes the click, not just the label that initial() adds to it.
        toolbarRightFrame.setOnClickListener(new MyOnClickListener());

        List<String> mTitle = Arrays.asList(tabTitles());
        List<Fragment> mFragment = new ArrayList<>();
        // Four titles give keys 1, 2, 3 and 4; tab() is called once per title in order, so
        // fragment i sits under title i.
        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(tab(i + 1));
        }
        MyViewPagerTabAdapter.addTab(mTabLayout, mViewPager, mFragment, mTitle, getSupportFragmentManager());
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(titleRes()));
        // activity refers to this screen itself, as set in BaseActivity.
        TextView tv_toolbarRightApply = new TextView(activity);
        tv_toolbarRightApply.setText(R.string.common_apply);
        tv_toolbarRightApply.setTextColor(getResources().getColor(R.color.colorWhite));
        addToolbarRightFrame(tv_toolbarRightApply);
    }

    /**
     * Both clicks are delivered through onMultiClick; the switch on view id picks the action, and
     * any other id does nothing.
     */
    private class MyOnClickListener extends OnMultiMinClickListener {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.toolbarRightFrame:
                    apply();
                    break;
            }
        }
    }
}
