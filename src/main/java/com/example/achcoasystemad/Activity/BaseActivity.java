/*
 * Gives every screen a shared toolbar setup: subclasses call initToolbar and setToolbarTitle after
 * setting their layout, because each helper finds its view by id in the current content.
 */
package com.example.achcoasystemad.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.achcoasystemad.R;

/**
 * 所有页面的基类：initial() 由子类在 onCreate 里调用，标题栏用布局里的 toolbar 与 toolbarTitle。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity = this;

    protected void initial() {
    }

    /**
     * A layout without R.id.toolbar is skipped silently; otherwise the toolbar becomes the action
     * bar with its built-in title hidden, leaving toolbarTitle to show the text.
     */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void setToolbarTitle(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Unlike the title helpers these two do not check for null, so the layout must contain the
     * frame.
     */
    protected void addToolbarRightFrame(View view) {
        ((FrameLayout) findViewById(R.id.toolbarRightFrame)).addView(view);
    }

    protected void addToolbarRightFrame0(View view) {
        ((FrameLayout) findViewById(R.id.toolbarRightFrame0)).addView(view);
    }
}
