/*
 * Holds the reply of the old bonus query as nine flat fields with getters only: code, msg and
 * result1 to result7. There is no list, so a caller reads the seven strings one by one and
 * arranges them in order itself.
 */
package com.example.achcoasystemad.Entity;

/**
 * 个人奖金查询（旧接口 /sap/ZPERSONAL_BONUS）的返回：code 1 成功，9 账号异地登录，其他为失败并带 msg。
 * result1 至 result7 为逐行显示的文字，result5、result6、result7 拼成最后一行（项目:金额单位）。
 */
public class SalaryPersonalBonusEntity {

    private int code;
    private String msg;
    private String result1;
    private String result2;
    private String result3;
    private String result4;
    /**
     * These three are kept apart. Joining them in the order 5, 6, 7 produces the last display
     * line.
     */
    private String result5;
    private String result6;
    private String result7;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult1() {
        return result1;
    }

    public String getResult2() {
        return result2;
    }

    public String getResult3() {
        return result3;
    }

    public String getResult4() {
        return result4;
    }

    public String getResult5() {
        return result5;
    }

    public String getResult6() {
        return result6;
    }

    public String getResult7() {
        return result7;
    }
}
