/*
 * Holds a result of an int code, three strings and a list of flat string records, with a nested
 * record type that differs from the other entities in this package. Every field is private and
 * reached only through a plain getter and setter pair, with no validation or conversion. Values
 * are held exactly as set. Strings and the list default to null, and the code defaults to 0.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

public class HRpaCQViewEntity {

    private int code;
    private String server;
    private String db;
    private String msg;
    /**
     * Keeps the list reference rather than a copy. Adding or removing elements through any holder
     * of the same list changes what getCheckitems returns.
     */
    private List<CheckitemsBean> checkitems;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    /**
     * Accepts null or an empty list without complaint, so callers reading checkitems must allow
     * for both.
     */
    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested type, so instances can be built on their own without an enclosing
     * HRpaCQViewEntity.
     */
    public static class CheckitemsBean {

        private String applyman;
        private String applyunit;
        /**
         * d and dc are plain strings that this class stores and returns untouched, without
         * interpreting them.
         */
        private String d;
        private String dc;
        /**
         * endtime and starttime are independent strings. An end earlier than the start, or either
         * one empty, is accepted as-is.
         */
        private String endtime;
        private String form;
        private String frmno;
        private String frmstate;
        /**
         * hours is not derived from starttime and endtime here, so it can disagree with them, and
         * it needs parsing before any arithmetic.
         */
        private String hours;
        private String nextsigner;
        private String overtimedate;
        private String reason;
        private String selrang;
        private String starttime;

        public String getApplyman() {
            return applyman;
        }

        public void setApplyman(String applyman) {
            this.applyman = applyman;
        }

        public String getApplyunit() {
            return applyunit;
        }

        public void setApplyunit(String applyunit) {
            this.applyunit = applyunit;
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

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getFrmno() {
            return frmno;
        }

        public void setFrmno(String frmno) {
            this.frmno = frmno;
        }

        public String getFrmstate() {
            return frmstate;
        }

        public void setFrmstate(String frmstate) {
            this.frmstate = frmstate;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public void setNextsigner(String nextsigner) {
            this.nextsigner = nextsigner;
        }

        public String getOvertimedate() {
            return overtimedate;
        }

        public void setOvertimedate(String overtimedate) {
            this.overtimedate = overtimedate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getSelrang() {
            return selrang;
        }

        public void setSelrang(String selrang) {
            this.selrang = selrang;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            // The record overrides neither equals nor hashCode, so records compare by identity,
            // not by content.
            this.starttime = starttime;
        }
    }
}
