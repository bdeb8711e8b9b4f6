/*
 * Reply holding a status code and message plus two display strings. Fields have getters only, and
 * any field that is never set stays null.
 */
package com.example.achcoasystemad.Entity;

/**
 * getCompanyTableName：表头显示的公司名与表单名。
 */
public class CompanyTableNameEntity {
    private int code;
    private String msg;
    private String companyname;
    private String frmname;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getFrmname() {
        return frmname;
    }
}
