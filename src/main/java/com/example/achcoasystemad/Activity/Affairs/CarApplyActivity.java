/*
 * Supplies FormListActivity with the car-request screen's pieces: a title, three tab labels, one
 * Fragment_AF_CarApply page per tab key, and a submit action that opens CarApplyFormActivity.
 */
package com.example.achcoasystemad.Activity.Affairs;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.Activity.FormListActivity;
import com.example.achcoasystemad.Fragment.Fragment_AF_CarApply;
import com.example.achcoasystemad.R;

/**
 * 公务用车：签核中、已归档、已退回三页（key 1 显示下一签办，3 显示作废按钮）；“提交”打开派车申请单。
 */
public class CarApplyActivity extends FormListActivity {

    @Override
    protected int titleRes() {
        return R.string.title_carApply;
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"签核中", "已归档", "已退回"};
    }

    @Override
    protected Fragment tab(int key) {
        return Fragment_AF_CarApply.newInstance(key);
    }

    @Override
    protected void apply() {
        // The intent carries no extras, so CarApplyFormActivity gets nothing from this list
        // screen.
        startActivity(new Intent(this, CarApplyFormActivity.class));
    }
}
