/*
 * String constants for status words, bundle and message keys, URL prefixes, payment types and
 * bridge action names, plus a non-empty check. The non-static fields are read through the single
 * instance from getInstence, and the static final ones are read directly from the class.
 */
package com.zalrevan.xinxun_customer.utils.currency;

public class MString {

    static MString instence;

    /**
     * Creates one shared instance on first call and returns it afterwards.
     */
    public static MString getInstence() {
        if (instence == null)
            instence = new MString();
        return instence;
    }

    /**
     * Instance fields, not constants, so they can be reassigned at run time and every holder of
     * the shared instance sees the change.
     */
    public String LOCALIMAGEHEAD = "res://com.zalrevan.xinxun_customer/";
    public String HttpSuccessed = "success";
    public String SUCCESS = "SUCCESS";
    public String SUCCESSWORDS = "操作成功";
    public String EXCEPTION = "EXCEPTION";
    public String SUCCESSED_HTTP = "SUCCESSED_HTTP";
    public String NOTLOGIN = "NOTLOGIN";
    public String TRUE = "TRUE";
    public String FALSE = "FALSE";

    public String Type = "Type";
    public String Title = "Title";
    public String obj_id = "obj_id";

    public String Http = "Http";

    /**
     * Scheme prefix that callers join with a host or path.
     */
    public String HttpHead = "http://";
    public String fileHead = "file:///android_asset/www.bundle/";

    public String ID = "ID";

    public String wx = "wx";
    public String ali = "ali";

    public String ALWAYS = "always";
    public String ONCE = "once";
    public String CLOSE = "close";

    /**
     * Key names for user fields, not the values themselves.
     */
    public String username = "username";
    public String userpwd = "userpwd";


    /**
     * Key names for chat message data, both per-message and for saved name and avatar maps.
     */
    public String IMMessageOrderId = "IMMessageOrderId";
    public String IMMessageFromNickName = "IMMessageFromNickName";
    public String IMMessageFromAvater = "IMMessageFromAvater";
    public String IMMessageToNickName = "IMMessageToNickName";
    public String IMMessageToAvater = "IMMessageToAvater";
    public String IMMessageGroupName = "IMMessageGroupName";
    public String IMMessageGroupAvater = "IMMessageGroupAvater";
    public String IMMessageSaveAvaterMap = "IMMessageSaveAvaterMap";
    public String IMMessageSaveNameMap = "IMMessageSaveNameMap";

    /**
     * Static constants, so they are usable without getInstence, for example in switch statements.
     */
    public static final String function = "function";
    public static final String COLUMNS = "columns";
    public static final String goBack = "goBack";
    public static final String toFile = "toFile";
    public static final String toHttp = "toHttp";
    public static final String toHome = "toHome";
    public static final String callBack = "callBack";
    public static final String Chat = "Chat";

    public static final String OpenSoftInputmode = "opensoftinputmode";
    public static final String openAlbum = "openAlbum";
    public static final String openMap = "openMap";
    public static final String Share = "Share";
    public static final String LargeImage = "LargeImage";
    public static final String Location = "Location";
    public static final String Payment = "Payment";
    public static final String ADVICEPAY = "advicePay";
    public static final String EVALUATION = "EVALUATION";
    public static final String COURSE = "COURSE";
    public static final String COUNSELORDETAIL = "counselorDetail";
    public static final String ADVICEDETAIL = "adviceDetail";
    public static final String CONSULTATION = "consultation";
    public static final String ORDER = "order";
    public static final String MYEVALUATION = "myevaluation";
    public static final String MYCOURSE = "mycourse";
    public static final String MYQUESITION = "myquesition";
    public static final String MYMESSAGE = "mymessage";
    public static final String MYFAN = "myfan";
    public static final String MYZHUANJIA = "myzhuanjia";
    public static final String MYSET = "myset";
    public static final String MYFILE = "myfile";
    public static final String COMMENTCOUNSELOR = "commentCounselor";
    public static final String YOUHUIJUAN = "youhuijuan";
    public static final String MYHEALTH = "myhealth";
    public static final String MYCARE = "mycare";
    public static final String SIGN = "SIGN";
    public static final String TUIJIAN = "TUIJIAN";
    public static final String MYYIJIAN = "myyijian";
    public static final String JIFEN = "jifen";
    public static final String USERINFO = "userinfo";
    public static final String Login = "Login";
    public static final String Userinfo = "Userinfo";
    public static final String RefreshEnable = "RefreshEnable";
    public static final String Push = "Push";
    public final static String callPhone = "callPhone";

    /**
     * Returns false only for null or an empty string; whitespace is not trimmed, so " " gives
     * true.
     */
    public static boolean checkStringLength(String msg) {
        if (msg == null || msg.length() == 0) {
            return false;
        }
        return true;
    }


}
