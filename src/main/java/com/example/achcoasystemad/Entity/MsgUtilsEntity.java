package com.example.achcoasystemad.Entity;

/**
 * 只带 code 与 msg 的返回，如代理人校验。
 */
public class MsgUtilsEntity {
    /**
     * If the response has no code, it stays 0.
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
