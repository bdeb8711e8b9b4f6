/*
 * Holds one response made of a numeric code, three text values (db, msg, server) and a list of
 * CheckitemsBean rows, each row being a flat set of text values. Both classes are plain mutable
 * holders: every field starts as null, or 0 for code, until its setter runs, and nothing checks or
 * converts values on the way in or out. Data enters only through the setters and leaves only
 * through the getters, so whatever fills an instance decides what the row fields contain and in
 * what form.
 */
package com.example.achcoasystemad.Entity.PCmaint;

import java.util.List;

public class PCmElectricalSafetyViewEntity {

    /**
     * Primitive int, so an instance that was never set reads as 0 rather than null, and a caller
     * cannot tell an unset code from an explicit 0.
     */
    private int code;
    private String db;
    private String msg;
    private String server;
    /**
     * Null until setCheckitems is called, so callers iterating the rows must handle null
     * separately from an empty list.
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
     * Returns the stored list itself, so adding to or removing from the result changes this
     * entity's rows.
     */
    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here too; passing null puts the field back to its unset state.
     */
    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested type, so rows can be created with new
     * PCmElectricalSafetyViewEntity.CheckitemsBean() without an outer instance, and a row holds no
     * link back to the entity that lists it.
     */
    public static class CheckitemsBean {

        /**
         * Every row field is a String that starts as null, with no defaults, trimming or format
         * checks, so an absent value and an empty string stay distinct.
         */
        private String applyman;
        private String applyname;
        private String applyno;
        private String applyunit;
        private String beizhu;
        private String caozuo;
        private String checkdept;
        private String companyc;
        private String companycode;
        private String description;
        private String dutyman;
        private String form;
        private String frmno;
        private String lockout;
        private String mage;
        private String nextsigner;
        private String operate;
        private String pdsname;
        private String pdsroomcode;
        private String pno;
        /**
         * Kept as text like the other row fields; code that reads it as a number has to parse it
         * and handle null or non-numeric text itself.
         */
        private String rowcount;
        private String sbname;
        private String sbno;
        private String scankey;
        private String system;
        private String systemcode;
        private String xpfompagename;
        private String zbzgdeptflow;

        /**
         * Each accessor pair follows the get/set naming pattern, so the bean property name comes
         * from the method name (getApplyman gives applyman); renaming a field or method changes
         * the property name that name-based tools see.
         */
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

        public String getBeizhu() {
            return beizhu;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public String getCaozuo() {
            return caozuo;
        }

        public void setCaozuo(String caozuo) {
            this.caozuo = caozuo;
        }

        public String getCheckdept() {
            return checkdept;
        }

        public void setCheckdept(String checkdept) {
            this.checkdept = checkdept;
        }

        public String getCompanyc() {
            return companyc;
        }

        public void setCompanyc(String companyc) {
            this.companyc = companyc;
        }

        public String getCompanycode() {
            return companycode;
        }

        public void setCompanycode(String companycode) {
            this.companycode = companycode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDutyman() {
            return dutyman;
        }

        public void setDutyman(String dutyman) {
            this.dutyman = dutyman;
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

        public String getLockout() {
            return lockout;
        }

        public void setLockout(String lockout) {
            this.lockout = lockout;
        }

        public String getMage() {
            return mage;
        }

        public void setMage(String mage) {
            this.mage = mage;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public void setNextsigner(String nextsigner) {
            this.nextsigner = nextsigner;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getPdsname() {
            return pdsname;
        }

        public void setPdsname(String pdsname) {
            this.pdsname = pdsname;
        }

        public String getPdsroomcode() {
            return pdsroomcode;
        }

        public void setPdsroomcode(String pdsroomcode) {
            this.pdsroomcode = pdsroomcode;
        }

        public String getPno() {
            return pno;
        }

        public void setPno(String pno) {
            this.pno = pno;
        }

        public String getRowcount() {
            return rowcount;
        }

        public void setRowcount(String rowcount) {
            this.rowcount = rowcount;
        }

        public String getSbname() {
            return sbname;
        }

        public void setSbname(String sbname) {
            this.sbname = sbname;
        }

        public String getSbno() {
            return sbno;
        }

        public void setSbno(String sbno) {
            this.sbno = sbno;
        }

        public String getScankey() {
            return scankey;
        }

        public void setScankey(String scankey) {
            this.scankey = scankey;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getSystemcode() {
            return systemcode;
        }

        public void setSystemcode(String systemcode) {
            this.systemcode = systemcode;
        }

        public String getXpfompagename() {
            return xpfompagename;
        }

        public void setXpfompagename(String xpfompagename) {
            this.xpfompagename = xpfompagename;
        }

        /**
         * Like the other accessors, returns whatever was last set, including null.
         */
        public String getZbzgdeptflow() {
            return zbzgdeptflow;
        }

        public void setZbzgdeptflow(String zbzgdeptflow) {
            this.zbzgdeptflow = zbzgdeptflow;
        }
    }
}
