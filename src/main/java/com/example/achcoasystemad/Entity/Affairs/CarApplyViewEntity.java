/*
 * Holds the reply of the car-dispatch list query: a status code and message, the db and server
 * values, and the list of forms in checkitems. Fields have only getters; nothing in this class
 * sets or checks them, so callers must test code before reading checkitems.
 */
package com.example.achcoasystemad.Entity.Affairs;

import java.util.List;

/**
 * 公务派车单列表（affairs_gwpc_view）：code=1 成功，9 异地登录；db、server 供作废时回传。
 */
public class CarApplyViewEntity {

    /**
     * A plain int, so if nothing sets it, it stays 0, which is neither the success value 1 nor the
     * re-login value 9.
     */
    private String msg;
    private int code;
    private String db;
    private String server;
    private List<CheckitemsBean> checkitems;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getDb() {
        return db;
    }

    public String getServer() {
        return server;
    }

    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    /**
     * 一张派车单。lyr/s/f 为开始的日期、时、分，lyr2/s2/f2 为结束的；name、numbel 为派车后的司机与车牌。
     */
    public static class CheckitemsBean {

        private String frmno;//单号
        private String frmstate;//单据状态
        private String nextsigner;//下一签办
        private String reasons;//乘车理由
        private String jieren;//接人、送人
        private String type;//并车
        /**
         * Start and end are kept as separate strings with no parsed form. Comparing or sorting by
         * time means combining lyr, s and f, or lyr2, s2 and f2, in the caller.
         */
        private String lyr;
        private String s;
        private String f;
        private String lyr2;
        private String s2;
        private String f2;
        private String where1;//接人地点
        private String where2;//送人地点
        private String name2;//乘车人员
        private String name3;
        private String others;//备注
        private String others2;
        private String name;//司机
        private String numbel;//车牌号

        public String getFrmno() {
            return frmno;
        }

        public String getFrmstate() {
            return frmstate;
        }

        public String getNextsigner() {
            return nextsigner;
        }

        public String getReasons() {
            return reasons;
        }

        public String getJieren() {
            return jieren;
        }

        public String getType() {
            return type;
        }

        public String getLyr() {
            return lyr;
        }

        public String getS() {
            return s;
        }

        public String getF() {
            return f;
        }

        public String getLyr2() {
            return lyr2;
        }

        public String getS2() {
            return s2;
        }

        public String getF2() {
            return f2;
        }

        public String getWhere1() {
            return where1;
        }

        public String getWhere2() {
            return where2;
        }

        public String getName2() {
            return name2;
        }

        public String getName3() {
            return name3;
        }

        public String getOthers() {
            return others;
        }

        public String getOthers2() {
            return others2;
        }

        public String getName() {
            return name;
        }

        public String getNumbel() {
            return numbel;
        }
    }
}
