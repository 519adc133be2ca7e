/*
 * Runs a once-per-second countdown for one consultation order held in a ConsultBean, through a
 * lazily created singleton. InIt sets the bean and the end time. start(UpdateUI) then posts a
 * Handler tick that refreshes up to two screens, removes one available second and reposts itself
 * until close stops it. start() marks the call connected, after which used time grows and, for
 * consult types 2 and 3, each full minute is reported through Report. Passing the end time hangs
 * up the video call and closes the countdown.
 */
package com.zalrevan.xinxun_customer.utils.imutil;

import android.os.Handler;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IMTimeUtil {

    /**
     * Made with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstence, and every tick runs on that thread.
     */
    Handler handler = new Handler();
   public static final int P2PCHATMODE = 1;
    public static final int AVCHATMODE = 1;
    int IMCountdownRefreshRate = 1000;
    ConsultBean bean;

    static IMTimeUtil instence;

    public static IMTimeUtil getInstence() {
        if (instence == null) {
            instence = new IMTimeUtil();
        }
        return instence;
    }
    public void InIt(ConsultBean bean1){
        /** 初始化*/
        this.bean = bean1;
        isStart = false;

        setClose(false);

        this.endTime = getEndTime();
    }

    /**
     * Parses the start time in the default time zone and adds the booked seconds: a start of
     * 10:00:00 with Book_length 1800 gives the millis of 10:30:00. A parse failure leaves 0, which
     * turns the timeout check off.
     */
    private long getEndTime() {
        /** 获取时间*/
        long time =0;
        try {
            String startTime = bean.getStart_time();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(startTime);
            time = date.getTime()+bean.getBook_length()*1000L;
        }catch (Exception e){
            LogTool.ex(e);
        }

        return time;
    }

    boolean isStart = false;
    UpdateUI updateUI;
    UpdateUI updateUI2;

    /**
     * 开始计算 并且更新页面数据（不上报时间，接通后 start() 才上报）
     */
    public void start(UpdateUI updateUI1) {
        // The listener is kept only when the app's current activity is a P2PChatActivity or an
        // AVChatActivity, one slot each. Otherwise it is dropped, but the countdown still runs.
        isStart = false;
        wasInterruptInvoked = false;
        LogTool.s("start");
        if(MyApp.getApp().activity instanceof P2PChatActivity)
       updateUI = updateUI1;

        if(MyApp.getApp().activity instanceof AVChatActivity)
            updateUI2 = updateUI1;

        try {
            handler.removeCallbacks(IMCountdownRunnable);
            setClose(false);
            currtTime = 0;
            handler.postDelayed(IMCountdownRunnable, IMCountdownRefreshRate);
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }


    public int getUserNumber() {
        /** 返回条数*/

        return bean != null ? bean.getTw_used() : 0;
    }

    public long getUserTimeLong() {
        /**这单用了多长时间*/

        if (bean != null) {
            MyLog.I("getUserTimeLong Book_length = " + bean.getBook_length());
            MyLog.I("getUserTimeLong Available_second = " + bean.getAvailable_second());
            MyLog.I("getUserTimeLong currtTime = " + currtTime);
            // Used seconds leave out ticks counted before connection. With Book_length 1800, five
            // unconnected ticks give Available_second 1795 and currtTime 5, so 5 - 5 = 0. Sixty
            // connected ticks later the result is 65 - 5 = 60.
            return (bean.getBook_length() - bean.getAvailable_second()) - currtTime;
        } else {
            return 0;
        }

    }

    public void setUserTimeLong() {
        /** 增加*/
        if (bean != null) {
            LogTool.s("setUserTimeLong isStart = " + isStart);
            long num = bean.getAvailable_second();
            if (!isStart) {
                currtTime = currtTime + 1;
            }
            bean.setAvailable_second(num - 1);
            long time = getUserTimeLong();
            bean.getTw_used();
            LogTool.s("setUserTimeLong time = " + time);
            LogTool.s("endTime = " + endTime);
            LogTool.s("currentTimeMillis = " + System.currentTimeMillis());
            // Past the end time, the video call is hung up and close sets the interrupt flag, so
            // the tick now running does not repost.
            if (endTime > 0&&System.currentTimeMillis() > endTime) {
                /** 超时*/
                if(AVChatActivity.mAVChatActivity!=null)
                    AVChatActivity.mAVChatActivity.hangOut();
                /** 关闭倒计时*/
                close();
            }
            // Reports only for consult types 2 and 3, after connection, at multiples of 60 used
            // seconds.
            if (checkIfsendTimeType() && isStart && time % 60 == 0) {/** 通话每分钟上报时间*/
                sendTime();
            }
        } else {
            LogTool.s("bean is null");
        }

    }

    private boolean checkIfsendTimeType() {
        /** 根据订单类型 判断是发送时间还是 发送条数*/
        LogTool.s("checkIfsendTimeType type = " + bean.getConsult_type());
        return bean.getConsult_type() == 2 || bean.getConsult_type() == 3;
    }

    public void setUserNumber() {
        if (bean != null) {
            int num = bean.getTw_used();
            bean.setTw_used(num + 1);
        }
    }

    int currtTime = 0;
    boolean isClose = false;
    Runnable IMCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (updateUI != null)
                    updateUI.update();
                if (updateUI2 != null)
                    updateUI2.update();
                /** 这块计算的是时间 和条数*/
                setUserTimeLong();
                LogTool.s("wasInterruptInvoked = " + wasInterruptInvoked);
                if (!wasInterruptInvoked) {
                    LogTool.s("postDelayed");
                    handler.postDelayed(this, IMCountdownRefreshRate);
                }
            } catch (Exception e) {

            }

        }
    };


    /**
     * Marks the call connected and clears the interrupt flag but posts no tick, so it does not
     * restart a loop that close already stopped.
     */
    public void start() {
        /** 只开始发送时间 不进行页面更新 */
        isStart = true;
        wasInterruptInvoked = false;
    }

    public ConsultBean getBean() {
        return bean;
    }

    private boolean wasInterruptInvoked;
    private long endTime;

    /**
     * Drops the pending tick and sets the flag that run checks. It does not change isClose, which
     * only setClose sets.
     */
    public void close() {
        try {
            handler.removeCallbacks(IMCountdownRunnable);
            wasInterruptInvoked =true;
        } catch (Exception e) {

        }

    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * Also marks the call connected. Used seconds become whole minutes, rounded down with a floor
     * of one (59 gives 1, 150 gives 2), and are sent with the order id when report and bean are
     * both set.
     */
    public void sendTime() {
        start();
        long usetime = getUserTimeLong();
        usetime = usetime / 60;
        if (usetime == 0) {
            usetime = 1;
        }

        if (report != null) {
            if (bean != null) {
                report.DhSp(bean.getOrder_id(), usetime);
            }
        }


    }

    public Report report;
    public GoCounsult goCounsult;
    public Feedback feedback;


    public void setInterface(Report report, GoCounsult goCounsult, Feedback feedback) {
        setReport(report);
        setFeedback(feedback);
        setGoCounsult(goCounsult);
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public GoCounsult getGoCounsult() {
        return goCounsult;
    }

    public void setGoCounsult(GoCounsult goCounsult) {
        this.goCounsult = goCounsult;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void setBean(ConsultBean bean) {
        this.bean = bean;
    }
}
