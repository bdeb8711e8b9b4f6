/*
 * Holds a flat result of an int code and seven strings: msg, bmfg, bmzszg and four xc-prefixed
 * values. Each is read and written through a plain getter and setter pair with no checks.
 */
package com.example.achcoasystemad.Entity.Affairs;

public class TicketGetDeptApproveEntity {

    private String msg;
    /**
     * The xc fields are numbered 0, 2, 4 and 6 only; no odd-numbered ones exist in this class.
     */
    private String xc6;
    private String bmfg;
    /**
     * Defaults to 0 when never set.
     */
    private int code;
    private String xc0;
    private String bmzszg;
    private String xc2;
    private String xc4;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getXc6() {
        return xc6;
    }

    public void setXc6(String xc6) {
        this.xc6 = xc6;
    }

    public String getBmfg() {
        return bmfg;
    }

    public void setBmfg(String bmfg) {
        this.bmfg = bmfg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getXc0() {
        return xc0;
    }

    public void setXc0(String xc0) {
        this.xc0 = xc0;
    }

    public String getBmzszg() {
        return bmzszg;
    }

    public void setBmzszg(String bmzszg) {
        this.bmzszg = bmzszg;
    }

    public String getXc2() {
        return xc2;
    }

    public void setXc2(String xc2) {
        this.xc2 = xc2;
    }

    public String getXc4() {
        return xc4;
    }

    public void setXc4(String xc4) {
        this.xc4 = xc4;
    }
}
