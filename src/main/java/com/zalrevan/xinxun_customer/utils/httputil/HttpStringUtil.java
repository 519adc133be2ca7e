/*
 * Defines response codes and the server URL pieces used by the HTTP helpers. The base addresses
 * Head, HeadSpeech and HeadH5 are fixed once, when the class is initialized. They come from the
 * xinxun.server system property or, when it is unset, from the built-in host and port fields. Full
 * endpoint URLs are formed by plain concatenation of a base, a controller segment and an action
 * segment, each segment starting with "/". getUrl only guards against null or empty input.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

public class HttpStringUtil {

    public static final int SUCCESSED = 0;
    /**
     * HttpRootUtil.Failure uses this code for every failed request, whatever code the caller asked
     * for, so it must differ from all success codes.
     */
    public static final int ERROR = 99;
    public static final int ADDMROE = 100;
    /**
     * Public and not final, but the base URLs below copy it at class initialization, so a later
     * change alters none of them.
     */
    public static String http = "https://";
    private static String IP = "192.168.1.35";
    private static String Port_speech = ":8088";
    private static String IP3 = "203.0.113.10";//正式外网IP
    private static String OutPort_speech = ":8080";
    private static String IP4 = "203.0.113.10";// 外网IP
    private static String OutPort_speech2 = ":8085";
    /**
     * Shared by OutZooderHttp, OutHttp and LANHttp; each concatenation yields scheme + host +
     * ":9012" with no trailing slash.
     */
    private static String OutPort = ":9012";
    private static String PortH5 = ":8085";
    public static String OutZooderHttp = http + IP3 + OutPort;
    /**
     * Only the speech bases carry the "/xinxun_cloud" context path.
     */
    public static String OutZooderHeadSpeech = http + IP3 + OutPort_speech + "/xinxun_cloud";
    private static String OutHttp = http + IP4 + OutPort;
    private static String OutHeadSpeech = http + IP4 + OutPort_speech2 + "/xinxun_cloud";
    private static String LANHttp = http + IP + OutPort;


    private static String LANHeadSpeech = http + IP + Port_speech;
    // 设置 xinxun.server（如 http://127.0.0.1:8080）把三个地址都指向该服务器；未设置时用上面的地址
    private static String Server = System.getProperty("xinxun.server");
    /**
     * The property is read once, so one set after this class loads has no effect. With it unset,
     * Head is http + IP4 + OutPort.
     */
    public static String Head = Server != null ? Server : OutHttp;
    /**
     * With the property set, HeadSpeech is the bare server address, without the "/xinxun_cloud"
     * suffix that the fallback OutHeadSpeech carries.
     */
    public static String HeadSpeech = Server != null ? Server : OutHeadSpeech;
    /**
     * Unlike HeadSpeech, "/xinxun_html" is appended in both cases, so a server "S" gives
     * "S/xinxun_html".
     */
    public static String HeadH5 = (Server != null ? Server : http + IP4 + PortH5) + "/xinxun_html";
    /**
     * HttpRootUtil.Get's onStart tests the request code against these two values.
     */
    static final int SUCCESSED2 = 1111;
    static final int SUCCESSED3 = 1112;
    /**
     * Each segment starts with "/" and has no trailing slash, so Head + loginControl + login joins
     * into Head + "/loginControl/login".
     */
    static String oauthControl = "/oauthControl";
    static String login = "/login";
    static String loginControl = "/loginControl";
    //===========call_back 相关=============
    static String wxLogin = "/wxLogin";
    static String updatePwd = "/updatePwd";//修改token密码
    static String checkVerificationCode = "/checkVerificationCode";
    static String checkOpenId = "/checkOpenId";
    static String checkPhone = "/checkPhone";
    static String registerControl = "/registerControl";
    static String register = "/register";
    static String PWD_UPDATE = "/upConsumerPwd";//修改用户密码
    static String smsControl = "/smsControl";
    static String sendIdentCode = "/sendIdentCode";
    static String consumerControl = "/consumerControl";
    static String saveUserInfo = "/saveUserInfo";
    static String editUser = "/editUser";//完善信息，修改个人信息
    static String info = "/info";
    static String signIn = "/signIn";
    static String updateConsultant = "/updateConsultant";
    static String uploadAvatar = "/uploadAvatar";
    static String cityControl = "/cityControl";
    static String getCitys = "/getCitys";

    //===========================================
    static String getConsumerColumns = "/getConsumerColumns";
    static String getSysColumns = "/getSysColumns";
    static String systemControl = "/systemControl";
    static String baseConfig = "/baseConfig";
    static String sysVersion = "/sysVersion";//获取最新版本信息
    static String sysType = "/sysType";
    static String upload = "/upload";
    static String fileUploadControl = "/fileUploadControl";
    static String uploadImageScale = "/uploadImageScale";//上传等比例图片
    static String getSysArticleContent = "/getSysArticleContent";
    static String columnsControl = "/columnsControl";
    static String getGuideColumns = "/getGuideColumns";
    static String randomColumns = "/randomColumns";
    static String getCascadeColumns = "/getCascadeColumns";
    static String cyclopediaControl = "/cyclopediaControl";
    //================= 知名专家 ==========================
    static String getCategory = "/getCategory";
    static String topicControl = "/topicControl";
    static String topicList = "/topicList";
    static String searchControl = "/searchControl";
    static String searchCounselor = "/searchCounselor";
    //===================订单==========================
    static String orderControl = "/orderControl";
    static String myorder = "/myorder";
    static String questionControl = "/questionControl";
    static String cate = "/cate";
    static String list = "/list";
    //=================音频==========================
    static String reportTwtimes = "/reportTwTimes";
    static String answerControl = "/answerControl";
    static String answerList = "/answerList";
    static String reportDhSp = "/reportDhSp";
    static String consultDynamic = "/consultDynamic";
    static String videoControl = "/videoControl";
    static String videoList = "/videoList";
    static String historyVideoList = "/historyVideoList";
    //=================入驻流程===================================
    static String getArticleCategoryId = "/getArticleCategoryId";
    //================入驻流程结束========================
    //================财路相关部分接口============================
    static String articleControl = "/articleControl";
    static String getCLArticle = "/getCLArticle";
    //===============四个新闻时间接口======================
    static String homeControl = "/homeControl";
    static String settledNum = "/settledNum";
    static String goodNews = "/goodNews";
    static String dynamicControl = "/dynamicControl";
    static String newdynamic = "/newdynamic";
    static String followControl = "/followControl";
    static String addFollow = "/addFollow";
    static String delFollow = "/delFollow";
    static String isFollow = "/isFollow";


    /**
     * Built from Head during class initialization; this works because Head is declared above it.
     * The result is Head + "/orderControl/consultDynamic".
     */
    public static final String GETORDERINFO = HttpStringUtil.Head + HttpStringUtil
            .orderControl + HttpStringUtil.consultDynamic;//多次提问接口

    public static final String REPORTTIMES = HttpStringUtil.Head + HttpStringUtil
            .orderControl + HttpStringUtil.reportTwtimes;//第二次播报接口

    public static final String GETCATEGORYLIST = HttpStringUtil.Head + HttpStringUtil
            .cyclopediaControl + HttpStringUtil.getArticleCategoryId;//获取文章分类

    /**
     * Returns a non-empty input unchanged, without any encoding; null or "" is logged and becomes
     * "", so callers never get null back.
     */
    public static String getUrl(String url) {
        if (url == null || url.equals("")) {
            MyLog.I(MyApp.appName + "toURLEncoded error:" + url);
            return "";
        }
        return url;
    }
}
