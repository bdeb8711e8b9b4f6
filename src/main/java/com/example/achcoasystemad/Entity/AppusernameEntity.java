/*
 * Reply carrying a status code, a message and one username string. There are only getters, so the
 * values can come only from outside the class.
 */
package com.example.achcoasystemad.Entity;

/**
 * appusername：由手机号查到的用户名。
 */
public class AppusernameEntity {
    private int code;
    private String msg;
    private String username;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }
}
