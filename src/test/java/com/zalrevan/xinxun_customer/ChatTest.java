/*
 * Exercises the app's IM features against the stub server's IM relay, which plays the counsellor:
 * being kicked out by a newer login, opening chats and calls from orders, history, live messages,
 * receipts, attachments, the consultation countdown and call-time reports. Each test creates a
 * fresh customer and orders on the server and logs in from the home screen. It then opens a chat
 * through the same ListenerMethod entry the web page uses, drives the relay with form posts, and
 * waits on either the screen or the server's order records. Order records are changed by the
 * server's threads, so reads of them hold the server's lock.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.MyNewsListActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.bean.IMMessageBean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28–J33: IM login, consultations, chat and calls, with a counsellor on the IM relay as the other
 * party (form posts to <server>/relay/im). Each test uses its own new customer (1350000xxxx).
 */
public class ChatTest extends AppTest {

    /** J28: a newer login of the account kicks this one out; confirming the notice logs out. */
    @Test
    public void newerLoginElsewhereKicksOutAndLogsOut() throws Exception {
        // Logs in once so the account is saved, then closes every screen and relaunches, which
        // logs in again from the saved data.
        JSONObject me = customer("13500000001");
        loggedIn("13500000001");
        closeAll();
        HomePageActivity home = (HomePageActivity) launch();
        waitFor(() -> MyApp.isLoagin);
        // The relay logs the same account in elsewhere; the token here equals the accid.
        relay("login", "accid", me.getString("accid"), "token", me.getString("accid"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下线通知", shadowOf(notice).getTitle().toString());
        // Confirming the notice clears the session and asks for the login screen.
        click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(MyApp.isLoagin);
        assertNull(MyApp.getApp().userInfo.getOpenIdent());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** J29: the order's 去咨询 button asks consultDynamic and opens the text chat with the counsellor. */
    @Test
    public void orderButtonOpensTheChat() throws Exception {
        JSONObject me = customer("13500000002");
        order(me, 9021, 2001, 1, 0);
        HomePageActivity home = home();
        // Logging in from a bare Activity keeps screens started by the login off the home screen's
        // queue.
        login(start(Activity.class, null), "13500000002", "123456");
        click(home.findViewById(R.id.btn_order));
        // after a consultation from the order's page, since closed, the button shows its loading notice here
        ListenerMethod.founction_adviceDetail(9021);
        WebActivity page = next(home);
        consult(page, "zxs2001", 1, 9021).finish();
        page.finish();
        resume(home);
        waitFor(() -> view(home.getWindow().getDecorView(), "去咨询") != null);
        // The text view may not take taps itself, so its nearest parent with a click listener is
        // tapped.
        click(clickable(view(home.getWindow().getDecorView(), "去咨询")));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The loading dialog belongs to home, not to the page closed earlier.
        assertSame(home, ((ContextWrapper) loading.getContext()).getBaseContext());
        // The chat opens only after the consultDynamic reply arrives on a background thread.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        P2PChatActivity chat = next(home);
        assertEquals("王静", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertTrue(chat.findViewById(R.id.editTextMessage).isShown());
    }

    /** J30: history, a live message, the text the user sends, and read receipts both ways. */
    @Test
    public void chatShowsHistoryLiveAndSentMessagesWithReceipts() throws Exception {
        JSONObject me = customer("13500000003");
        String accid = me.getString("accid");
        order(me, 9031, 2001, 1, 0);
        // Sent before the customer logs in, so it arrives as history.
        relay("send", "from", "zxs2001", "to", accid, "content", "你好");
        HomePageActivity home = loggedIn("13500000003");
        P2PChatActivity chat = consult(home, "zxs2001", 1, 9031);
        View screen = chat.getWindow().getDecorView();
        waitFor(() -> visibleTexts(screen).contains("你好"));
        relay("send", "from", "zxs2001", "to", accid, "content", "在吗");
        waitFor(() -> visibleTexts(screen).contains("在吗"));
        // history() lists newest first, so item 0 holds the latest message's time.
        long heard = history(accid).getJSONObject(0).getLongValue("time");
        // Waits until the relay holds a read receipt from the customer at least as recent as that
        // message, meaning the open chat reported it read.
        waitFor(() -> relay("poll", "accid", "zxs2001", "since", "999999").getJSONObject("receipts").getLongValue(accid) >= heard);

        ((TextView) chat.findViewById(R.id.editTextMessage)).setText("我在");
        click(chat.findViewById(R.id.buttonSendMessage));
        waitFor(() -> "我在".equals(history(accid).getJSONObject(0).getString("content")));
        // The sent message shows no 已读 until the counsellor's receipt arrives.
        assertFalse(visibleTexts(screen).contains("已读"));
        relay("receipt", "accid", "zxs2001", "peer", accid, "time", history(accid).getJSONObject(0).getString("time"));
        waitFor(() -> visibleTexts(screen).contains("已读"));

        // home pressed: the counsellor's next message gives a notice and stays unread
        leave(chat);
        relay("send", "from", "zxs2001", "to", accid, "content", "还在吗");
        NotificationManager notices = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notices).getAllNotifications().stream()
                .anyMatch(n -> "还在吗".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // The customer's recents list this conversation first, with one unread message.
        assertEquals(1, relay("recents", "accid", accid).getJSONArray("recents").getJSONObject(0).getIntValue("unread"));
    }

    /** J31: a picture and a sticker go to the counsellor; a voice message from them plays. */
    @Test
    public void pictureAndStickerAreSentAndVoicePlays() throws Exception {
        JSONObject me = customer("13500000004");
        String accid = me.getString("accid");
        order(me, 9041, 2001, 1, 0);
        HomePageActivity home = loggedIn("13500000004");
        P2PChatActivity chat = consult(home, "zxs2001", 1, 9041);
        ListView list = (ListView) chat.findViewById(R.id.content_list);

        click(view(chat.getWindow().getDecorView(), "+"));
        click(view(chat.getWindow().getDecorView(), "图片"));
        // The 图片 action starts a picker for a result; the test answers it with a file it writes
        // itself.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes a few bytes as the picked picture.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picture is uploaded and becomes the conversation's first message, of type image,
        // with an attach pointing at a relay file.
        waitFor(() -> history(accid).size() == 1);
        JSONObject sent = history(accid).getJSONObject(0);
        assertEquals("image", sent.getString("type"));
        assertTrue(sent.getString("attach").contains("/relay/im/file/"));

        click(view(chat.getWindow().getDecorView(), "贴图"));
        GridView stickers = (GridView) chat.findViewById(R.id.im_input_stickers);
        // Tapping the first sticker sends it as a custom message, which becomes the newest in the
        // history.
        stickers.performItemClick(null, 0, 0);
        waitFor(() -> history(accid).size() == 2);
        assertEquals("custom", history(accid).getJSONObject(0).getString("type"));
        // Rows run oldest first, so the sticker is row 1 under the picture at row 0, drawn as an
        // image rather than the [贴图] placeholder.
        View row = row(list, 1);
        assertNotNull(row.findViewById(R.id.message_item_sticker_image));
        assertFalse(visibleTexts(row).contains("[贴图]"));

        // Uploads a file whose content is "AAC" and uses the returned url in the audio message.
        String voice = relay("upload", "voice.aac", "AAC").getString("url");
        relay("send", "from", "zxs2001", "to", accid, "type", "audio",
                "attach", "{\"url\":\"" + voice + "\",\"name\":\"voice.aac\",\"size\":3,\"dur\":3000}");
        waitFor(() -> list.getAdapter().getCount() == 3 && row(list, 2).findViewById(R.id.message_item_audio_unread_indicator).getVisibility() == View.VISIBLE);
        View voiceRow = row(list, 2);
        assertEquals("3\"", ((TextView) voiceRow.findViewById(R.id.message_item_audio_duration)).getText().toString());
        click(voiceRow.findViewById(R.id.message_item_content));
        // One second after the tap the unread dot is gone, so playing marks the voice message
        // heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.message_item_audio_unread_indicator).getVisibility());
    }

    /** J32: the countdown bar, the used-messages report, and feedback or consult-again at the end. */
    @Test
    public void countdownReportsUsageAndEndsWithFeedbackAndConsultAgain() throws Exception {
        JSONObject me = customer("13500000005");
        // With 3595 of the 3600 booked seconds used, 5 seconds are left.
        JSONObject order = order(me, 9051, 2001, 1, 3595);
        HomePageActivity home = loggedIn("13500000005");
        P2PChatActivity chat = consult(home, "zxs2001", 1, 9051);
        View screen = chat.getWindow().getDecorView();
        relay("send", "from", "zxs2001", "to", me.getString("accid"), "content", "在吗");
        waitFor(() -> visibleTexts(screen).contains("在吗"));
        // The counsellor's message makes the server count one used text message in tw_used.
        waitFor(() -> { synchronized (server) { return order.getIntValue("tw_used") == 1; } });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one tick the bar shows the 5 seconds left; five more seconds end the consultation
        // and hide the input.
        assertTrue(visibleTexts(screen).contains("5秒后咨询结束"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(visibleTexts(screen).contains("咨询已结束,请评价咨询师的服务"));
        assertFalse(chat.findViewById(R.id.textMessageLayout).isShown());
        click(chat.findViewById(R.id.bt_feedback));
        // Feedback opens the comment page for order 9051 and consult-again opens the page of
        // counsellor 2001, each passed as the Http extra.
        assertEquals("/commentCounselor.html?id=9051", shadowOf(chat).getNextStartedActivity().getStringExtra("Http"));
        click(chat.findViewById(R.id.bt_zixun));
        assertEquals("/counselorDetail.html?id=2001", shadowOf(chat).getNextStartedActivity().getStringExtra("Http"));
    }

    /** J33: the counsellor's call rings and is answered; a call is placed from a chat; both report time;
     *  after the call the chat's countdown goes on, not reported as call time. */
    @Test
    public void incomingCallIsAnsweredAndACallIsPlacedFromTheChat() throws Exception {
        JSONObject me = customer("13500000006");
        // An audio order (type 2) with zxs2002 and a video order (type 3) with zxs2003.
        JSONObject order = order(me, 9061, 2002, 2, 0);
        JSONObject video = order(me, 9062, 2003, 3, 0);
        // This message gives the customer one conversation, with zxs2003, for the message list
        // below.
        relay("send", "from", "zxs2003", "to", me.getString("accid"), "content", "可以视频了");
        HomePageActivity home = loggedIn("13500000006");
        relay("call", "from", "zxs2002", "to", me.getString("accid"), "type", "audio");
        // An incoming call is started from the application context, so it is looked for there and
        // started by hand.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AVChatActivity call = start(AVChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View screen = call.getWindow().getDecorView();
        assertTrue(visibleTexts(screen).containsAll(Arrays.asList("李明", "邀请你进行语音通话")));
        click(call.findViewById(R.id.avchat_accept));
        assertTrue(visibleTexts(screen).contains("通话中"));
        // Answering reports a first minute at once: 60 seconds on the audio order.
        waitFor(() -> { synchronized (server) { return order.getIntValue("used_length") == 60; } });
        click(call.findViewById(R.id.avchat_hangup));
        assertTrue(call.isFinishing());

        click(home.findViewById(R.id.mark_home_usericon_item));
        MyNewsListActivity news = next(home);
        ListView contacts = (ListView) news.findViewById(R.id.list_message);
        // The message list shows one contact, whose row opens the chat.
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        click(row(contacts, 0));
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        P2PChatActivity chat = next(news);
        click(view(chat.getWindow().getDecorView(), "+"));
        click(view(chat.getWindow().getDecorView(), "视频通话"));
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        AVChatActivity placed = next(chat);
        assertTrue(visibleTexts(placed.getWindow().getDecorView()).containsAll(Arrays.asList("视频通话", "通话中")));
        // The placed video call reports its first minute on the video order.
        waitFor(() -> { synchronized (server) { return video.getIntValue("used_length") == 60; } });
        click(placed.findViewById(R.id.avchat_hangup));
        resume(chat);
        // After the call the chat's countdown keeps running for 125 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("57分后咨询结束", ((TextView) chat.findViewById(R.id.tv_stateTip)).getText().toString());
        settle();
        // The video order still shows 60, so the chat's running time was not reported as call
        // time.
        synchronized (server) { assertEquals(60, video.getIntValue("used_length")); }
    }

    // ---- the rules these jobs rest on

    /** The consult type picks the screen: 2 a voice call, 3 a video call, 4 the chat, others a notice. */
    @Test
    public void consultTypeOpensChatOrCall() throws Exception {
        JSONObject me = customer("13500000011");
        order(me, 9111, 2002, 2, 0);
        order(me, 9112, 2003, 3, 0);
        order(me, 9113, 2004, 4, 0);
        order(me, 9114, 2005, 1, 0);
        HomePageActivity home = loggedIn("13500000011");
        // Each row holds the counsellor, consult type, order id and expected call-screen label.
        String[][] expected = {{"zxs2002", "2", "9111", "语音通话"}, {"zxs2003", "3", "9112", "视频通话"}};
        for (String[] e : expected) {
            ListenerMethod.founction_consultation(e[0], Integer.parseInt(e[1]), e[2]);
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            AVChatActivity call = next(home);
            assertTrue(visibleTexts(call.getWindow().getDecorView()).containsAll(Arrays.asList(e[3], "通话中")));
            click(call.findViewById(R.id.avchat_hangup));
        }
        // each caller's name from the calls is kept: 赵磊's stays after two calls from 刘芳
        for (String caller : new String[]{"zxs2004", "zxs2005", "zxs2005"}) {
            ShadowToast.reset();
            relay("call", "from", caller, "to", me.getString("accid"));
            // A call from a counsellor whose order is not a call type gets the 订单信息异常！ toast
            // instead of a call screen.
            waitFor(() -> "订单信息异常！".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Type 4 opens the chat itself, titled with the caller name kept from the calls.
        P2PChatActivity chat = consult(home, "zxs2004", 4, 9113);
        assertEquals("赵磊", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertNotNull(chat.findViewById(R.id.content_list));
        // opened with no avatar given, the chat shows the one the counsellor's message carries
        relay("send", "from", "zxs2004", "to", me.getString("accid"), "content", "在",
                "ext", "{\"IMMessageFromAvater\":\"" + server.baseUrl() + "/img/counsellor2004.png\"}");
        ListView list = (ListView) chat.findViewById(R.id.content_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        SimpleDraweeView portrait = (SimpleDraweeView) row(list, 0).findViewById(R.id.message_item_portrait_left);
        assertTrue(String.valueOf(portrait.getController()).contains("uri=" + server.baseUrl() + "/img/counsellor2004.png"));
        // Type 9 gives the notice and starts nothing.
        ListenerMethod.founction_consultation("zxs2005", 9, "9114");
        waitFor(() -> "订单信息异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).peekNextStartedActivity());
        // a call from the counsellor of a text consultation is not answered
        relay("call", "from", "zxs2005", "to", me.getString("accid"));
        // The toast arrives asynchronously, so a reset after the post still sees it.
        ShadowToast.reset();
        waitFor(() -> "订单信息异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The bar: hours and minutes, seconds only in the last minute, warning colour in the last 10 minutes. */
    @Test
    public void countdownBarFollowsTheTimeLeft() throws Exception {
        JSONObject me = customer("13500000012");
        order(me, 9121, 2001, 1, 0);
        JSONObject later = order(me, 9122, 2002, 1, 0);
        // Moves the second order's start an hour ahead, outside its time slot.
        synchronized (server) { later.put("start_ms", System.currentTimeMillis() + 3600000); }
        HomePageActivity home = loggedIn("13500000012");
        P2PChatActivity chat = consult(home, "zxs2001", 1, 9121);
        TextView tip = (TextView) chat.findViewById(R.id.tv_stateTip);
        // 3725 s is 1 h, 2 min and 5 s, shown as 1小时2分 with the seconds dropped, in the normal
        // colour; 45 s is under a minute, so it is shown in seconds, in the will-end colour.
        Object[][] cases = {{3725L, "1小时2分后咨询结束", R.color.im_state_normal},
                {45L, "45秒后咨询结束", R.color.im_state_will_end}};
        for (Object[] c : cases) {
            // The bar reads the time left from the shared IMTimeUtil bean; one second of clock
            // redraws it.
            IMTimeUtil.getInstence().getBean().setAvailable_second((Long) c[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(c[1], tip.getText().toString());
            assertEquals(chat.getResources().getColor((Integer) c[2]), ((ColorDrawable) tip.getBackground()).getColor());
        }
        // Commented and out of time: the end bar says the consultation was rated, and feedback is
        // disabled.
        IMTimeUtil.getInstence().getBean().setComment_state(1);
        IMTimeUtil.getInstence().getBean().setAvailable_second(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("咨询已结束,已评价", "已评价")));
        assertFalse(tip.isShown() || chat.findViewById(R.id.bt_feedback).isEnabled());

        chat.finish();
        // Opening the order moved an hour ahead gives the 当前不是咨询时间段！ toast and hides the input,
        // countdown and end bars.
        chat = consult(home, "zxs2002", 1, 9122);
        assertTrue(ShadowToast.showedToast("当前不是咨询时间段！"));
        assertFalse(chat.findViewById(R.id.messageActivityBottomLayout).isShown()
                || chat.findViewById(R.id.tv_stateTip).isShown() || chat.findViewById(R.id.rl_overBar).isShown());
    }

    /** A call's time counts from the answer, at least one minute, and is reported each minute. */
    @Test
    public void callTimeIsReportedByTheMinuteFromTheAnswer() throws Exception {
        JSONObject me = customer("13500000013");
        JSONObject order = order(me, 9131, 2002, 2, 0);
        loggedIn("13500000013");
        relay("call", "from", "zxs2002", "to", me.getString("accid"), "type", "video");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AVChatActivity call = start(AVChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 70 s of ringing without an answer reports nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        synchronized (server) { assertEquals(0, order.getIntValue("used_length")); }
        click(call.findViewById(R.id.avchat_accept));
        // The answer reports the first 60 s at once.
        waitFor(() -> { synchronized (server) { return order.getIntValue("used_length") == 60; } });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        // With 125 s more of the call, the reported total grows to 120.
        waitFor(() -> { synchronized (server) { return order.getIntValue("used_length") == 120; } });
    }

    /** History comes oldest first, a pull adds the older page above, a late message takes its place by time. */
    @Test
    public void messagesStayInTimeOrderAcrossPages() throws Exception {
        JSONObject me = customer("13500000014");
        String accid = me.getString("accid");
        order(me, 9141, 2001, 1, 0);
        long t0 = System.currentTimeMillis() - 100000;
        // Messages 1 to 22, sent at t0+1000 to t0+22000 ms, one second apart.
        for (int i = 1; i <= 22; i++) relay("send", "from", "zxs2001", "to", accid, "content", "" + i, "time", "" + (t0 + i * 1000));
        HomePageActivity home = loggedIn("13500000014");
        // the offline messages have come (their notice shows) before the chat opens
        waitFor(() -> !shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        P2PChatActivity chat = consult(home, "zxs2001", 1, 9141);
        ListView list = (ListView) chat.findViewById(R.id.content_list);
        // The first page holds the newest 20, 3 to 22, oldest first.
        assertEquals(Arrays.asList("3", "4", "5"), contents(list).subList(0, 3));
        assertEquals(20, contents(list).size());
        // Scrolling to the top lets the pull gesture reach the refresh layout.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = chat.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag down from y 50 to 600, then a release, pulls to load older messages.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitFor(() -> contents(list).size() == 22);
        // The older page, 1 and 2, is added above.
        assertEquals(Arrays.asList("1", "2", "3"), contents(list).subList(0, 3));
        relay("send", "from", "zxs2001", "to", accid, "content", "晚到", "time", "" + (t0 + 10500));
        waitFor(() -> contents(list).size() == 23);
        // Sent at t0+10500, between message 10 (t0+10000) and message 11 (t0+11000), it lands at
        // index 10, after messages 1 to 10.
        assertEquals("晚到", contents(list).get(10));
    }

    // ---- helpers

    /** A new customer on the server, with a column so that login skips the first-time setup. */
    static JSONObject customer(String phone) {
        JSONObject c = server.addCustomer(phone, "123456");
        c.put("columns", "11");
        return c;
    }

    /** An order of the customer with a counsellor, begun 10 minutes ago, an hour long. */
    static JSONObject order(JSONObject customer, int id, int counsellor, int type, int usedSeconds) {
        // fastjson accepts the unquoted keys; start_min -10 and book_length 3600 make the order
        // begun ten minutes ago and an hour long.
        return server.addOrder(JSON.parseObject("{order_id:" + id + ",customer_id:" + customer.get("customer_id")
                + ",counselor_id:" + counsellor + ",order_type:" + type + ",order_status:13,start_min:-10"
                + ",book_length:3600,used_length:" + usedSeconds + ",tw_total:20,tw_used:0,is_comment:0}"));
    }

    /** The customer logged in (with IM) from the home screen. */
    static HomePageActivity loggedIn(String phone) {
        HomePageActivity home = home();
        login(home, phone, "123456");
        return home;
    }

    /** Starts a consultation as the web page's Chat function does; waits for the chat's history. */
    static P2PChatActivity consult(Activity from, String counsellor, int type, int order) {
        // The order id goes in as a string, as founction_consultation takes it.
        ListenerMethod.founction_consultation(counsellor, type, "" + order);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        P2PChatActivity chat = next(from);
        // The 没有更多消息了！ toast marks the end of the history load, so the chat's rows are in place
        // once it shows.
        waitFor(() -> "没有更多消息了！".equals(ShadowToast.getTextOfLatestToast()));
        return chat;
    }

    /** The conversation of counsellor zxs2001 with the customer on the relay, newest first. */
    static JSONArray history(String accid) throws Exception {
        return relay("history", "accid", "zxs2001", "peer", accid).getJSONArray("msgs");
    }

    /** The other party: a form post to the IM relay; "upload" posts a file (name, content) instead. */
    static JSONObject relay(String action, String... form) throws Exception {
        // Every action but upload is a plain form post through the base class's post().
        if (!action.equals("upload")) return post("/relay/im/" + action, form);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/relay/im/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            // One multipart part named file, with form[0] as its file name and form[1] as its
            // content, closed by the --b-- boundary.
            out.write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + form[0]
                    + "\"\r\n\r\n" + form[1] + "\r\n--b--\r\n").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** The texts of the chat's messages, top to bottom. */
    static List<String> contents(ListView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads each adapter item as an IMMessageBean, so every row must hold a message bean.
            texts.add(((IMMessageBean) list.getAdapter().getItem(i)).getMessage().getContent());
        }
        return texts;
    }

    /** The chat row at this position as the list draws it. */
    static View row(ListView list, int position) {
        // With no view to reuse, the adapter builds a fresh row from the item's current state.
        return list.getAdapter().getView(position, null, list);
    }

    /** The view itself or its nearest parent that takes taps. */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }
}
