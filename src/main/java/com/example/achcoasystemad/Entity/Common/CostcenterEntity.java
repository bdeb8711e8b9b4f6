/*
 * Reply of the cost-center lookup: code, message and a list of CheckitemsBean entries that
 * SortCostcenterFormAdapter shows, one per row.
 */
package com.example.achcoasystemad.Entity.Common;

import java.util.List;

/**
 * 成本中心查询结果：code=1 成功，checkitems 为该员工可挑选的成本中心（编号与名称）。
 */
public class CostcenterEntity {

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

    /**
     * One choice; the adapter puts costcenter and costcentername side by side in a row.
     */
    public static class CheckitemsBean {
        private String costcenter;//成本中心编号
        private String costcentername;//成本中心名称

        public String getCostcenter() {
            return costcenter;
        }

        public String getCostcentername() {
            return costcentername;
        }
    }
}
