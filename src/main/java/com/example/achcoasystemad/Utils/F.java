/*
 * Holds app-wide static values that screens read and write directly: login and user details, the
 * session token, the current Notes database, view and form choice, app update details, and fixed
 * Notes database, server and view names. Nothing here is synchronized or saved, so the values last
 * only as long as the process and each reader sees whatever was assigned last.
 */
package com.example.achcoasystemad.Utils;

public class F {
    /**
     * Null rather than empty until assigned, so readers must check for null before using it.
     */
    public static String phone = null;
    public static Integer loginClientVersion = 0;

    /**
     * The three base addresses and the isTest flag are plain mutable strings; nothing in this
     * class picks between them.
     */
    public static String domain_normal ="https://notesappapi.corp.example:8099/NotesAPI";
    public static String domain_test ="https://appks.corp.example:13000/NotesAPI";
    public static String domain_local ="http://10.19.8.168";
    public static String isTest ="0";

    public static String usernname ="";//用户登录成功后会获取fullname
    public static Integer level =2;//应急日志情况
    public static String ou1 ="";
    public static String ou2 ="";
    public static String empno ="";
    public static String costCenter ="";
    public static String positionGrade ="";
    public static String position ="";
    public static String passWord ="";

    public static String token =""; //用户登录成功后填充，其他页面传值，appswitch_token
    public static String BType = "7003";   //区分是哪种类型的签名，公文运转7001 用印 7002

    public static String signFlow = "";  //从用户登录页面获取到，在签名签章列表，返回公文运转时候，直接跳转到签名流程

    public static String agent = "";   //用户登录成功后填充，其他页面传值，判断是否是代理人

    public static String agentManCompany = "";   //根据用户名匹配下，获取代理名下面的公司

    /**
     * These two constants hold the same table name, so code using either reaches the same table.
     */
    public static final String tableName_HRAbsence = "qingjiadan";
    public static final String tableName_HRpa = "qingjiadan";
    public static final String tableName_PCmEle = "qiesongdian";

    public static final String tableName_gwpc = "gongwupaiche";

    public static Integer positionLV =-1;//判断是副职还是主管，主管能提交中央公务用车，副职为无权限，签名时候不能返回整个列表告知谁审批
    /**
     * Typed as Object, so any value can be stored and readers must cast; mapkey starts as a boxed
     * Integer of -1 and holder as null.
     */
    public static Object mapkey = -1;
    public static Object holder =null;

    /**
     * No initializer, so it starts as null.
     */
    public static Object photonumbertag;

    /**
     * These start empty and stay so until some screen assigns them.
     */
    public static String db_database = "";

    public static String db_vw = "";

    public static String db_form = "";

    public static String db_server = "";

    public static String db_dyYN = "";

    public static String frmno = "";

    public static String key = "";

    public static String type ="0";

    public static String qzdept = "";

    public static String checktype ="0";
    public static String checklocalfilepath = "";
    public static Integer showalbum = 8;

    public static String url = "";

    public static String key_EleDevice = "";

    //审核主任电话用
    public static String zbzgdeptflow = "";
    public static String zbzgdeptflow_form = "";

    //医学影像看片申请
    public static String showfilepath = "";

    //医学影像图片分类
    public static String phototype ="1";

    //医学影像单位成本中心
    public static String costCenterCheck ="";

    //APP更新
    public static String updateAppTitle ="";
    public static String updateAppapkUrl ="";
    public static String updateAppContent ="";
    public static Integer serverVersion =0;
    public static Integer clientVersion =0;
    public static String bbsType= "0";

    public static String loadurl = "";

    public static String loadurlquestionnaire = "";


    //数据库配置

        public static final String NOTES_DATABASE_Zkrools="APDB/report/Xzkrools.NSF";
        public static final String NOTES_SERVER_Zkrools="dn4.notes.example";
        public static final String NOTES_VIEW_Zkrools="vw-ByComposeZForAPP";

    public static final String NOTES_DATABASEzbgg="APDB01/zbbbs/xZkxzb-ZkBBS.NSF";
    public static final String NOTES_SERVERzbgg="dn4.notes.example";
    public static final String NOTES_VIEWzbgg1="vw-ByZBComposeDateALLForAPP";

    /**
     * Same view name as NOTES_VIEWzbgg1.
     */
    public static final String NOTES_VIEWgsgg1="vw-ByZBComposeDateALLForAPP";

    public static final String NOTES_DATABASEquestionnaire="APDB/report/Questionnaire.nsf";
    public static final String NOTES_SERVERquestionnaire="dn3.notes.example";
    public static final String NOTES_VIEWquestionnaire1="vw-ProjectByName1";


}
