/*
 * Holds a result made of a msg string, an int code, db and server strings, and a list of
 * CheckitemsBean records. Each record is a flat set of fifteen string fields. Every member is a
 * plain getter or setter with no checks, so a reader gets back exactly what was last set, or null
 * and 0 when nothing was. The outer object and each record are separate, so one result can carry
 * any number of records, including none.
 */
package com.example.achcoasystemad.Entity.Affairs;

import java.util.List;

public class TicketApplyViewEntity {

    private String msg;
    /**
     * Stays 0 unless setCode runs; the class itself gives no meaning to any value.
     */
    private int code;
    private String db;
    private String server;
    /**
     * Null until setCheckitems is called, so code that loops over it must handle null as well as
     * an empty list.
     */
    private List<CheckitemsBean> checkitems;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested class, so records can be created without an outer TicketApplyViewEntity
     * instance; all fields start null.
     */
    public static class CheckitemsBean {

        private String condition;
        private String form;
        private String desc;
        private String frmstate;
        private String costcenter;
        private String nextsigner;
        /**
         * begin and end are held as plain strings; nothing here parses them or checks that one
         * comes before the other.
         */
        private String begin;
        private String routing;
        private String end;
        /**
         * The field and its accessors all use the spelling tpye, which gives the bean property
         * that name, so a rename has to change all three together.
         */
        private String tpye;
        private String applyman;
        private String frmno;
        private String reason;
        private String applyname;
        private String applyunit;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFrmstate() {
            return frmstate;
        }

        public void setFrmstate(String frmstate) {
            this.frmstate = frmstate;
        }

        public String getCostcenter() {
            return costcenter;
        }

        public void setCostcenter(String costcenter) {
            this.costcenter = costcenter;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public void setNextsigner(String nextsigner) {
            this.nextsigner = nextsigner;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getRouting() {
            return routing;
        }

        public void setRouting(String routing) {
            this.routing = routing;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getTpye() {
            return tpye;
        }

        public void setTpye(String tpye) {
            this.tpye = tpye;
        }

        public String getApplyman() {
            return applyman;
        }

        public void setApplyman(String applyman) {
            this.applyman = applyman;
        }

        public String getFrmno() {
            return frmno;
        }

        public void setFrmno(String frmno) {
            this.frmno = frmno;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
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

    }
}
