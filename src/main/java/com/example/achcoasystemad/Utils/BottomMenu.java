/*
 * Builds a dialog in code that sits at the bottom of the screen: a centred title line, two
 * configurable buttons and a cancel button, stacked vertically. Callers fill texts and listeners
 * through the setters and then call show. The cancel button and hide both dismiss the same Dialog.
 * All views are created once in the constructor, so the setters change existing views and can run
 * before or after show.
 */
package com.example.achcoasystemad.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出菜单：一行标题，两个按钮，一个取消。
 */
public class BottomMenu {
    /**
     * The single dialog owned by this menu; show and hide both act on it.
     */
    private final Dialog dialog;
    private final TextView title;
    private final Button button1;
    private final Button button2;

    public BottomMenu(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // The 24 here is in raw pixels, not dp.
        title.setPadding(0, 24, 0, 24);
        button1 = new Button(context);
        button2 = new Button(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        layout.addView(title);
        layout.addView(button1);
        layout.addView(button2);
        layout.addView(cancel);
        dialog.setContentView(layout);
        // Gravity and layout are applied to the window after setContentView. Together they keep
        // the dialog on the bottom edge at full screen width, with its height following the four
        // stacked views.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Despite its name, this sets the title text and makes the title line itself clickable with
     * the given listener.
     */
    public void setButtonTitle(String text, View.OnClickListener listener) {
        title.setText(text);
        title.setOnClickListener(listener);
    }

    public void setButton1(String text, View.OnClickListener listener) {
        button1.setText(text);
        button1.setOnClickListener(listener);
    }

    public void setButton2(String text, View.OnClickListener listener) {
        button2.setText(text);
        button2.setOnClickListener(listener);
    }

    /**
     * GONE takes button2 out of the layout, so a menu with one button closes up instead of leaving
     * a blank gap.
     */
    public void setButton2IsShow(boolean show) {
        button2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
