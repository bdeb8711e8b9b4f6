/*
 * Monthly schedule reply: a status, a message and a list with one DetailsBean per day.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

/**
 * 个人排班（/main/noteshrSchedule）的返回：code 1 成功，9 账号异地登录，其他为失败并带 msg。
 * details 按日期顺序列出所查月份的每一天。
 */
public class HRScheduleEntity {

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

    /**
     * 一天的排班：day 为当月第几天（字符串），schedule 为班次名称。
     */
    public static class DetailsBean {

        /**
         * Text such as "1" or "31". In the date-ordered list, day 1 sits at index 0, so parse day
         * before using it as a position.
         */
        private String day;
        private String schedule;

        public String getDay() {
            return day;
        }

        public String getSchedule() {
            return schedule;
        }
    }
}
