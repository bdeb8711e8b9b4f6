/*
 * Three reply fields with getters only. days stays a string, so any numeric use needs parsing
 * first.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

/**
 * 出差天数计算的返回：code 为 1 时 days 为服务器按起止日期时间算出的天数（如 "2.5"）。
 */
public class HrErrandFormCelDaysEntity {
    private int code;
    private String msg;
    private String days;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDays() {
        return days;
    }
}
