/*
 * Holds a result of an int code, three strings and a list of flat string records. Each record is a
 * set of private string fields with one getter and setter per field. No accessor validates, trims
 * or converts anything, so whatever is set is returned as-is. The list is shared by reference
 * rather than copied. Unset values read as null, except code, which reads as 0.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

public class HrErrandViewEntity {

    private int code;
    private String server;
    private String db;
    private String msg;
    /**
     * Keeps the list reference, so changes made by other holders of the same list show through
     * getCheckitems.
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
     * Stores the given list without copying it; null and empty lists are both accepted.
     */
    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested type, constructible without an enclosing HrErrandViewEntity.
     */
    public static class CheckitemsBean {

        /**
         * Several fields end in _1, and their accessors keep that suffix exactly, as in
         * getAgentname_1, so accessor names match field names one for one.
         */
        private String agentname_1;
        private String applyman;
        private String applyname;
        private String applyno;
        private String applyunit;
        private String costcenter;
        /**
         * days is a string, so counting or summing it needs parsing by the caller, and nothing
         * ties it to the date fields below.
         */
        private String days;
        private String endtime_1;
        private String form;
        private String frmno;
        private String frmstate;
        /**
         * fromtime_1 and endtime_1 are free text with no check that one precedes the other.
         */
        private String fromtime_1;
        private String nextsigner;
        /**
         * pdate and pdate2 are independent strings with no ordering or format check; either may be
         * empty, null or later than the other.
         */
        private String pdate;
        private String pdate2;
        private String place;
        private String plant;
        private String position;
        private String summary_1;

        /**
         * The accessors for plant come before the others, unlike the field order. Declaration
         * order in Java has no effect on behaviour here.
         */
        public String getPlant() {
            return plant;
        }

        public void setPlant(String plant) {
            this.plant = plant;
        }

        public String getAgentname_1() {
            return agentname_1;
        }

        public void setAgentname_1(String agentname_1) {
            this.agentname_1 = agentname_1;
        }

        public String getApplyman() {
            return applyman;
        }

        public void setApplyman(String applyman) {
            this.applyman = applyman;
        }

        public String getApplyname() {
            return applyname;
        }

        public void setApplyname(String applyname) {
            this.applyname = applyname;
        }

        public String getApplyno() {
            return applyno;
        }

        public void setApplyno(String applyno) {
            this.applyno = applyno;
        }

        public String getApplyunit() {
            return applyunit;
        }

        public void setApplyunit(String applyunit) {
            this.applyunit = applyunit;
        }

        public String getCostcenter() {
            return costcenter;
        }

        public void setCostcenter(String costcenter) {
            this.costcenter = costcenter;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getEndtime_1() {
            return endtime_1;
        }

        public void setEndtime_1(String endtime_1) {
            this.endtime_1 = endtime_1;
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

        public String getFromtime_1() {
            return fromtime_1;
        }

        public void setFromtime_1(String fromtime_1) {
            this.fromtime_1 = fromtime_1;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public void setNextsigner(String nextsigner) {
            this.nextsigner = nextsigner;
        }

        public String getPdate() {
            return pdate;
        }

        public void setPdate(String pdate) {
            this.pdate = pdate;
        }

        public String getPdate2() {
            return pdate2;
        }

        public void setPdate2(String pdate2) {
            this.pdate2 = pdate2;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSummary_1() {
            return summary_1;
        }

        public void setSummary_1(String summary_1) {
            // The record overrides neither equals nor hashCode, so records are compared by
            // identity.
            this.summary_1 = summary_1;
        }
    }
}
