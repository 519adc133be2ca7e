/*
 * Page paths for the app's web pages, all static final strings. The instance from getInstence is
 * not needed to read them.
 */
package com.zalrevan.xinxun_customer.utils.currency;

public class JSUrl {
    static  JSUrl instence;

    /**
     * Creates one shared instance on first call and returns it afterwards.
     */
    public static JSUrl getInstence() {
        if(instence==null)
            instence = new JSUrl();
        return instence;
    }

    public static final String userhomePage = "/userhomePage.html";         //个人主页

    public static final String MyEnter = "/myenter.html";         //我的参与
    public static final String myQa = "/myQa.html";            //我的问答
    public static final String msgIndex = "/msgIndex.html";       //消息列表
    public static final String msgAdvicealert = "/msgAdvicealert.html";       //咨询服务提醒
    public static final String msgComment = "/msgComment.html";       //评论提醒
    public static final String msgPraised = "/msgPraised.html";       //赞提醒
    public static final String msgSystem = "/msgSystem.html";        //系统提醒
    /**
     * studioList and counselorList open the same page and differ only in the item query value.
     */
    public static final String studioList = "/studioList.html?item=studio";       //工作室列表
    public static final String counselorList = "/studioList.html?item=counselor";       //咨询师列表
    public static final String receiveInvitation = "/receiveInvitation.html";       //邀请好友
    public static final String aboutUs = "/aboutUs.html";     //关于我们
    public static final String immediateAdvice = "/immediateAdvice.html";       //立即咨询
    public static final String course = "/course.html";     //课程
    public static final String evaluation = "/evaluation.html";       //评测
    public static final String guestBook = "/guestBook.html";       //留言
    /**
     * Paths ending in "=" expect the caller to append a value, for example articleDetail + "42"
     * gives "/articleDetail.html?id=42"; advicePay takes an order id the same way.
     */
    public static final String sayDetailComment = "/sayDetailComment.html?id=";       //心情详情评论
    public static final String articleDetail = "/articleDetail.html?id=";       //文章详情
    public static final String adviceDetail = "/adviceDetail.html?id=";       //咨询详情
    public static final String myCollect = "/myCollect.html";       //收藏
    public static final String myEvalution = "/myEvalution.html";       //测评报告
    public static final String myFans = "/myFans.html";       //粉丝列表
    public static final String myFollow = "/myFollow.html";       //关注列表
    public static final String myIntegral = "/myIntegral.html";       //我的积分
    public static final String settingList = "/settingList.html";       //设置
    public static final String counselorDetail = "/counselorDetail.html?id=";       //咨询师主页
    public static final String commentCounselor = "/commentCounselor.html?id=";       //评价咨询师
    /**
     * This path and the others without a trailing "=" are complete as they stand.
     */
    public static final String commentCounselorList = "/commentCounselorList.html";       //咨询师评价列表
    public static final String advicePay = "/advicePay.html?orderId=";       //支付订单
    public static final String searchStart = "/searchStart.html";       //搜索首页
    public static final String courseOrder = "/courseOrder.html";       //课程订单
    public static final String topicDetail = "/topicDetail.html";       //话题详情
    public static final String baiduBaikeDetail = "/baiduBaikeDetail.html?id=";       //百度百科详情
    public static final String AccountSecurity = "/account_security.html";       //账户安全
    public static final String UserAgreement = "/agreement.html";       //用户协议
    public static final String myCouponList = "/myCouponList.html";       //优惠券
    public static final String guideConsult = "/guideConsult.html";       //向导式咨询
    public static final String MyHealth = "/myhealth.html";       //健康状况档案
    public static final String MyBalance = "/mybalance.html";       //我的余额
    public static final String questionAdd = "/questionAdd.html";       //添加问答
    public static final String recommendReward = "/recommendReward.html";       //推荐有礼
}
