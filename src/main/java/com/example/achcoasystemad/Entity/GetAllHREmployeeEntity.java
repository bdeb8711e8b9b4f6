/*
 * Holds a result of msg, an int code, db and a list of CheckitemsBean records. Each record holds
 * four strings: ou1, username, ou2 and jobnumber. Getters and setters store and return values
 * unchanged.
 */
package com.example.achcoasystemad.Entity;

import java.util.List;

public class GetAllHREmployeeEntity {

    private String msg;
    private int code;
    private String db;
    /**
     * Null until setCheckitems runs; the getter returns this same list, so edits through it change
     * this object.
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

    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    public void setCheckitems(List<CheckitemsBean> checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Static nested class, so records can be built on their own; all four fields start null.
     */
    public static class CheckitemsBean {

        private String ou1;
        private String username;
        private String ou2;
        /**
         * jobnumber is a string, so leading zeros or letters are kept as given.
         */
        private String jobnumber;

        public String getOu1() {
            return ou1;
        }

        public void setOu1(String ou1) {
            this.ou1 = ou1;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOu2() {
            return ou2;
        }

        public void setOu2(String ou2) {
            this.ou2 = ou2;
        }

        public String getJobnumber() {
            return jobnumber;
        }

        public void setJobnumber(String jobnumber) {
            this.jobnumber = jobnumber;
        }
    }
}
