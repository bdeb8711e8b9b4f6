// Stand-in for com.google.zxing.activity.CaptureActivity, the camera QR-code scanner screen the
// app expects from a zxing-based scanner library (not served here, and a camera cannot be had).
// Written for this project from its callers (own code): ElectricalSafetyActivity and
// Fragment_PCmElectricalSafety start it with startActivityForResult and read the extra
// "qr_scan_result" (the fragment also reads back the extras it passed in).
//
// It answers RESULT_OK with every extra the starter gave, plus "qr_scan_result" taken from:
//   1. the extra "scan_text", if given;
//   2. else a QR code decoded (with the served com.google.zxing:core) from the image named by the
//      extra "scan_image" (a file path or a content/file Uri, as String or Uri), if given;
//   3. else what the user types into a text field and confirms with the OK button.
// Back leaves with RESULT_CANCELED.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    /** Result extra read by the callers. */
    public static final String RESULT_KEY = "qr_scan_result";
    /** Optional starter extra: the text to return as if scanned. */
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    /** Optional starter extra: an image (path or Uri) holding the QR code to decode. */
    public static final String EXTRA_SCAN_IMAGE = "scan_image";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String text = intent.getStringExtra(EXTRA_SCAN_TEXT);
        if (text == null && intent.hasExtra(EXTRA_SCAN_IMAGE)) {
            text = decodeImage(intent.getExtras().get(EXTRA_SCAN_IMAGE));
        }
        if (text != null) {
            finishWith(text);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("无法使用相机，请输入二维码内容");
        input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(input.getText().toString());
            }
        });
        ViewGroup.LayoutParams full = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(hint, full);
        root.addView(input, new LinearLayout.LayoutParams(full));
        root.addView(ok, new LinearLayout.LayoutParams(full));
        setContentView(root);
    }

    private void finishWith(String text) {
        Intent data = new Intent();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data.putExtras(extras);
        }
        data.removeExtra(EXTRA_SCAN_TEXT);
        data.removeExtra(EXTRA_SCAN_IMAGE);
        data.putExtra(RESULT_KEY, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Decodes the QR code in the image named by a path or Uri; null when there is none. */
    private String decodeImage(Object source) {
        Bitmap bitmap = null;
        try {
            if (source instanceof Uri || (source instanceof String
                    && ((String) source).matches("^(content|file|android\\.resource)://.*"))) {
                Uri uri = source instanceof Uri ? (Uri) source : Uri.parse((String) source);
                InputStream in = getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
            } else if (source instanceof String && !TextUtils.isEmpty((String) source)) {
                bitmap = BitmapFactory.decodeFile((String) source);
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap == null ? null : decode(bitmap);
    }

    /** Reads a QR code from a bitmap with zxing core; null when none is found. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception first) {
            try {
                return new QRCodeReader().decode(
                        new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (Exception second) {
                return null;
            }
        }
    }
}
