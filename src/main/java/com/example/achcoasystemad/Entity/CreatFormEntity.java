/*
 * Holds a flat result of an int code and six strings: msg, db, server, frmno, formname and docid.
 * Each has a getter and setter with no validation, and unset strings read as null while an unset
 * code reads as 0.
 */
package com.example.achcoasystemad.Entity;

/**
 * Declares no constructor, so only the implicit no-argument one exists and objects are filled
 * through the setters.
 */
public class CreatFormEntity {

    private String msg;
    private int code;
    private String db;
    private String server;
    private String frmno;
    private String formname;
    private String docid;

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

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getFormname() {
        return formname;
    }

    public void setFormname(String formname) {
        this.formname = formname;
    }

    public String getFrmno() {
        return frmno;
    }

    public void setFrmno(String frmno) {
        this.frmno = frmno;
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
