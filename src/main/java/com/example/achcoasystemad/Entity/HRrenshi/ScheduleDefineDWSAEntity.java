/*
 * Reply of the shift-option lookup: code, message and a details list of single-field DetailsBean
 * entries.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

/**
 * getScheduleDefineDWSA01：申请人可选的班别，details 中每项的 d 为班别名称，按服务器顺序作为出勤班别选项。
 */
public class ScheduleDefineDWSAEntity {

    private int code;
    private String msg;
    private List<DetailsBean> details;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class DetailsBean {
        /**
         * The only field of each entry, so an empty details list leaves no shift to choose.
         */
        private String d;

        public String getD() {
            return d;
        }
    }
}
