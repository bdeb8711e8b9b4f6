package com.example.achcoasystemad.Entity;

import java.util.List;

/**
 * 个人奖金查询（/sap/ZPERSONAL_BONUSNEW，年终奖金 7003、奖励金 7004、提成奖金 7005）的返回：
 * code 1 成功，9 账号异地登录，其他为失败并带 msg。结构与薪资查询相同。
 */
public class SalaryPersonalBonusNZJEntity {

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
     * 一级项目：名称 title 与金额 data，明细在 subproject（无明细时为空列表）。
     */
    public static class DetailsBean {

        private String title;
        private String data;
        private List<SubprojectBean> subproject;

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }

        public List<SubprojectBean> getSubproject() {
            return subproject;
        }

        /**
         * 二级明细：项目名与金额（或说明）。
         */
        public static class SubprojectBean {

            private String subtitle;
            private String subdata;

            public String getSubtitle() {
                return subtitle;
            }

            public String getSubdata() {
                return subdata;
            }
        }
    }
}
