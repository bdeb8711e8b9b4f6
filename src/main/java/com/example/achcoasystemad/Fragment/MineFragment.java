/*
 * Builds the "Mine" settings screen as a plain ListView of three rows whose labels come from
 * string resources, and starts an activity for the tapped row. The adapter's label array and
 * SCREENS are matched by index, so their order has to agree.
 */
package com.example.achcoasystemad.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.example.achcoasystemad.Activity.Base.ChangePassWordActivity;
import com.example.achcoasystemad.Activity.Base.NotesPwdlockoutActivity;
import com.example.achcoasystemad.Activity.Base.PersonInforActivity;
import com.example.achcoasystemad.R;

/**
 * 我的：个人信息（不带参数打开，显示登录人）、修改密码、Notes密码解锁。
 */
public class MineFragment extends BaseFragment {

    /**
     * Activities opened by row position. Index 0 pairs with setting_1, 1 with setting_2 and 2 with
     * setting_3, so a new row needs an entry in both arrays at the same index.
     */
    private static final Class<?>[] SCREENS = {PersonInforActivity.class, ChangePassWordActivity.class, NotesPwdlockoutActivity.class};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.setting_1), getString(R.string.setting_2), getString(R.string.setting_3)}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the three-row adapter, so it stays within 0..2. For
                // example, tapping the second row starts ChangePassWordActivity with no extras.
                startActivity(new Intent(getContext(), SCREENS[position]));
            }
        });
        return list;
    }

    @Override
    protected void lazyLoad() {
        // the three rows are fixed: nothing to load
    }
}
