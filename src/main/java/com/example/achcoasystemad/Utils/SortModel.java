/*
 * A plain bean for one person row: name, job number, two department levels and a letters string
 * used for grouping. It has only getters and setters. toString returns the name, so any list or
 * adapter that prints the object shows the person's name.
 */
package com.example.achcoasystemad.Utils;

/**
 * 通讯录/签核流程/代理人列表的一行：姓名、工号、一级部门、二级部门，以及按拼音取得的首字母（"#" 表示非字母开头）。
 * 以 Gson 存入缓存（listJsonSign、listJsonSignAgent 等），字段名即 JSON 键名。
 */
public class SortModel {

    private String name;
    private String jobnumber;
    private String ou1;
    private String ou2;
    /**
     * Read by TitleItemDecoration for group headers; adjacent rows with equal values share one
     * header.
     */
    private String letters;//显示拼音的首字母

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobnumber() {
        return jobnumber;
    }

    public void setJobnumber(String jobnumber) {
        this.jobnumber = jobnumber;
    }

    public String getOu1() {
        return ou1;
    }

    public void setOu1(String ou1) {
        this.ou1 = ou1;
    }

    public String getOu2() {
        return ou2;
    }

    public void setOu2(String ou2) {
        this.ou2 = ou2;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    @Override
    public String toString() {
        return name;
    }
}
