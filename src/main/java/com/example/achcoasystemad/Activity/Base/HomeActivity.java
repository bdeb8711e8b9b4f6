/*
 * Builds the main screen from three fragments: HomeFragment, WorkFragment and MineFragment are
 * paired with their tab titles and handed, with the tab layout and view pager, to
 * MyViewPagerTabAdapter, which connects them. After the tabs are in place it compares
 * F.serverVersion with F.clientVersion and, when the server value is larger, shows a dialog whose
 * confirm button opens F.updateAppapkUrl through a view intent, leaving the choice of app to the
 * system.
 */
package com.example.achcoasystemad.Activity.Base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Fragment.HomeFragment;
import com.example.achcoasystemad.Fragment.MineFragment;
import com.example.achcoasystemad.Fragment.WorkFragment;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.MyViewPagerTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部三个标签，“首页”（公告与问卷）、“工作”（各业务入口）和“我的”（个人设置）；
 * 启动页查到服务器上的版本比本机新时，提示更新。
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The two lists are filled in step so that title i labels fragment i; a new tab has to be
        // added to both at the same position.
        List<String> title = new ArrayList<>();
        List<Fragment> fragment = new ArrayList<>();
        title.add(getString(R.string.tab_home));
        fragment.add(new HomeFragment());
        title.add(getString(R.string.tab_work));
        fragment.add(new WorkFragment());
        title.add(getString(R.string.tab_mine));
        fragment.add(new MineFragment());
        MyViewPagerTabAdapter.addTab(findViewById(R.id.mTabLayout), findViewById(R.id.mViewPager),
                fragment, title, getSupportFragmentManager());
        // Equal versions show nothing; the dialog appears only when the server value is strictly
        // greater, and its cancel button just closes it.
        if (F.serverVersion > F.clientVersion) {
            new AlertDialog.Builder(this).setTitle(R.string.update_title).setMessage(F.updateAppContent)
                    .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(F.updateAppapkUrl)));
                        }
                    })
                    .setNegativeButton(R.string.cancle, null).show();
        }
    }
}
