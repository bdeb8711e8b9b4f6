/*
 * One reply shape shared by three notice lists: code, msg and entries, each holding a subject, a
 * display date string and a url.
 */
package com.example.achcoasystemad.Entity;

import java.util.List;

/**
 * 公告列表（站内公告 zbgg、公司公告 gsgg、规章制度 zkrools）的返回；code 9 表示需重新登录。
 */
public class ZBbbsListEntity {
    private int code;
    private String msg;
    private List<CheckitemsBean> checkitems;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    public static class CheckitemsBean {
        private String subject;
        /**
         * Already formatted text for display; it is not parsed into a date here.
         */
        private String composedateforapp;
        private String url;

        public String getSubject() {
            return subject;
        }

        public String getComposedateforapp() {
            return composedateforapp;
        }

        public String getUrl() {
            return url;
        }
    }
}
