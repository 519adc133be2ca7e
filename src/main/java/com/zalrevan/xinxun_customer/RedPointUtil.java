package com.zalrevan.xinxun_customer;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPointUtil {
    static RedPointUtil instence;
    public List<String> systemPointList;
    public List<String> commentPointList;
    public List<String> fabulousPointList;
    public List<String> advisoryReminderPointList;
    public List<String> InvitePointList;
    public List<String> baikePointList;
    public List<String> newsPointList;

    public static RedPointUtil getInstence() {
        if (instence == null)
            instence = new RedPointUtil();
        return instence;
    }

    public void inIt() {
        getPointUtil();
    }

    /**
     * 添加系统消息红点
     */
    public void addSystemPoint(String... value) {
        if (systemPointList == null)
            systemPointList = new ArrayList<>();
        if (value != null && value.length != 0)
            systemPointList.add(value[0]);
        else
            systemPointList.add("0");
        savePoint();
    }

    /**
     * 清除系统消息红点
     */
    public void clearSystemPoint(String... value) {
        if (systemPointList == null)
            systemPointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    systemPointList.remove(item);
            }
        } else systemPointList.clear();
        savePoint();
    }

    /**
     * 添加咨询提醒红点
     */
    public void addAdvisoryReminderPoint(String... value) {
        if (advisoryReminderPointList == null)
            advisoryReminderPointList = new ArrayList<>();
        if (value != null && value.length != 0)
            advisoryReminderPointList.add(value[0]);
        else
            advisoryReminderPointList.add("0");
        savePoint();
    }

    /**
     * 清除咨询提醒红点
     */
    public void clearAdvisoryReminderPointList(String... value) {
        if (advisoryReminderPointList == null)
            advisoryReminderPointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    advisoryReminderPointList.remove(item);
            }
        } else advisoryReminderPointList.clear();
        savePoint();
    }

    /**
     * 添加评论红点
     */
    public void addCommentPoint(String... value) {
        if (commentPointList == null)
            commentPointList = new ArrayList<>();
        if (value != null && value.length != 0)
            commentPointList.add(value[0]);
        else
            commentPointList.add("0");
        savePoint();
    }

    /**
     * 清除评论红点
     */
    public void clearcommentPointList(String... value) {
        if (commentPointList == null)
            commentPointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    commentPointList.remove(item);
            }
        } else commentPointList.clear();
        savePoint();
    }

    /**
     * 添加点赞红点
     */
    public void addFabulousPoint(String... value) {
        if (fabulousPointList == null)
            fabulousPointList = new ArrayList<>();
        if (value != null && value.length != 0)
            fabulousPointList.add(value[0]);
        else
            fabulousPointList.add("0");
        savePoint();
    }

    /**
     * 清除点赞红点
     */
    public void clearFabulousPointList(String... value) {
        if (fabulousPointList == null)
            fabulousPointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    fabulousPointList.remove(item);
            }
        } else fabulousPointList.clear();
        savePoint();
    }

    /**
     * 添加邀请红点
     */
    public void addInvitePointList(String... value) {
        if (InvitePointList == null)
            InvitePointList = new ArrayList<>();
        if (value != null && value.length != 0)
            InvitePointList.add(value[0]);
        else
            InvitePointList.add("0");
        savePoint();
    }

    /**
     * 清除邀请红点
     */
    public void clearInvitePointList(String... value) {
        if (InvitePointList == null)
            InvitePointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    InvitePointList.remove(item);
            }
        } else InvitePointList.clear();
        savePoint();
    }

    /**
     * 添加百科
     */
    public void addbaikePointList(String... value) {
        if (baikePointList == null)
            baikePointList = new ArrayList<>();
        if (value != null && value.length != 0)
            baikePointList.add(value[0]);
        else
            baikePointList.add("0");
        savePoint();
    }

    /**
     * 清除百科
     */
    public void clearbaikePointList(String... value) {
        if (baikePointList == null)
            baikePointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    baikePointList.remove(item);
            }
        } else baikePointList.clear();
        savePoint();
    }

    /**
     * 添加新闻
     */
    public void addnewsPointList(String... value) {
        if (newsPointList == null)
            newsPointList = new ArrayList<>();
        if (value != null && value.length != 0)
            newsPointList.add(value[0]);
        else
            newsPointList.add("0");
        savePoint();
    }

    /**
     * 清除新闻
     */
    public void clearnewsPointList(String... value) {
        if (newsPointList == null)
            newsPointList = new ArrayList<>();
        if (value != null && value.length != 0) {
            if (value.length > 0) {
                for (String item : value)
                    newsPointList.remove(item);
            }
        } else newsPointList.clear();
        savePoint();
    }

    /**
     * 获取咨询提醒红点数量
     */
    public int getAdvisoryReminderPointNum() {
        return getlist(advisoryReminderPointList).size();
    }

    /**
     * 获取评论红点数量
     */
    public int getCommentPointNum() {
        return getlist(commentPointList).size();
    }

    /**
     * 获取邀请红点数量
     */
    public int getInvitePointNum() {
        return getlist(InvitePointList).size();
    }

    /**
     * 获取点赞数量
     */
    public int getFabulousPointNum() {
        return getlist(fabulousPointList).size();
    }

    /**
     * 获取系统通知红点数量
     */
    public int getSystemPointNum() {
        return getlist(systemPointList).size();
    }

    /**
     * 获取所有红点
     */
    public int getAllPoint() {
        return getlist(systemPointList).size() + getlist(fabulousPointList).size() + getlist(commentPointList).size() + getlist(advisoryReminderPointList).size() + getlist(InvitePointList).size()
                + getlist(baikePointList).size() + getlist(newsPointList).size() + getUnread();
    }

    /**
     * 获取系统、评论、点赞、邀请消息
     */
    public int getAllSystem() {
        return getlist(systemPointList).size() + getlist(fabulousPointList).size() + getlist(commentPointList).size() + getlist(InvitePointList).size();
    }

    /**
     * 获取消息提醒红点
     */
    public int getAllMessage() {
        return getlist(systemPointList).size() + getlist(fabulousPointList).size() + getlist(advisoryReminderPointList).size() + getlist(commentPointList).size() + getlist(InvitePointList).size();
    }

    /**
     * 获取消息未读
     */
    public int getUnread() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * 清除所有消息
     */
    public void clearAll() {
        getlist(systemPointList).clear();
        getlist(fabulousPointList).clear();
        getlist(commentPointList).clear();
        getlist(advisoryReminderPointList).clear();
        getlist(InvitePointList).clear();

        getlist(baikePointList).clear();
        getlist(newsPointList).clear();
    }

    private List getlist(List list) {
        if (list == null) return new ArrayList<>();
        return list;
    }

    /**
     * 保存红点
     */
    private void savePoint() {
        String json = JSON.toJSONString(this);
        MyApp.getApp().FILE.writeFile("redpointfile", json);
    }

    /**
     * 获取红点util
     */
    public void getPointUtil() {
        String json = MyApp.getApp().FILE.ReadFileData("redpointfile");
        // 启动时 MainActivity 尚未恢复登录信息，以保存的登录判断
        if (!StringUtil.isEmpty(json) && !StringUtil.isEmpty(ShardPreferencesTool.getshare(MyApp.getApp(), "userinfo_login", ""))) {
            RedPointUtil redutil = FastJsonUtil.JsonToGetPointUtil(json);
            setBean(redutil);
        } else {
            systemPointList = new ArrayList<>();
            advisoryReminderPointList = new ArrayList<>();
            commentPointList = new ArrayList<>();
            fabulousPointList = new ArrayList<>();
            InvitePointList = new ArrayList<>();

            baikePointList = new ArrayList<>();
            newsPointList = new ArrayList<>();
        }
    }

    public void setBean(RedPointUtil bean) {
        if (bean != null) {
            if (systemPointList == null)
                systemPointList = new ArrayList<>();
            if (advisoryReminderPointList == null)
                advisoryReminderPointList = new ArrayList<>();
            if (commentPointList == null)
                commentPointList = new ArrayList<>();
            if (fabulousPointList == null)
                fabulousPointList = new ArrayList<>();
            if (InvitePointList == null)
                InvitePointList = new ArrayList<>();

            if (baikePointList == null)
                baikePointList = new ArrayList<>();
            if (newsPointList == null)
                newsPointList = new ArrayList<>();
            if (bean != null) {
                if (bean.getSystemPointList() != null)
                    systemPointList.addAll(bean.getSystemPointList());
                if (bean.getAdvisoryReminderPointList() != null)
                    advisoryReminderPointList.addAll(bean.getAdvisoryReminderPointList());
                if (bean.getCommentPointList() != null)
                    commentPointList.addAll(bean.getCommentPointList());
                if (bean.getFabulousPointList() != null)
                    fabulousPointList.addAll(bean.getFabulousPointList());
                if (bean.getInvitePointList() != null)
                    InvitePointList.addAll(bean.getInvitePointList());

                if (bean.getbaikePointList() != null)
                    baikePointList.addAll(bean.getbaikePointList());
                if (bean.getnewsPointList() != null)
                    newsPointList.addAll(bean.getnewsPointList());
            }
        }
    }

    public List<String> getAdvisoryReminderPointList() {
        return advisoryReminderPointList;
    }

    public List<String> getCommentPointList() {
        return commentPointList;
    }

    public List<String> getFabulousPointList() {
        return fabulousPointList;
    }

    public List<String> getSystemPointList() {
        return systemPointList;
    }

    public List<String> getInvitePointList() {
        return InvitePointList;
    }

    public List<String> getbaikePointList() {
        return baikePointList;
    }

    public List<String> getnewsPointList() {
        return newsPointList;
    }
}
