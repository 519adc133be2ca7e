/*
 * Integer constants for screen buttons, consultation types, stored-data slots, approval, meeting,
 * order, evaluation and application states.
 */
package com.zalrevan.xinxun_customer.utils.currency;

public class MCode {

    public static final int PHOTO_SUCCESS = 200;

    public static final int TYPE_NO=2;
    public static final int TYPE_YES=1;

    //底部按钮索引
    public static final int BUTTONHOME = 0x01;
    public static final int BUTTONFIND = 0x02;
    public static final int BUTTONBUSINESS = 0x03;
    public static final int BUTTONORDER = 0x04;
    public static final int BUTTONMINE = 0x05;

    //咨询方式
    public static final int BUSINESSTYPE_CHAT = 0x01;
    public static final int BUSINESSTYPE_VOICE = 0x02;
    public static final int BUSINESSTYPE_VIDEO = 0x03;
    public static final int BUSINESSTYPE_FACE = 0x04;

    //暂存数据索引
    public static final int firstType = 0x00;
    public static final int secondType = 0x01;
    public static final int threeType = 0x02;
    public static final int fourthType = 0x03;
    public static final int fifthType = 0x04;

    //审批状态
    public static final int APPROVAL_STATUS_NONE = 0x00;
    public static final int APPROVAL_STATUS_WAIT = 0x01;
    public static final int APPROVAL_STATUS_COMMIT = 0x02;
    public static final int APPROVAL_STATUS_LEAD_CAR = 0x03;

    public static final int ToExamine = 11;
    public static final int LeadCar = 1;
    /**
     * ReturnCar aliases APPROVAL_STATUS_COMMIT, so both equal 2.
     */
    public static final int ReturnCar = APPROVAL_STATUS_COMMIT;
    public static final int OVER = 3;
    public static final int NotThrough = 16;
    public static final int Cancel = 17;

    //会议约见ApplyStatus的值（审核状态：15通过,16未通过,11审核中,12待管理人员审核,17已取消）
    public static final int METTING_APPLY_STATUS_INPROGRESS = 0x0B;
    public static final int METTING_APPLY_STATUS_WAIT_ADMIN = 0x0C;
    public static final int METTING_APPLY_STATUS_OK = 0x0F;
    public static final int METTING_APPLY_STATUS_REFUSE = 0x10;
    public static final int METTING_APPLY_STATUS_CANCEL = 0x11;

    //订单状态
    public static final int ORDERTYPE_INVALID = 0x08;       //无效订单
    public static final int ORDERTYPE_CLOSE = 0x09;         //交易关闭
    public static final int ORDERTYPE_CANCEL = 0x0A;        //已取消
    public static final int ORDERTYPE_TOPAY = 0x0B;         //待付款
    public static final int ORDERTYPE_BEGIN = 0x0C;         //开始
    public static final int ORDERTYPE_TOCONSULT = 0x0D;     //待咨询
    public static final int ORDERTYPE_HASBEENCOMPLETED = 0x0E;  //已完成

    //订单评测状态
    public static final int EVALUATE_NO = 0x00;       //未评测
    public static final int EVALUATE_SATISFIED = 0x01;         //满意
    public static final int EVALUATE_COMMONLY = 0x02;         //一般
    public static final int EVALUATE_DISSATISFIED = 0x03;        //不满意

    //公车申请订单状态
    public static final int Examine = 0x00;         //待审核
    public static final int Distribution = 12;        //待分配
    public static final int Receive = 13;         //待接待
    public static final int Return = 14;        //待归还
    public static final int Complete = 15;        //已完成

    //申请类型
    public static final int TypeApply = 1;
    public static final int TypeWait = 2;
    public static final int CarApply = 0;
    public static final int ConferenceApply = 1;
    public static final int HaveMealsApply = 2;
    public static final int RepairApply = 3;
    public static final int OfficeApply = 4;

}
