/*
 * Holds a flat result of an int code and four strings, msg, db, db_vw and server, each behind a
 * plain getter and setter with no checks.
 */
package com.example.achcoasystemad.Entity;

public class DeleteFormEntity {

    private String msg;
    private int code;
    private String db;
    /**
     * db_vw is a separate field from db; setting one leaves the other unchanged.
     */
    private String db_vw;
    private String server;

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

    public String getDb_vw() {
        return db_vw;
    }

    public void setDb_vw(String db_vw) {
        this.db_vw = db_vw;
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
}
