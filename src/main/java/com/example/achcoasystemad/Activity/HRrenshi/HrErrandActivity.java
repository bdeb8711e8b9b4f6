/*
 * Fills the hooks of FormListActivity: a title string resource, four tab names, a
 * Fragment_HrErrand built from each tab key, and an apply action that starts HrErrandFormActivity.
 * The rest of the tabbed screen comes from the base class.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.Activity.FormListActivity;
import com.example.achcoasystemad.Fragment.Fragment_HrErrand;
import com.example.achcoasystemad.R;

/**
 * 出差单列表：四个标签页；“提交”打开出差单填写页。
 */
public class HrErrandActivity extends FormListActivity {

    @Override
    protected int titleRes() {
        return R.string.HrErrand_title_short;
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"签核中", "已归档", "已退回", "我的出差"};
    }

    @Override
    protected Fragment tab(int key) {
        // A new fragment is built on each call, carrying only the key.
        return Fragment_HrErrand.newInstance(key);
    }

    @Override
    protected void apply() {
        startActivity(new Intent(this, HrErrandFormActivity.class));
    }
}
