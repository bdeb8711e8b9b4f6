/*
 * Holds a single flat result with an int code, a message and several time-related strings, with no
 * nested list. Each field has one plain getter and setter, and no value is checked, parsed or
 * derived from another.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

public class ScheduleDefineDWSAHoursEntity {

    /**
     * Defaults to 0 when never set, which is indistinguishable from an explicit 0.
     */
    private int code;
    private String starttime;
    private String msg;
    private String endtime;
    /**
     * hours is not computed from starttime and endtime, so it can disagree with them, and it needs
     * parsing before use in arithmetic.
     */
    private String hours;
    private String hourrang;
    /**
     * d and dc are stored and returned without interpretation.
     */
    private String d;
    private String dc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getHourrang() {
        return hourrang;
    }

    public void setHourrang(String hourrang) {
        this.hourrang = hourrang;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }
}
