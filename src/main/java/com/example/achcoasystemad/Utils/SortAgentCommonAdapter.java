/*
 * Adds nothing to SortContactsCommonAdapter, so agent lists get exactly its row layout, row click
 * handling and delete callback.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;

import java.util.List;

/**
 * 常用代理人列表：行与常用签核流程列表相同（姓名、工号、部门，左滑露出“删除”）。
 */
public class SortAgentCommonAdapter extends SortContactsCommonAdapter {

    public SortAgentCommonAdapter(Context context, List<SortModel> data) {
        super(context, data);
    }
}
