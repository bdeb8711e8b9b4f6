/*
 * Carries the reply for the time calculation. Every amount is a string, so callers parse
 * totalhours and each DetailsBean.hours before doing any arithmetic.
 */
package com.example.achcoasystemad.Entity.HRrenshi;

import java.util.List;

/**
 * 请假/公出计算时数的返回：每个项次的时数（details，按项次顺序）、总时数，
 * 以及所选期间内的休息日（offdayssingle）与其提示语（offdaysmsg）。
 */
public class HRAbsenceFormCelTimesEntity {
    private int code;
    private String msg;
    private String totalhours;
    private String offdaysmsg;
    /**
     * One string per off day, separate from offdaysmsg. This class does not check or reorder the
     * entries.
     */
    private List<String> offdayssingle;
    private List<DetailsBean> details;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotalhours() {
        return totalhours;
    }

    public String getOffdaysmsg() {
        return offdaysmsg;
    }

    public List<String> getOffdayssingle() {
        return offdayssingle;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * 一个项次的时数
     */
    public static class DetailsBean {
        /**
         * Text such as "7.5", not a number; parse it before summing.
         */
        private String hours;

        public String getHours() {
            return hours;
        }
    }
}
