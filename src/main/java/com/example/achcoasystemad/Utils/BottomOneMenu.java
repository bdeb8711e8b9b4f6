/*
 * Builds a dialog at the bottom of the screen with one caller-configured button above a cancel
 * button. The listener given to setButton does not dismiss the dialog by itself, so the caller
 * calls hide when finished.
 */
package com.example.achcoasystemad.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部弹出菜单：一个按钮，一个取消。
 */
public class BottomOneMenu {
    private final Dialog dialog;
    private final Button button;

    public BottomOneMenu(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        button = new Button(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        layout.addView(button);
        layout.addView(cancel);
        dialog.setContentView(layout);
        // Bottom gravity plus MATCH_PARENT width make the dialog span the screen at its bottom
        // edge. Its height wraps the two buttons.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
