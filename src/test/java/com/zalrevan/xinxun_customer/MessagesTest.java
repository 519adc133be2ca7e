/*
 * Robolectric tests that drive the customer app through a relay test server. IM messages and
 * pushes are injected by posting to the relay, or are handed straight to MyPushIntentService. Each
 * test then checks the notifications posted, the screens their content intents open, and the
 * counters kept by RedPointUtil. The field me holds the server's reply for the current user. home
 * sets it, so home must run before push or any IM send that reads the user's accid or customer_id.
 * notice searches the shadow NotificationManager for the notice behind a given screen. saved reads
 * the lists the app persisted, and failedRequest captures the error text a request to a closed
 * local port produces.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.activity.ConsultationListActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.ImActivity;
import com.zalrevan.xinxun_customer.activity.MyNewsListActivity;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.httputil.HttpRootUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34–J37: messages screen, push messages, red dots across a restart, network state. */
public class MessagesTest extends AppTest {
    /**
     * Reply from register for the account now in use; read for accid (IM target) and customer_id
     * (push alias), and replaced when a test logs in as someone else.
     */
    private JSONObject me;

    /**
     * A system push and an IM message each post a notice. The IM message gives two: one opening
     * ImActivity with the SDK's message list, one titled with the sender's nickname opening
     * MyNewsListActivity.
     */
    @Test
    public void messagesScreenListsConversationNoticesAndGivesNoticeOfNewMessage() {
        home("13510000001");
        // openType 0 is the push type that opens SystemActivity, as the table in
        // pushTypesOpenTheirScreensAndRedDots also shows.
        push("{\"openType\":0}", "系统通知", "新版本已上线");
        waitFor(() -> notice(SystemActivity.class) != null);
        // ext carries the nickname used as the second notice's title and an empty order id, so no
        // order is involved.
        post("/relay/im/send", "from", "zxs2001", "to", me.getString("accid"), "content", "今天感觉怎么样？",
                "ext", "{\"IMMessageFromNickName\":\"王静\",\"IMMessageOrderId\":\"\"}");
        waitFor(() -> notice(ImActivity.class) != null && notice(MyNewsListActivity.class) != null);
        // getSavedIntent unwraps the PendingIntent, so the extras can be read without starting the
        // screen.
        Intent open = shadowOf(notice(ImActivity.class).contentIntent).getSavedIntent();
        assertEquals("zxs2001", ((List<IMMessage>) open.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"))
                .get(0).getFromAccount());
        Notification n = notice(MyNewsListActivity.class);
        assertEquals("王静", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        MyNewsListActivity news = start(MyNewsListActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        // The middle entry, 1, is the unread badge of the one system notice pushed above; it is
        // gone by the last assertion, after the notice is read.
        assertEquals(Arrays.asList("系统通知", "1", "咨询提醒"), visibleTexts(news.findViewById(R.id.list_article)));
        final ListView chats = (ListView) news.findViewById(R.id.list_message);
        // The conversation list fills asynchronously, so wait until an adapter exists and holds
        // exactly the one chat.
        waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getCount() == 1);
        View row = chats.getAdapter().getView(0, null, chats);
        assertTrue(visibleTexts(row).containsAll(Arrays.asList("王静", "今天感觉怎么样？")));

        click(news.findViewById(R.id.list_item));
        SystemActivity system = next(news);
        assertTrue(visibleTexts(system.getWindow().getDecorView()).contains("新版本已上线"));
        // back on the notices from the last page, the rebuilt list shows them again
        ViewPager pages = (ViewPager) system.findViewById(R.id.viewpager);
        // Jumping to the last page and back without animation rebuilds the first page's fragment;
        // idling the main looper lets its pending work run before the text is checked.
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(system.getWindow().getDecorView()).contains("新版本已上线"));
        // Reading the system notice clears every message red dot, not just the system one.
        assertEquals(0, RedPointUtil.getInstence().getAllMessage());
        // Resuming the news screen makes it refresh, which drops the badge from the list.
        resume(news);
        assertEquals(Arrays.asList("系统通知", "咨询提醒"), visibleTexts(news.findViewById(R.id.list_article)));
    }

    /** Two counsellors write: each one's notice opens the chat with that counsellor. */
    @Test
    public void eachMessageNoticeOpensItsSendersChat() {
        home("13510000004");
        // Order 9341 pairs this user with counsellor 2003, whose IM account zxs2003 writes next,
        // so that chat is allowed.
        ChatTest.order(me, 9341, 2003, 1, 0);
        post("/relay/im/send", "from", "zxs2003", "to", me.getString("accid"), "content", "我是陈晓");
        waitFor(() -> notice(ImActivity.class) != null);
        Notification chen = notice(ImActivity.class);
        post("/relay/im/send", "from", "zxs2001", "to", me.getString("accid"), "content", "我是王静");
        // The second message's notice replaces the newest ImActivity notice, so wait until it is a
        // different object from the first.
        waitFor(() -> notice(ImActivity.class) != chen);

        // The older notice is opened on purpose: ImActivity only dispatches and finishes, and the
        // chat it starts must be with the first sender, not the newest.
        ImActivity im = start(ImActivity.class, shadowOf(chen.contentIntent).getSavedIntent());
        waitFor(im::isFinishing);
        P2PChatActivity chat = next(im);
        assertEquals("zxs2003", chat.getIntent().getStringExtra("accid"));

        // outside the consultation's time: a notice, and the blank screen closes
        ChatTest.order(me, 9342, 2001, 1, 0).put("order_status", 12);
        // The newest ImActivity notice now belongs to zxs2001, whose order 9342 has order_status
        // 12 on the server, so opening it gets the refusal toast.
        ImActivity wang = start(ImActivity.class, shadowOf(notice(ImActivity.class).contentIntent).getSavedIntent());
        waitFor(() -> "当前不是咨询时间段！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wang.isFinishing());
    }

    /** A counsellor's message on an order reports its use; after logging in as another user, under that user. */
    @Test
    public void orderMessageReportsUseUnderTheUserNowLoggedIn() {
        // The same flow runs once per account, to check that a report after a log-out and log-in
        // goes to the new user and not the old one.
        HomePageActivity home = home("13510000005");
        messageReportsUse(9351);
        // Logging out before registering the second account keeps the first user's session from
        // carrying over.
        new LoginUtil().outLogin();
        me = register("13510000006", "123456", "columns", "11");
        login(home, "13510000006", "123456");
        messageReportsUse(9352);
    }

    /** The counsellor writes on a new order of the user off the chat screen; one message is reported used. */
    private void messageReportsUse(int orderId) {
        // The returned order is the server's live record; the server thread updates tw_used on it
        // when the app reports use.
        JSONObject order = ChatTest.order(me, orderId, 2001, 1, 0);
        // The order id in ext ties the message to this order; without it no use would be reported
        // for order 9351 or 9352.
        post("/relay/im/send", "from", "zxs2001", "to", me.getString("accid"), "content", "在吗",
                "ext", "{\"IMMessageFromNickName\":\"王静\",\"IMMessageOrderId\":\"" + orderId + "\"}");
        // The server thread writes the order, so it is read under the server lock; one message
        // means tw_used must reach exactly 1.
        waitFor(() -> { synchronized (server) { return order.getIntValue("tw_used") == 1; } });
    }

    @Test
    public void pushAddsRedDotPostsNoticeAndOpensItsScreen() {
        HomePageActivity home = home("13510000002");
        View dot = home.findViewById(R.id.mark_home_drawer_num);
        // No red dot before the push, so a visible dot afterwards can only come from this push.
        assertEquals(View.GONE, dot.getVisibility());
        // openType 6 with an empty exdParam has no orderId, so the notice opens
        // ConsultationListActivity rather than a detail page.
        push("{\"openType\":6,\"exdParam\":\"{}\"}", "咨询提醒", "您预约的咨询明天开始");
        waitFor(() -> notice(ConsultationListActivity.class) != null);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Notification n = notice(ConsultationListActivity.class);
        assertEquals("咨询提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Activity list = start(ConsultationListActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("您预约的咨询明天开始"));
        // Opening the list clears the advisory reminder count back to 0.
        assertEquals(0, RedPointUtil.getInstence().getAdvisoryReminderPointNum());
    }

    @Test
    public void redDotsSurviveARestart() {
        home("13510000003");
        push("{\"openType\":3}", "新评论", "有人评论了你的回答");
        // exdParam is itself a JSON string inside the custom JSON, so its quotes are escaped
        // twice; it gives object_id 7.
        String exd = ",\"exdParam\":\"{\\\"object_id\\\":\\\"7\\\"}\"}";
        push("{\"openType\":2" + exd, "新文章", "新闻");
        // Waiting for the news entry first fixes the order, so the encyclopedia entry is added
        // last.
        waitFor(() -> RedPointUtil.getInstence().getnewsPointList().size() == 1);
        // the encyclopedia's red dot, added last, is saved by its own add
        push("{\"openType\":1" + exd, "新词条", "百科");
        waitFor(() -> RedPointUtil.getInstence().getbaikePointList().size() == 1);

        // Closing every screen, dropping the RedPointUtil singleton and rerunning the app's
        // onCreate leaves only what was written to storage to rebuild the counts.
        closeAll();
        RedPointUtil.instence = null;
        MyApp.getApp().onCreate();
        HomePageActivity home = (HomePageActivity) launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mark_home_drawer_num).getVisibility());
        RedPointUtil red = RedPointUtil.getInstence();
        // Comment count, encyclopedia list and news list must each come back as 1 from storage.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(red.getCommentPointNum(), red.getbaikePointList().size(), red.getnewsPointList().size()));
    }

    /** Each push type opens its screen and counts in its own red-dot list; saved lists keep newest first. */
    @Test
    public void pushTypesOpenTheirScreensAndRedDots() {
        // MainActivity is started with no login, since receive bypasses the push server and needs
        // no alias.
        start(MainActivity.class, null);
        // Both object_id 7 and orderId 88, so each type can take whichever id it uses.
        String exd = ",\"exdParam\":\"{\\\"object_id\\\":\\\"7\\\",\\\"orderId\\\":\\\"88\\\"}\"}";
        // Each row is the tail of the custom JSON after openType, and the expected
        // "SimpleClassName key=value ..." summary of the notice's intent. For SystemActivity rows
        // the summary is also the push title, which later shows as a saved title.
        String[][] types = {{"0}", "SystemActivity Type=0"}, {"3}", "SystemActivity Type=2"},
                {"4}", "SystemActivity Type=1"}, {"5}", "SystemActivity Type=0"},
                {"1" + exd, "WebActivity Http=/baiduBaikeDetail.html?id=7 Title=t"},
                {"2" + exd, "WebActivity Http=/articleDetail.html?id=7 Title=t"},
                {"6" + exd, "WebActivity Http=/adviceDetail.html?id=88 Title=t"},
                {"6,\"exdParam\":\"{}\"}", "ConsultationListActivity"}, {"9}", "MainActivity"}};
        List<Intent> screens = new java.util.ArrayList<>();
        for (String[] t : types) {
            // Rows not starting with S use the title t, which WebActivity receives as its Title
            // extra.
            receive("{\"openType\":" + t[0], t[1].startsWith("S") ? t[1] : "t");
            Intent open = shadowOf(notice(null).contentIntent).getSavedIntent();
            // The regex strips everything up to the last dot, leaving the simple class name.
            StringBuilder got = new StringBuilder(open.getComponent().getClassName().replaceAll(".*\\.", ""));
            if (open.getExtras() != null) {
                // Keys are sorted by the TreeSet, so the summary does not depend on the Bundle's
                // key order.
                for (String k : new java.util.TreeSet<>(open.getExtras().keySet())) got.append(' ').append(k).append('=').append(open.getExtras().get(k));
            }
            assertEquals(t[1], got.toString());
            // A copy of each intent is kept so the SystemActivity ones can be started at the end.
            screens.add(new Intent(open));
        }
        RedPointUtil red = RedPointUtil.getInstence();
        // Every counter is 1 except the advisory one: the two openType 6 pushes, with orderId 88
        // and with none, both count there, giving 2.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 2), Arrays.asList(red.getSystemPointNum(), red.getCommentPointNum(),
                red.getFabulousPointNum(), red.getInvitePointNum(), red.getbaikePointList().size(),
                red.getnewsPointList().size(), red.getAdvisoryReminderPointNum()));
        receive("{\"openType\":0}", "later");
        // Newest first: the later push, then the first openType 0 push, whose title was its
        // expected summary.
        assertEquals(Arrays.asList("later", "SystemActivity Type=0"), saved("redsystemfile", "title"));
        // The advisory file has the push without orderId first (null) and the one with 88 second,
        // so it too is saved newest first.
        assertEquals(Arrays.asList(null, "88"), saved("redzhixunfile", "order_id"));
        // The first four intents are the SystemActivity ones, with Type 0, 2, 1 and 0; each must
        // start without error.
        for (Intent open : screens.subList(0, 4)) start(SystemActivity.class, open);
    }

    /** The receiver keeps NetWorkConnect, which decides what a failed request tells the user. */
    @Test
    public void requestErrorsSayNoNetworkOnlyWhileOffline() throws Exception {
        MyApp app = MyApp.getApp();
        // The receiver starts out treating the app as online.
        assertTrue(app.NetWorkConnect);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network, reported as disconnected; the broadcast makes the app's
        // receiver re-read the state and clear NetWorkConnect.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The same failing request reports no network while NetWorkConnect is false.
        assertEquals("当前无网络，请检查您的网络设置！", failedRequest());
        assertFalse(app.NetWorkConnect);

        // A connected Wi-Fi network sets NetWorkConnect again, so the failure is now reported as
        // the server not being reached.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("服务器连接失败！", failedRequest());
    }

    // ---- helpers

    /** A returning user with columns: registered, phone and password saved, so reaching home logs in. */
    private HomePageActivity home(String phone) {
        // Columns 11 are set at registration, so login goes straight to home instead of the sex
        // and column pickers.
        me = register(phone, "123456", "columns", "11");
        Context c = MyApp.getApp();
        // The phone and password are saved under the app's own preference keys, which returning()
        // relies on to log in by itself.
        ShardPreferencesTool.saveshare(c, MString.getInstence().username, phone);
        ShardPreferencesTool.saveshare(c, MString.getInstence().userpwd, "123456");
        HomePageActivity home = returning();
        // Login finishes in the background; callers need MyApp.isLoagin true before they act.
        waitFor(() -> MyApp.isLoagin);
        return home;
    }

    /** The push sender posts to the user's alias until the app's device holds it. */
    private void push(String custom, String title, String text) {
        // The push body nests {title, text, custom} under body; custom stays a raw string of JSON
        // that the app parses.
        final String body = "{\"body\":" + new JSONObject().fluentPut("title", title).fluentPut("text", text)
                .fluentPut("custom", custom) + "}";
        // The relay answers with count, the number of devices it reached; until the app binds the
        // alias xinxun_<customer_id> this is 0, so the post is repeated.
        waitFor(() -> post("/relay/push/send", "alias", "xinxun_" + me.getString("customer_id"),
                "type", MyApp.PushType, "body", body).getIntValue("count") > 0);
    }

    /** Hands a push message to the app's push service as the push SDK does. */
    private static void receive(String custom, String title) {
        // Same body shape as push, with fixed text x; calling onMessage directly handles the push
        // on this thread.
        Intent i = new Intent().putExtra("body", "{\"body\":" + new JSONObject().fluentPut("title", title)
                .fluentPut("text", "x").fluentPut("custom", custom) + "}");
        new MyPushIntentService().onMessage(MyApp.getApp(), i);
    }

    /** The newest notification that opens the given screen (any screen for null). */
    private static Notification notice(Class<?> screen) {
        // Posted notifications as the shadow NotificationManager recorded them; the loop walks
        // from the end.
        List<Notification> all = shadowOf((NotificationManager) MyApp.getApp()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            Intent open = shadowOf(all.get(i).contentIntent).getSavedIntent();
            // The full class name of the saved intent's target is compared; with no match the
            // method returns null, which the waitFor conditions rely on.
            if (screen == null || open.getComponent().getClassName().equals(screen.getName())) return all.get(i);
        }
        return null;
    }

    /** One field of each entry of a list the app saved, as FileUtil wrote it. */
    private static List<Object> saved(String file, String key) {
        List<Object> values = new java.util.ArrayList<>();
        // FILE.ReadFileData gives the file's JSON text; its list array is read, and an entry
        // without the key adds null.
        for (Object o : JSON.parseObject(MyApp.getApp().FILE.ReadFileData(file)).getJSONArray("list")) {
            values.add(((JSONObject) o).get(key));
        }
        return values;
    }

    /** What the app tells the user when a request cannot reach a server. */
    private static String failedRequest() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // One-element array so the anonymous Handler can hand the text out.
        final String[] said = new String[1];
        // The error text arrives as the Message's obj on this Handler, not as a return value.
        HttpRootUtil.getInsence().Get("http://127.0.0.1:" + port + "/x", new Handler() {
            @Override
            public void handleMessage(Message m) {
                said[0] = (String) m.obj;
            }
        }, 0);
        waitFor(() -> said[0] != null);
        return said[0];
    }
}
