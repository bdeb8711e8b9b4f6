/*
 * A single-string holder; httpUrl stays null if nothing sets it.
 */
package com.example.achcoasystemad.Entity.PCmaint;

/**
 * 图片服务器上传结果：httpUrl 为图片的访问地址（不带 "http://"，由调用方补上）。
 */
public class ImageResultEntity {

    private String httpUrl;

    public String getHttpUrl() {
        return httpUrl;
    }
}
