/*
 * Holds the server endpoint addresses as public static strings, each formed by appending a fixed
 * path to a root address. When the class loads, the fields are built from domain, which is set
 * first because it is declared above them. Later, setZSorTEST(root) points every endpoint at a new
 * root in one call. Callers read the fields directly, so only reads made after the change see the
 * new address; strings copied earlier keep the old one.
 */
package com.example.achcoasystemad.Utils;

public class Services_Interface {

    /**
     * Static initialisers run in declaration order, so this default root is set before the
     * endpoint fields below concatenate it.
     */
    public static String domain="https://notesapi.example:8099/NotesAPI";

    public static String getDomain() {
        return domain;
    }

    /**
     * Replaces only domain: the endpoint fields were already built from the old value at class
     * load and keep pointing there until setZSorTEST is called.
     */
    public static void setDomain(String domain) {
        Services_Interface.domain = domain;
    }

    // 以指定根地址重建各接口地址（AccountInfo 不变）
    public static void setZSorTEST(String root){

        nlogin =root+"/main/NotesLogin";
        mlogin =root + "/main/MobileLogin";
        regist1  =root + "/main/verifyRegistCode";
        bdmobile =root + "/main/NotesTellNo";
        notesAPPUnlock =root + "/main/NotesAppUnlock";
        updateVersion =root + "/main/QueryVersion";

        zbgg=root+"/main/notesreceiveZbgg";
        zkrools=root+"/main/notesreceiveGzzd";
        gsgg=root+"/main/notesreceiveGsgg";
        questionnaire=root+"/main/notesreceiveQuestion";

        getYzm1 =  root + "/main/verifyRegistReCode";
        changepwd=root + "/main/NotesChangePassword";
        notesUnlock =root + "/main/NotesUnlock";


        // The path segment differs by group (/main, /sap, /notes, /notes2, /notesjbsq, /notescq,
        // /notesccd, /notesqsd, /notesdp, /common). A new endpoint must be added both here and as
        // a field initialiser below with the same path, or it will not follow a root switch.
        salaryxz=root + "/sap/ZPERSONAL_XZCX";
        salarybonus =root + "/sap/ZPERSONAL_BONUS";
        salarybonusNZJ =root + "/sap/ZPERSONAL_BONUSNEW";

        appusername =root + "/main/appusername";//同步通讯录获取人员信息

        HRSchedule_person =root + "/main/noteshrSchedule";//获取某个人的SA01

        getCommonACM =root + "/main/allHREmployee";//通讯录（部门/职位）
        getAllHREmployee =root + "/main/allHRnEmployee";//通讯录(员工)


         affairs_gwpc =  root+"/notes/notescreateGWPC";//新建岗位盘查表流程  综合事务
         affairs_gwpcZG =  root+"/notes/notescreatedwzg";//带组长的流程,电子盘查
         affairs_gwpc_view =  root+"/notes/checkGWPCForApplyMan";//电子盘查表流程查看


        hr_HRAbsence_checkAgent =  root + "/notes2/Dlrjiandang";//流程 请假校验代理人
        hr_HRAbsence_celTimes =  root+ "/notes2/calculateHrScheduleHours";//流程 请假掉接口算休假时间
        hr_HRAbsence_setFormNotManagers =  root + "/notes2/notescreateQJ";//流程 请假 新增流程（非 组长）
        hr_HRAbsence_setFormManagers =  root+ "/notes2/notescreatedwzgQJ";//流程 请假 新增流程（组长）
        hr_HRAbsence_QJview =  root + "/notes2/checkQJForApplyMan";//流程 请假bpm_request_id查询Service
        // deleteForm uses the /notesccd segment, the same one as the business-trip endpoints, even
        // though it is grouped with the leave fields.
        deleteForm =root + "/notesccd/notessetzuofei";//人资相关流程的作废功能


        //人资加补申请接口
        hr_HRPaJB_setFormNotManagers =root+ "/notesjbsq/notescreateJBSQD";//流程 加补 新增流程（非 组长）
        hr_HRPaJB_view =root+ "/notesjbsq/checkJBSQForApplyMan";

        //人资考勤相关(调休)
        getScheduleDefineDWSA01 =root + "/notescq/getScheduleDefineDWSA01";//班次数据表
        hr_HRPaCQ_celTimes =root + "/notescq/setScheduleDefineDWSAHours";//调休传参接口
        hr_HRPaCQ_setFormNotManagers =root + "/notescq/notescreateCQD";//调休个人申请
        hr_HRPaCQ_setFormManagers =root + "/notescq/notescreatedwzgCQD";//调休部门组长
        hr_HRPaCQ_view =root + "/notescq/checkCQForApplyMan";//调休详情（查看流程）

        //出差相关
        hr_HrErrand_celTimes =root + "/notesccd/setCCdays";//出差时间接口
        hr_HrErrand_setFormNotManagers =root + "/notesccd/notescreateCCD";//流程 出差 新增流程（非组长）
        hr_HrErrand_setFormManagers =root + "/notesccd/notescreatedwzgCCD";//流程 出差 新增流程（组长）
        hr_HrErrand_view =root + "/notesccd/checkCCQForApplyMan";//流程 出差bpm_request_id查询


        //PCM电气安全
        pcm_EletricalSafety_view =root + "/notesqsd/checkQSDForDutyMan";
        pcm_EletricalSafety_setFormDY =root + "/notesqsd/notesOperateQSD";
        pcm_EletricalSafety_getQrCodeDetails =root + "/notesqsd/checkQRcode";
        // This address is a fixed string that does not use root, so switching roots leaves the
        // upload address unchanged.
        imageurl = "https://files.example:50000/fastdfs/fastdfs/upload/file/sample";


        //航空票行政管理
        affair_ticket_setFormNotManagers =root + "/notesdp/notescreateDP";//流程 行政 新增流程（员工）
        affair_ticket_setFormManagers =root + "/notesdp/notescreatedwzgDP";//流程 行政 新增流程（组长）
        affairs_ticket_view =root + "/notesdp/checkDPForApplyMan";
        affairs_getCostcenter =root + "/notesdp/getCostcenter"; //成本中心
        affairs_getDeptApprove =root + "/notesdp/getdeptapprove"; //部门审批


        // These three mix the /common and /notes segments, so each path must be kept exactly as in
        // its field initialiser.
        getCompanyTableName =root + "/common/getfromName";
        checkIsDeptManager =root + "/notes/checkforuser"; //check whether the user is a team manager
        getDeptManager =root + "/common/getDeptManager";//return employee list under certain manager

    }


/**
 * Initial values repeat the paths used in setZSorTEST, each prefixed with domain as it stood when
 * the class loaded.
 */
public static String nlogin =domain+"/main/NotesLogin";
public static String mlogin =domain + "/main/MobileLogin";
public static String regist1  =domain + "/main/verifyRegistCode";
public static String bdmobile =domain + "/main/NotesTellNo";
public static String notesAPPUnlock =domain + "/main/NotesAppUnlock";
public static String updateVersion =domain + "/main/QueryVersion";

public static String zbgg=domain+"/main/notesreceiveZbgg";
public static String zkrools=domain+"/main/notesreceiveGzzd";
public static String gsgg=domain+"/main/notesreceiveGsgg";
public static String questionnaire=domain+"/main/notesreceiveQuestion";



public static String getYzm1 =  domain + "/main/verifyRegistReCode";
public static String changepwd=domain + "/main/NotesChangePassword";
public static String notesUnlock =domain + "/main/NotesUnlock";


    /**
     * The salary queries sit under /sap rather than /main, matching the rebuild in setZSorTEST.
     */
    public static String salaryxz=domain + "/sap/ZPERSONAL_XZCX";
    public static String salarybonus =domain + "/sap/ZPERSONAL_BONUS";
    public static String salarybonusNZJ =domain + "/sap/ZPERSONAL_BONUSNEW";

public static String appusername =domain + "/main/appusername";//同步通讯录获取人员信息

public static String HRSchedule_person =domain + "/main/noteshrSchedule";//获取某个人的SA01

public static String getCommonACM =domain + "/main/allHREmployee";//通讯录（部门/职位）
public static String getAllHREmployee =domain + "/main/allHRnEmployee";//通讯录(员工)



    /**
     * Declared apart from the business-trip group, but it shares their /notesccd segment.
     */
    public static String deleteForm =domain + "/notesccd/notessetzuofei";//人资相关流程的作废功能

/**
 综合事务
 **/

public static String  affairs_gwpc =  domain+"/notes/notescreateGWPC";//新建岗位盘查表流程  综合事务
public static String  affairs_gwpcZG =  domain+"/notes/notescreatedwzg";//带组长的流程,电子盘查
public static String  affairs_gwpc_view =  domain+"/notes/checkGWPCForApplyMan";//电子盘查表流程查看


public static String  hr_HRAbsence_checkAgent =  domain + "/notes2/Dlrjiandang";//流程 请假校验代理人
public static String  hr_HRAbsence_celTimes =  domain+ "/notes2/calculateHrScheduleHours";//流程 请假掉接口算休假时间
public static String  hr_HRAbsence_setFormNotManagers =  domain + "/notes2/notescreateQJ";//流程 请假 新增流程（非 组长）
public static String  hr_HRAbsence_setFormManagers =  domain+ "/notes2/notescreatedwzgQJ";//流程 请假 新增流程（组长）
public static String  hr_HRAbsence_QJview =  domain + "/notes2/checkQJForApplyMan";//流程 请假bpm_request_id查询Service

//人资加补申请接口
public static String hr_HRPaJB_setFormNotManagers =domain+ "/notesjbsq/notescreateJBSQD";//流程 加补 新增流程（非 组长）
public static String hr_HRPaJB_view =domain+ "/notesjbsq/checkJBSQForApplyMan";//流程 加补bpm_request_id查询Service

//人资考勤相关(调休)
public static String getScheduleDefineDWSA01 =domain + "/notescq/getScheduleDefineDWSA01";//班次数据表
public static String hr_HRPaCQ_celTimes =domain + "/notescq/setScheduleDefineDWSAHours";//调休传参接口
public static String hr_HRPaCQ_setFormNotManagers =domain + "/notescq/notescreateCQD";//调休个人申请
public static String hr_HRPaCQ_setFormManagers =domain + "/notescq/notescreatedwzgCQD";//调休部门组长
public static String hr_HRPaCQ_view =domain + "/notescq/checkCQForApplyMan";//调休详情（查看流程）


//出差相关
public static String hr_HrErrand_celTimes =domain + "/notesccd/setCCdays";//出差时间接口
public static String hr_HrErrand_setFormNotManagers =domain + "/notesccd/notescreateCCD";//流程 出差 新增流程（非组长）
public static String hr_HrErrand_setFormManagers =domain + "/notesccd/notescreatedwzgCCD";//流程 出差 新增流程（组长）
public static String hr_HrErrand_view =domain + "/notesccd/checkCCQForApplyMan";//流程 出差bpm_request_id查询



//PCM电气安全
public static String pcm_EletricalSafety_view =domain + "/notesqsd/checkQSDForDutyMan";
public static String pcm_EletricalSafety_setFormDY =domain + "/notesqsd/notesOperateQSD";
public static String pcm_EletricalSafety_getQrCodeDetails =domain + "/notesqsd/checkQRcode";
 /**
  * Like its counterpart in setZSorTEST, this is fixed and independent of domain.
  */
 public static String imageurl = "https://files.example:50000/fastdfs/fastdfs/upload/file/sample";


//航空票行政管理
public static String affair_ticket_setFormNotManagers =domain + "/notesdp/notescreateDP";//流程 行政 新增流程（员工）
public static String affair_ticket_setFormManagers =domain + "/notesdp/notescreatedwzgDP";//流程 行政 新增流程（组长）
public static String affairs_ticket_view =domain + "/notesdp/checkDPForApplyMan";
public static String affairs_getCostcenter =domain + "/notesdp/getCostcenter"; //成本中心
public static String affairs_getDeptApprove =domain + "/notesdp/getdeptapprove"; //部门审批



public static String getCompanyTableName =domain + "/common/getfromName";
public static String checkIsDeptManager =domain + "/notes/checkforuser"; //check whether the user is a team manager
 public static String getDeptManager =domain + "/common/getDeptManager";//return employee list under certain manager



/**
 * This value is not derived from domain and setZSorTEST does not reassign it, so it stays the same
 * whatever root is chosen.
 */
public static String AccountInfo ="AccountInfo";

}
