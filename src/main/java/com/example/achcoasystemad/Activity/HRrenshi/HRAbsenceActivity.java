/*
 * Fills in the FormListActivity hooks for leave requests: four tab titles map to keys 1 to 4, each
 * tab is a Fragment_HR_Absence built with its key, and apply() opens a bottom menu with two
 * choices, each starting its form activity and then hiding the menu.
 */
package com.example.achcoasystemad.Activity.HRrenshi;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.Activity.FormListActivity;
import com.example.achcoasystemad.Fragment.Fragment_HR_Absence;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.BottomMenu;

/**
 * 请假申请：四个 Fragment_HR_Absence 标签页（签核中、已归档、已退回、我的请假；“签核中”显示下一签办，“已退回”可作废），
 * 右上“提交”弹出底部菜单，选择填写请假单或公出单。
 */
public class HRAbsenceActivity extends FormListActivity {

    @Override
    protected int titleRes() {
        return R.string.title_hrAbsence;
    }

    @Override
    protected String[] tabTitles() {
        // Order sets the keys: the first title gets key 1 and the fourth key 4, which tab() passes
        // to Fragment_HR_Absence.
        return new String[]{"签核中", "已归档", "已退回", "我的请假"};
    }

    @Override
    protected Fragment tab(int key) {
        return Fragment_HR_Absence.newInstance(key);
    }

    @Override
    protected void apply() {
        continuousClick();
    }

    /**
     * 底部菜单：请假单、公出单
     */
    private void continuousClick() {
        // A new menu is built on every tap of the toolbar frame; nothing from an earlier menu is
        // reused.
        BottomMenu menu = new BottomMenu(HRAbsenceActivity.this);
        // The title row gets an empty listener, so tapping it does nothing.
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
