/*
 * Returns fields of android.os.Build as strings: the OS release, model, brand and device name,
 * read directly on each call.
 */
package com.example.achcoasystemad.Utils;

import android.os.Build;

/**
 * 登录等接口随请求上报的设备信息。
 */
public class EquipmentUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemDevice() {
        return Build.DEVICE;
    }
}
