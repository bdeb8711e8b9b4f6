/*
 * Supplies FormListActivity with the ticket-booking screen's pieces: a title, three tab labels,
 * one Fragment_AfTicketApply page per tab key, and a submit action that opens
 * TicketApplyFormActivity.
 */
package com.example.achcoasystemad.Activity.Affairs;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.Activity.FormListActivity;
import com.example.achcoasystemad.Fragment.Fragment_AfTicketApply;
import com.example.achcoasystemad.R;

/**
 * 机票预订：签核中、已归档、草稿箱三页（key 1 显示下一签办，3 显示删除按钮）；“提交”打开订票核定单。
 */
public class TicketApplyActivity extends FormListActivity {

    @Override
    protected int titleRes() {
        return R.string.title_bookTicket;
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"签核中", "已归档", "草稿箱"};
    }

    @Override
    protected Fragment tab(int key) {
        return Fragment_AfTicketApply.newInstance(key);
    }

    @Override
    protected void apply() {
        // The intent carries no extras, so TicketApplyFormActivity receives nothing from this list
        // screen.
        startActivity(new Intent(this, TicketApplyFormActivity.class));
    }
}
