/*
 * Shows one image in full: onCreate sets the back button and toolbar title, then asks Glide to
 * load whatever F.showfilepath holds into the image view, so the caller must set that field before
 * starting this activity.
 */
package com.example.achcoasystemad.Activity.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;

/**
 * 查看大图：图片地址由调用页放在 F.showfilepath（本地拍摄的照片路径，或图片服务器上的网址）。
 */
public class ShowImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        initial();
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView image = findViewById(R.id.iv_showimage);
        // The path is read once here; changing F.showfilepath later does not update a screen that
        // is already open.
        Glide.with(this).load(F.showfilepath).into(image);
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle("查看图片");
    }
}
