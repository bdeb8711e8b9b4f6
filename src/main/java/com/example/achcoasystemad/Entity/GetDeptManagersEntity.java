/*
 * Reply with code, message and one raw domainzg string. Splitting it on "/" is left to callers,
 * because this class does no parsing.
 */
package com.example.achcoasystemad.Entity;

/**
 * getDeptManager：申请人所在部门的主管，domainzg 以“/”分段，第一段为主管姓名。
 */
public class GetDeptManagersEntity {
    private int code;
    private String msg;
    private String domainzg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDomainzg() {
        return domainzg;
    }
}
