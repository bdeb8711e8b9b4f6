/*
 * Holds a single key string with a getter and nothing else.
 */
package com.example.achcoasystemad.Entity.PCmaint;

/**
 * 设备二维码内容（JSON）：key 为设备的扫码键，与切送电单的 scankey 列表比对。
 */
public class GetDeviceRecodeEntity {

    private String key;

    public String getKey() {
        return key;
    }
}
