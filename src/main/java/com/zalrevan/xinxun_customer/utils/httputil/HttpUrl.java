/*
 * Builds complete endpoint URLs once, at class load, by joining HttpStringUtil.Head with
 * controller and action paths, so they point at whichever server Head selected.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

/**
 * URL_GET_ADVERT_DATA ends with "code=", so callers append the code value. The fields are not
 * final, and they do not follow later changes to Head.
 */
public class HttpUrl {
    //获取广告数据,启动页，关于页面-新讯云-新闻资讯顶部，启动页广告
    public static String URL_GET_ADVERT_DATA = HttpStringUtil.Head + "/advertControl/advert?code=";

    //创建一个首页顶部的轮播列表
    public static String URL_CREATE_HOME_SHOW = HttpStringUtil.Head + "/questionnaireController/cateHomeShow";

    //首页的成功入驻的统计-[如果存在今日入驻，则为今日入驻]，否则返回累计入驻
    public static String URL_GET_SETTLED_NUMBER = HttpStringUtil.Head + HttpStringUtil
            .homeControl + HttpStringUtil.settledNum;

    //首页统计好消息
    public static String URL_GET_GOOD_NEWS = HttpStringUtil.Head + HttpStringUtil
            .homeControl + HttpStringUtil.goodNews;

    //获取文章数据接口
    public static String URL_GET_ARTICLE_DATA = HttpStringUtil.Head + HttpStringUtil
            .articleControl + HttpStringUtil.getCLArticle;

    //添加好友
    public static String URL_GET_ADD_FOLLOW = HttpStringUtil.Head + HttpStringUtil
            .followControl + HttpStringUtil.addFollow;

    //删除好友
    public static String URL_DELETE_FOLLOW = HttpStringUtil.Head + HttpStringUtil
            .followControl + HttpStringUtil.delFollow;
}
