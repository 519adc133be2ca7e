/*
 * Builds the app's server requests: each endpoint method joins HttpStringUtil's Head, a controller
 * path and an endpoint name, adds query text or body fields, and passes the result to Get or Post.
 * Get and Post hand the request to the shared HttpRootUtil while MyApp.online is true. When it is
 * false, they post a success message straight to the caller's Handler and make no network call.
 * Every method takes a Handler and an optional trailing int tag, which getCode reduces to one int
 * that goes along with the request. Callers reach the class through the lazily created singleton
 * returned by getIntence.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

import android.net.Uri;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The endpoint methods return nothing, so the Handler and the tag are the only things a caller
 * passes along for the outcome.
 */
public class HttpUtil {

    /**
     * The constructor fills this from HttpRootUtil.getInsence, and Get and Post use it only while
     * MyApp.online is true. It is public, so outside code can replace it, and that changes every
     * later request made through this singleton.
     */
    public HttpRootUtil http;

    /**
     * Static holder for the single instance; it stays null until the first getIntence call.
     */
    static HttpUtil instence;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one http field.
     */
    public static HttpUtil getIntence() {
        if (instence == null) {
            instence = new HttpUtil();
        }
        return instence;
    }

    /**
     * Package-private, so code outside this package gets the object through getIntence.
     */
    HttpUtil() {
        http = HttpRootUtil.getInsence();
    }

    /**
     * App登录接口
     *
     * @param hander
     * @param handlerTag
     */
    public void login(Handler hander, String phone, String pwd, int... handlerTag) {
        // Phone and password go in the POST body, not in the URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);

        MyLog.I(MyApp.appName + " phone=" + phone);

        // Every endpoint URL is built the same way: Head, then a controller path, then the
        // endpoint name. The joined string then goes through HttpStringUtil.getUrl before it is
        // sent.
        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.login;
        // getCode turns the varargs into one tag: login(h, p, w) sends tag 0, and login(h, p, w,
        // 5, 9) sends tag 5 and ignores 9.
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 微信登录
     */
    public void wechatLogin(Handler hander, String openid, String name, String phone, String avatar, String pwd, int... handlerTag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("avatar", avatar);
        // pwd must not be null, since length() is called on it. An empty pwd leaves the pwd field
        // out of the body. The other four fields are added as given.
        if (pwd.length() != 0)
            params.addBodyParameter("pwd", pwd);

        MyLog.I(MyApp.appName + " openid=" + openid + "&name=" + name);
        MyLog.I(MyApp.appName + " phone=" + phone + "&avatar=" + avatar);

        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.wxLogin;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 微信登录前检查openId是否已经存在
     */
    public void checkOpenId(Handler hander, String openId, int... handlerTag) {
        // The openId is appended to the query without URL encoding, so it goes in exactly as
        // passed.
        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.checkOpenId + "?openId=" + openId;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * App注册接口
     *
     * @param hander
     * @param handlerTag
     */
    public void register(Handler hander, String phone, String pwd, String verificationCode, int... handlerTag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("verificationCode", verificationCode);

        MyLog.I(MyApp.appName + " phone=" + phone);
        MyLog.I(MyApp.appName + " verificationCode=" + verificationCode);

        String url = HttpStringUtil.Head + HttpStringUtil.registerControl
                + HttpStringUtil.register;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 发送短信验证码
     *
     * @param hander
     * @param handlerTag
     */
    public void sendIdentCode(Handler hander, String phone, String key, int... handlerTag) {
        RequestParams params = new RequestParams();
        // Surrounding spaces are trimmed before sending, so " 138 " is sent as "138"; toString on
        // the trimmed String returns the same text. A null phone throws here, before any request
        // is made.
        params.addBodyParameter("phone", phone.trim().toString());
        params.addBodyParameter("key", key);

        MyLog.I(MyApp.appName + " phone=" + phone + "&key=" + key);

        String url = HttpStringUtil.Head + HttpStringUtil.smsControl
                + HttpStringUtil.sendIdentCode;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 保存用户个人信息
     *
     * @param hander
     * @param params
     * @param handlerTag
     */
    public void saveUserInfo(Handler hander, RequestParams params, int... handlerTag) {
        // The caller builds every body field; this method only picks the endpoint and sends them
        // as a POST.
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.saveUserInfo;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));

    }

    /**
     * 获取个人基本信息
     *
     * @param hander
     * @param handlerTag
     */
    public void getUserInfo(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.info;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取系统配置信息
     *
     * @param hander
     * @param handlerTag
     */
    public void getBaseConfig(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.systemControl
                + HttpStringUtil.baseConfig;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取系统所有字典数据
     *
     * @param hander
     * @param handlerTag
     */
    public void getSysType(Handler hander, int... handlerTag) {
        try {
            // The dictionary group list in HttpStringCodeTableUtil.AllCode is URL-encoded as
            // UTF-8, which every Java platform supports, so the catch is not expected to run. If
            // it did run, no request would go out and the Handler would get no message.
            String url = HttpStringUtil.Head + HttpStringUtil.systemControl
                    + HttpStringUtil.sysType + "?typegroupid="
                    + URLEncoder.encode(HttpStringCodeTableUtil.AllCode, "UTF-8");
            Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统字典
     *
     * @param hander
     * @param typeGroupId
     * @param handlerTag
     */
    public void getSysType(Handler hander, String typeGroupId, int... handlerTag) {
        try {
            // Unlike the no-argument overload, typeGroupId is appended without encoding, so a
            // value with spaces or ampersands changes the query.
            String url = HttpStringUtil.Head + HttpStringUtil.systemControl
                    + HttpStringUtil.sysType + "?typegroupid=" + typeGroupId;
            Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If MyApp.online is false, a message built by MyMessage.getMessage from the tag and MString's
     * HttpSuccessed value is queued to the Handler at once. In that case url and params are never
     * used and no request is made.
     */
    public void Post(String url, RequestParams params, Handler hander, int handlerTag) {
        if (MyApp.online) {
            http.Post(url, params, hander, handlerTag);
        } else {
            hander.sendMessage(MyMessage.getMessage(handlerTag, MString.getInstence().HttpSuccessed));
        }
    }

    /**
     * Same switch on MyApp.online as Post, but for GET requests whose query is already part of the
     * url.
     */
    public void Get(String url, Handler hander, int handlerTag) {
        if (MyApp.online) {
            http.Get(url, hander, handlerTag);
        } else {
            hander.sendMessage(MyMessage.getMessage(handlerTag, MString.getInstence().HttpSuccessed));
        }
    }

    /**
     * 获取code 相关性
     *
     * @param handlerTag
     * @return
     */
    public int getCode(Object handlerTag) {
        // The parameter is an Object so the int varargs array can be passed as is; every caller
        // passes an int[], and any other type would fail the cast. A null or empty array gives 0,
        // otherwise the first element is used: new int[]{3, 8} gives 3.
        if (handlerTag == null || ((int[]) handlerTag).length == 0) {
            return 0;
        } else {
            return ((int[]) handlerTag)[0];
        }
    }

    /**
     * 修改用户密码接口
     *
     * @param hander
     * @param oldPwd
     * @param newPwd
     * @param handlerTag
     */
    public void updateUserPwd(Handler hander, String oldPwd, String newPwd, int... handlerTag) {
        RequestParams params = new RequestParams();
        // The string concatenation turns a null password into the text null, so the field is
        // always present.
        params.addBodyParameter("oldPwd", "" + oldPwd);
        params.addBodyParameter("newPwd", "" + newPwd);

        MyLog.I(MyApp.getLog());
        // Uses the consumer controller, whereas updatePwd posts phone and pwd to the login
        // controller.
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.PWD_UPDATE;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }


    /**
     * 文件上传
     *
     * @param hander
     * @param file
     * @param type
     * @param handlerTag
     */
    public void upload(Handler hander, File file, String type, int... handlerTag) {

        RequestParams params = new RequestParams();
        // Adding the File as a body parameter makes xUtils send it as a file part of the request,
        // next to the type field.
        params.addBodyParameter("file", file);
        params.addBodyParameter("type", type);

        String url = HttpStringUtil.Head + HttpStringUtil.fileUploadControl
                + HttpStringUtil.uploadImageScale;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * Second overload: the caller supplies every field, and the request goes to the upload
     * endpoint rather than to uploadImageScale.
     */
    public void upload(Handler hander, RequestParams params, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.fileUploadControl
                + HttpStringUtil.upload;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 保存用户头像接口
     *
     * @param hander
     * @param params
     * @param handlerTag
     */
    public void uploadAvatar(Handler hander, RequestParams params, int... handlerTag) {
        // Posts caller-built params unchanged to the consumer controller's avatar endpoint.
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.uploadAvatar;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 获取系统内容接口
     *
     * @param hander
     * @param id
     * @param handlerTag
     */
    public void getSysArticleContent(Handler hander, String id, int... handlerTag) {
        // The id is appended without encoding.
        String msg = "?id=" + id;
        String url = HttpStringUtil.Head + HttpStringUtil.systemControl
                + HttpStringUtil.getSysArticleContent + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 三级栏目（导航）
     * 获取
     */
    public void getGuideColumns(Handler hander, int id, int... handlerTag) {
        // The int is written in decimal, so id 12 gives ?id=12.
        String msg = "?id=" + id;
        String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
                + HttpStringUtil.getGuideColumns + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取随机栏目数据
     *
     * @param hander
     * @param n
     * @param handlerTag
     */
    public void getRandomColumns(Handler hander, int n, int... handlerTag) {
        // n 5 gives ?n=5.
        String msg = "?n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
                + HttpStringUtil.randomColumns + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取用户已经选择的专栏
     *
     * @param hander
     * @param handlerTag
     */
    public void getConsumerColumns(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.getConsumerColumns;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取所有的系统专栏
     *
     * @param hander
     * @param handlerTag
     */
    public void getSysColumns(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
                + HttpStringUtil.getSysColumns;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 完善个人资料接口
     *
     * @param hander
     * @param sex
     * @param columns
     * @param handlerTag
     */
    public void editUser(Handler hander, String sex, String columns, int... handlerTag) {
        // Both values go in the POST body as given; columns is a single string and is sent
        // unchanged.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("columns", columns);

        MyLog.I(MyApp.getLog() + "&sex=" + sex + "&columns=" + columns);
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.editUser;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 搜索咨询师接口
     *
     * @param hander
     * @param keyword
     * @param is_recomm
     * @param s
     * @param n
     * @param t_s_city
     * @param handlerTag
     */
    public void searchCounselor(Handler hander, String keyword, String is_recomm, int s, int n, String t_s_city, int... handlerTag) {
        // The keyword is encoded, the other values go in as they are, and a null String shows up as
        // "null". For example, keyword "a b", is_recomm "1", s 0, n 10, city "x" gives
        // "?keyword=a%20b&is_recomm=1&s=0&n=10&city=x".
        String msg = "?keyword=" + Uri.encode(keyword) + "&is_recomm=" + is_recomm + "&s=" + s
                + "&n=" + n + "&city=" + t_s_city;
        // The query built above follows the endpoint name, and the whole URL goes out as a GET.
        String url = HttpStringUtil.Head + HttpStringUtil.searchControl
                + HttpStringUtil.searchCounselor + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取订单
     *
     * @param hander
     * @param type
     * @param s
     * @param n
     * @param handlerTag
     */
    public void myorder(Handler hander, String type, int s, int n, int... handlerTag) {
        // The values are appended as given: type "2", s 0, n 20 gives ?type=2&s=0&n=20.
        String msg = "?type=" + type + "&s=" + s + "&n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.orderControl
                + HttpStringUtil.myorder + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取分类
     */
    public void getCate(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
                + HttpStringUtil.getCascadeColumns;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 根据分类 获取 分类内容
     */
    public void getCategory(Handler hander, String parent_id, int... handlerTag) {
        // msg starts empty, so the URL has no query when StringUtil.isEmpty reports parent_id
        // empty; parent_id "7" gives ?parent_id=7.
        String msg = "";
        if (!StringUtil.isEmpty(parent_id)) {
            msg += "?" + "parent_id=" + parent_id;
        }
        String url = HttpStringUtil.Head + HttpStringUtil.cyclopediaControl
                + HttpStringUtil.getCategory + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取话题列表(问答列表)
     *
     * @param hander
     * @param columns_id
     * @param s
     * @param n
     * @param handlerTag
     */
    public void getTopicList(Handler hander, int columns_id, int s, int n, int... handlerTag) {
        // columns_id 4, s 0, n 10 gives ?columns_id=4&s=0&n=10.
        String msg = "?columns_id=" + columns_id + "&s=" + s + "&n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.topicControl
                + HttpStringUtil.topicList + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取问答列表
     *
     * @param hander
     * @param type
     * @param s
     * @param n
     * @param sort
     * @param handlerTag
     */
    public void getQuestionList(Handler hander, String type, int s, int n, String sort, int... handlerTag) {
        // type and sort are Strings appended without encoding, and a null one appears as the text
        // null.
        String msg = "?type=" + type + "&s=" + s + "&n=" + n + "&sort=" + sort;
        String url = HttpStringUtil.Head + HttpStringUtil.answerControl
                + HttpStringUtil.answerList + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取某个分类下内容 根据 分类id
     */
    public void getArticleCategoryId(Handler hander, String category_id, int s, int n, int... handlerTag) {
        String msg = "?category_id=" + category_id + "&s=" + s + "&n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.cyclopediaControl
                + HttpStringUtil.getArticleCategoryId + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 汇报用户通话时间
     */
    public void reportTwtimes(Handler hander, long order_id, int tw_used, int... handlerTag) {
        RequestParams params = new RequestParams();
        // Both numbers become decimal strings in the body: order_id 1001 and tw_used 30 are sent
        // as 1001 and 30.
        params.addBodyParameter("order_id", "" + order_id);
        params.addBodyParameter("tw_used", "" + tw_used);

        MyLog.I(MyApp.getLog() + "&order_id=" + order_id + "&tw_used=" + tw_used);
        String url = HttpStringUtil.Head + HttpStringUtil.orderControl
                + HttpStringUtil.reportTwtimes;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 汇报急速时间
     */
    public void reportDhSp(Handler hander, long order_id, long tw_used, int... handlerTag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id", "" + order_id);
        // The tw_used argument is a long here and is sent under the field name used_time, unlike
        // reportTwtimes, which sends tw_used.
        params.addBodyParameter("used_time", "" + tw_used);

        MyLog.I(MyApp.getLog() + "&order_id=" + order_id + "&used_time=" + tw_used);
        String url = HttpStringUtil.Head + HttpStringUtil.orderControl
                + HttpStringUtil.reportDhSp;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }

    /**
     * 获取动态消息
     */
    public void consultDynamic(Handler hander, String counselor_accid, String order_id, int... handlerTag) {
        String msg = "";
        // A null or empty order_id drops the order_id pair, so only counselor_accid is sent;
        // otherwise both are sent. counselor_accid is appended even when it is null.
        if (order_id == null || order_id.length() == 0) {
            msg = "?counselor_accid=" + counselor_accid;
        } else {
            msg = "?counselor_accid=" + counselor_accid + "&order_id=" + order_id;
        }
        // The log line always includes order_id, even when the URL leaves it out.
        MyLog.I(MyApp.getLog() + "&counselor_accid=" + counselor_accid + "&order_id=" + order_id);
        String url = HttpStringUtil.Head + HttpStringUtil.orderControl
                + HttpStringUtil.consultDynamic + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取视频列表
     */
    public void videoList(Handler hander, String records, String pnum, String ofield, String sort, int... handlerTag) {
        // All four values are Strings appended in this order without encoding.
        String msg = "?records=" + records + "&pnum=" + pnum + "&ofield=" + ofield + "&sort=" + sort;
        String url = HttpStringUtil.Head + HttpStringUtil.videoControl
                + HttpStringUtil.videoList + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取历史视频
     */
    public void videoHistoryList(Handler hander, String s, String n, int... handlerTag) {
        // Here s and n are Strings, unlike the int arguments of the other list methods, and are
        // appended as given.
        String msg = "?s=" + s + "&n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.videoControl
                + HttpStringUtil.historyVideoList + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取某个专栏下的文章
     *
     * @param hander
     * @param s
     * @param n
     * @param columns
     * @param handlerTag
     */
    public void getCLArticle(Handler hander, int s, int n, String columns, int... handlerTag) {
        // columns is appended without encoding, before s and n.
        String msg = "?columns=" + columns + "&s=" + s + "&n=" + n;
        MyLog.I(MyApp.getLog() + "&counselor_accid=" + columns + "&s=" + s + "&n=" + n);
        String url = HttpStringUtil.Head + HttpStringUtil.articleControl
                + HttpStringUtil.getCLArticle + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 推荐文章
     *
     * @param hander
     * @param s
     * @param n
     * @param handlerTag
     */
    public void getRecommendCLArticle(Handler hander, int s, int n, int... handlerTag) {
        // Same endpoint as getCLArticle but with no columns parameter, so the query carries only s
        // and n.
        String msg = "?s=" + s + "&n=" + n;
        String url = HttpStringUtil.Head + HttpStringUtil.articleControl
                + HttpStringUtil.getCLArticle + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 检查验证码是不是正确
     *
     * @param hander
     * @param phone
     * @param verificationCode
     * @param key
     * @param handlerTag
     */
    public void checkVerificationCode(Handler hander, String phone, String verificationCode, String key, int... handlerTag) {
        // Phone, verification code and key all go in the query string of a GET, without encoding.
        String msg = "?phone=" + phone + "&verificationCode=" + verificationCode + "&key=" + key;
        MyLog.I(MyApp.getLog() + msg);
        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.checkVerificationCode + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 检查手机号是否注册
     *
     * @param hander
     * @param phone
     * @param handlerTag
     */
    public void checkPhone(Handler hander, String phone, int... handlerTag) {
        // The phone goes into the query without encoding.
        String msg = "?phone=" + phone;
        MyLog.I(MyApp.getLog() + msg);
        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.checkPhone + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 修改用户密码
     *
     * @param hander
     * @param phone
     * @param pwd
     * @param handlerTag
     */
    public void updatePwd(Handler hander, String phone, String pwd, int... handlerTag) {
        RequestParams params = new RequestParams();
        // Concatenation turns null into the text null, so both fields are always present in the
        // body.
        params.addBodyParameter("phone", "" + phone);
        params.addBodyParameter("pwd", "" + pwd);

        MyLog.I(MyApp.getLog() + "&phone=" + phone);
        String url = HttpStringUtil.Head + HttpStringUtil.loginControl
                + HttpStringUtil.updatePwd;
        Post(HttpStringUtil.getUrl(url), params, hander, getCode(handlerTag));
    }


    /**
     * 查询app 新版本
     *
     * @param hander
     * @param handlerTag
     */
    public void getCheckUpdateVersion(Handler hander, int... handlerTag) {
        // The soft_type value is fixed in the code; callers cannot choose it.
        String url = HttpStringUtil.Head + HttpStringUtil.systemControl
                + HttpStringUtil.sysVersion + "?soft_type=" + 11;

        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 签到
     *
     * @param hander
     * @param handlerTag
     */
    public void signIn(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.signIn;
        // An empty RequestParams is passed so the request still goes out as a POST, with no body
        // fields.
        Post(HttpStringUtil.getUrl(url), new RequestParams(), hander, getCode(handlerTag));
    }

    /**
     * 获取区域信息
     *
     * @param hander
     * @param handlerTag
     */
    public void getCitys(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.cityControl
                + HttpStringUtil.getCitys;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 修改用户到资深用户
     *
     * @param hander
     * @param handlerTag
     */
    public void updateConsultant(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
                + HttpStringUtil.updateConsultant;
        // Same empty-body POST as signIn.
        Post(HttpStringUtil.getUrl(url), new RequestParams(), hander, getCode(handlerTag));
    }

    /**
     * 获取已入驻咨询师数量
     *
     * @param hander
     * @param handlerTag
     */
    public void settledNum(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.homeControl
                + HttpStringUtil.settledNum;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 首页滚动喜报
     *
     * @param hander
     * @param handlerTag
     */
    public void goodNews(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.homeControl
                + HttpStringUtil.goodNews;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 最新动态
     *
     * @param hander
     * @param handlerTag
     */
    public void newdynamic(Handler hander, int... handlerTag) {
        String url = HttpStringUtil.Head + HttpStringUtil.dynamicControl
                + HttpStringUtil.newdynamic;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 取消或添加更关注
     *
     * @param hander
     * @param obj_id
     * @param type
     * @param handlerTag
     */
    public void addFollow(Handler hander, String obj_id, String type, int... handlerTag) {
        // ParamsUtil leaves out null or empty values and logs each pair, so a missing obj_id or
        // type is left out of the body rather than sent empty.
        ParamsUtil paramsUtil = new ParamsUtil();
        paramsUtil.addParams("obj_id", obj_id);
        paramsUtil.addParams("type", type);
        String url = HttpStringUtil.Head + HttpStringUtil.followControl
                + HttpStringUtil.addFollow;
        Post(HttpStringUtil.getUrl(url), paramsUtil.getParams(), hander, getCode(handlerTag));
    }

    /**
     * 查询是否关注
     *
     * @param hander
     * @param obj_id
     * @param type
     * @param handlerTag
     */
    public void isFollow(Handler hander, String obj_id, String type, int... handlerTag) {
        ParamsUtil paramsUtil = new ParamsUtil();
        // Takes the same two arguments as addFollow but sends them under the names follow_objid
        // and follow_type.
        paramsUtil.addParams("follow_objid", obj_id);
        paramsUtil.addParams("follow_type", type);
        String url = HttpStringUtil.Head + HttpStringUtil.followControl
                + HttpStringUtil.isFollow;
        Post(HttpStringUtil.getUrl(url), paramsUtil.getParams(), hander, getCode(handlerTag));
    }

    /**
     * 取消关注
     *
     * @param hander
     * @param follow_id
     * @param handlerTag
     */
    public void delFollow(Handler hander, String follow_id, int... handlerTag) {
        ParamsUtil paramsUtil = new ParamsUtil();
        // If follow_id is null or empty, the POST goes out with no body fields.
        paramsUtil.addParams("follow_id", follow_id);
        String url = HttpStringUtil.Head + HttpStringUtil.followControl
                + HttpStringUtil.delFollow;
        Post(HttpStringUtil.getUrl(url), paramsUtil.getParams(), hander, getCode(handlerTag));
    }

    /**
     * 列表
     *
     * @param hander
     * @param handlerTag
     */
    public void getText(Handler hander, int... handlerTag) {
        // This fixed full URL does not start from Head, but it still goes through getUrl like the
        // others.
        String url = "https://192.168.1.35:9032/questionnaireController/test";
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    public void advert(Handler hander, String code, int... handlerTag) {
        // The path is written inline rather than taken from HttpStringUtil, and code is appended
        // without encoding.
        String url = HttpStringUtil.Head + "/advertControl/advert?code=" + code;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

    /**
     * 获取问卷评测所有分类
     *
     * @param hander
     * @param handlerTag
     */
    public void getCateHomeShow(Handler hander, int... handlerTag) {
        String msg = "";
        // msg stays empty, so the URL has no query string.
        String url = HttpStringUtil.Head + "/questionnaireController/cateHomeShow" + msg;
        Get(HttpStringUtil.getUrl(url), hander, getCode(handlerTag));
    }

}
