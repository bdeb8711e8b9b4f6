/*
 * Reply of the questionnaire list: code, message and checkitems, each a pair of project and url1
 * strings. The class only carries these values and has no setters.
 */
package com.example.achcoasystemad.Entity;

import java.util.List;

/**
 * 问卷调查列表 questionnaire 的返回；code 9 表示需重新登录。
 */
public class QuestionnaireListEntity {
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
        private String project;
        private String url1;

        public String getProject() {
            return project;
        }

        public String getUrl1() {
            return url1;
        }
    }
}
