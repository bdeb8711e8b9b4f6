/*
 * Holds a result of an int code, three strings and a list of flat string records. Every field is
 * private and reached only through a plain getter and setter pair, with no checks or conversion.
 * The outer object refers to the records only through the list. Unset strings and the list read as
 * null, and the code reads as 0.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

public class HRpaJBViewEntity {

    private int code;
    private String server;
    private String db;
    private String msg;
    /**
     * Stores the list reference itself, so elements are shared with whoever supplied the list.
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
     * Takes the caller's list as given, including null. No copy is made, so later changes to it
     * are visible here.
     */
    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested type, usable without an instance of the outer class.
     */
    public static class CheckitemsBean {

        /**
         * allwork and totaltime are kept as strings with no relation enforced to starttime or
         * endtime. Nothing here computes or checks a total.
         */
        private String allwork;
        private String applyman;
        private String applyunit;
        /**
         * Times and the date are raw text with no format or ordering check, so empty or malformed
         * values pass through unchanged.
         */
        private String endtime;
        private String form;
        private String frmno;
        private String frmstate;
        private String nextsigner;
        private String overtimedate;
        private String reason;
        private String starttime;
        private String totaltime;

        public String getAllwork() {
            return allwork;
        }

        public void setAllwork(String allwork) {
            this.allwork = allwork;
        }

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

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getTotaltime() {
            return totaltime;
        }

        public void setTotaltime(String totaltime) {
            // No equals, hashCode or toString override exists in the record, so two records with
            // equal values remain distinct objects.
            this.totaltime = totaltime;
        }
    }
}
