/*
 * Carries one response as five independent values: an int code and the text fields dbbasis, msg,
 * qrcode and server, each read and written only through its own getter and setter, with no checks.
 */
package com.example.achcoasystemad.Entity.PCmaint;

public class QrCodeEntity {

    private int code;
    private String dbbasis;
    private String msg;
    private String qrcode;
    private String server;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDbbasis() {
        return dbbasis;
    }

    public void setDbbasis(String dbbasis) {
        this.dbbasis = dbbasis;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Stores the text as given; null or an empty string is accepted unchanged.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
