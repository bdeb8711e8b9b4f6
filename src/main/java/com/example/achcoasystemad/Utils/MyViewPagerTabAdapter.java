/*
 * Wires a list of fragments into a ViewPager as its pages and links a TabLayout so each tab is
 * labelled with the title at the same index.
 */
package com.example.achcoasystemad.Utils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class MyViewPagerTabAdapter {

    /**
     * @param title 标签标题列表
     */
    public static void addTab(TabLayout tabLayout, ViewPager viewPager, List<Fragment> fragment , List<String> title, FragmentManager supportFragmentManager) {


        viewPager.setAdapter(new FragmentPagerAdapter(supportFragmentManager) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragment.get(position);
            }

            @Override
            public int getCount() {
                //可以滑动的 Fragment 个数
                return fragment.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The page count comes from the fragment list alone, so the title list needs at
                // least as many entries or this throws IndexOutOfBoundsException.
                return title.get(position);
            }

        });
        // Must follow setAdapter, since the tabs are built here from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
