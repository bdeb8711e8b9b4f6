/*
 * Holds a result made of an int code, three strings and a list of records, where each record is a
 * flat set of string values. Every field is private and reached only through a matching getter and
 * setter pair. No accessor does any logic, check or conversion. The list is the only link between
 * the outer object and the nested record type. No order of calls is required. Until they are set,
 * the strings and the list read as null and the code reads as 0.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

public class HRAbsenceViewEntity {

    /**
     * code is a primitive int, so it is never null. If the setter is never called, it reports 0,
     * and callers cannot tell that apart from an explicit 0.
     */
    private int code;
    private String server;
    private String db;
    private String msg;
    /**
     * Holds the list reference itself rather than a copy, so this object and whoever else holds
     * the list share the same elements.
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
     * Stores the caller's list as-is and accepts null or an empty list. Later changes made through
     * the caller's reference also show up through getCheckitems.
     */
    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested type, so records can be created without an enclosing HRAbsenceViewEntity and
     * hold no reference to one.
     */
    public static class CheckitemsBean {

        private String cancelabsence;
        private String applyman;
        private String applyname;
        private String applyunit;
        private String applytitle;
        private String agentman;
        /**
         * The dates and times here are raw strings with no parsing or format check. Empty or
         * malformed text is stored and returned unchanged, and no ordering between the date or
         * time pairs is enforced.
         */
        private String tdate;
        private String fdate;
        private String ttime;
        private String ftime;
        /**
         * hours and totalresthours are strings, so any arithmetic on them needs parsing by the
         * caller, and that is where a non-numeric value would fail.
         */
        private String hours;
        private String type;
        private String daysdescription;
        private String nextsigner;
        private String frmstate;
        private String frmno;
        private String totalresthours;
        /**
         * Stored independently of frmno and form; the class keeps no link or consistency rule
         * among these identifiers.
         */
        private String applyno;
        private String form;

        public String getCancelabsence() {
            return cancelabsence;
        }

        public void setCancelabsence(String cancelabsence) {
            this.cancelabsence = cancelabsence;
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

        public String getApplyunit() {
            return applyunit;
        }

        public void setApplyunit(String applyunit) {
            this.applyunit = applyunit;
        }

        public String getApplytitle() {
            return applytitle;
        }

        public void setApplytitle(String applytitle) {
            this.applytitle = applytitle;
        }

        public String getAgentman() {
            return agentman;
        }

        public void setAgentman(String agentman) {
            this.agentman = agentman;
        }

        public String getTdate() {
            return tdate;
        }

        public void setTdate(String tdate) {
            this.tdate = tdate;
        }

        public String getFdate() {
            return fdate;
        }

        public void setFdate(String fdate) {
            this.fdate = fdate;
        }

        public String getTtime() {
            return ttime;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDaysdescription() {
            return daysdescription;
        }

        public void setDaysdescription(String daysdescription) {
            this.daysdescription = daysdescription;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public void setNextsigner(String nextsigner) {
            this.nextsigner = nextsigner;
        }

        public String getFrmstate() {
            return frmstate;
        }

        public void setFrmstate(String frmstate) {
            this.frmstate = frmstate;
        }

        public String getFrmno() {
            return frmno;
        }

        public void setFrmno(String frmno) {
            this.frmno = frmno;
        }

        public String getTotalresthours() {
            return totalresthours;
        }

        public void setTotalresthours(String totalresthours) {
            this.totalresthours = totalresthours;
        }

        public String getApplyno() {
            return applyno;
        }

        public void setApplyno(String applyno) {
            this.applyno = applyno;
        }

        public String getForm() {
            return form;
        }

        /**
         * The record overrides none of equals, hashCode or toString, so two records with the same
         * values compare as different objects.
         */
        public void setForm(String form) {
            this.form = form;
        }
    }
}
