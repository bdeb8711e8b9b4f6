package com.example.achcoasystemad.Entity;

/**
 * 接口只返回 code 与 msg，code 为 1 表示成功。
 */
public class NotesUnlockEntity {
    /**
     * If the response has no code, it stays 0, which is not success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
