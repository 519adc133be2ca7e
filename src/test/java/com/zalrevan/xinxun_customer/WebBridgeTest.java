/*
 * Robolectric tests of how the app's web pages and native code talk to each other. Each test opens
 * a WebActivity or the notices screen the way a user or a link would. It then hands the page's
 * WebView a message with TabsTest.page and checks what follows: the javascript: callback url the
 * page is given, an intent started, a toast, a dialog or a screen finishing. function() builds the
 * usual function message, while guidePage(), web() and praisedPage() reach the pages. Pending page
 * callbacks sit in the JSFunctionCallBack singleton, which is emptied around every test, and
 * answers that arrive after a payment, a location or an upload are awaited with waitFor.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.fragments.WebViewFragment;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.interfaces.WebAppInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.alipay.AlipayUser;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.weixinpay.WxpayUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static com.zalrevan.xinxun_customer.TabsTest.opened;
import static com.zalrevan.xinxun_customer.TabsTest.page;
import static com.zalrevan.xinxun_customer.TabsTest.row;
import static com.zalrevan.xinxun_customer.TabsTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25, J26: web pages and what their script asks of window.TIO. */
public class WebBridgeTest extends AppTest {

    /** Pending page callbacks live in a singleton; none are carried from test to test. */
    @Before
    @After
    public void noPendingCallbacks() {
        // Running as both @Before and @After also clears anything another test class may have left
        // in the singleton before the first test here runs.
        JSFunctionCallBack.getInstence().removeAll();
    }

    /** {"type":"function","data":{"msg":msg,"code":code,"callback":callback}}, code being JSON or a quoted string. */
    static String function(String msg, String code, String callback) {
        // code goes in unquoted, so the caller supplies its quotes: "''" for an empty string,
        // "'close'" for a word, "{...}" for an object. For example, function("Push", "'close'",
        // "pushClosed") gives
        // {'type':'function','data':{'msg':'Push','code':'close','callback':'pushClosed'}}. msg
        // and callback are inserted unescaped, so they must hold no single quote.
        return "{'type':'function','data':{'msg':'" + msg + "','code':" + code + ",'callback':'" + callback + "'}}";
    }

    /** The consult tab's guide page, opened from home as a user opens it. */
    static WebActivity guidePage(HomePageActivity home) {
        click(home.findViewById(R.id.btn_business));
        // The guide entry is found by its tag in the business fragment's view, not by an id.
        click(FragmentUtil.getIntence(home).businessFragment.getView().findViewWithTag("consultingguide"));
        // The WebActivity that the click on the guide entry started from home.
        return next(home);
    }

    @Test
    public void webPageGetsTheUserAndGoesBack() {
        HomePageActivity home = home();
        WebActivity web = guidePage(home);
        assertEquals(server.baseUrl() + "/xinxun_html/guideConsult.html", url(web.webview_item));
        WebAppInterface tio = (WebAppInterface) shadowOf(web.webview_item).getJavascriptInterface("TIO");
        // Before login the interface answers an empty string rather than an empty object.
        assertEquals("", tio.getUserInfo());

        login(web, "13800000000", "123456");
        // me is the user JSON without its closing brace, so the next line can check that a city
        // field follows customer_id.
        String me = "{\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\",\"customer_id\":\"10001\"";
        assertTrue(tio.getUserInfo().startsWith(me + ",\"city\":"));
        page(web.webview_item, function("Userinfo", "''", "gotUser"));
        // The Userinfo callback gets only openIdent and customer_id, closed right after, while
        // getUserInfo also carries city. The callback runs inside try/catch, which alerts any
        // script error.
        assertEquals("javascript:try{gotUser('" + me + "}')}catch(e){alert(e)}", url(web.webview_item));

        page(web.webview_item, function("goBack", "''", ""));
        // goBack with an empty code closes the page's own screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void payingFromTheOrderPayPageAnswersUnpaid() {
        HomePageActivity home = home();
        List<SwipeRefreshListView> orders = TabsTest.orderPages(home);
        click(row(orders.get(0), 0).findViewById(R.id.ordertype_item));
        WebActivity pay = next(home);
        // The first order row's type link opens the pay page with its order id and backto=order.
        assertEquals(server.baseUrl() + "/xinxun_html/advicePay.html?orderId=1005&backto=order", url(pay.webview_item));

        // payid 'ali' sends the API string to the Alipay screen. The Alipay stub answers every
        // payment as cancelled, so the page is called back with '0' and a failure toast shows.
        page(pay.webview_item, function("Payment", "{'API':'app_id=1&biz_content=order1005','payid':'ali'}", "paid"));
        Activity alipay = next(pay);
        assertTrue(alipay instanceof AlipayUser);
        // The answer is not there when page() returns, so the test waits for the callback url.
        waitFor(() -> "javascript:try{paid('0')}catch(e){alert(e)}".equals(url(pay.webview_item)));
        assertTrue(alipay.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Each \\\" in the Java source becomes \" in the message, so the WeChat order JSON sits
        // escaped inside the single-quoted API string.
        String wx = "{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p1\\\",\\\"prepayid\\\":\\\"wx1005\\\",\\\"noncestr\\\":\\\"n\\\","
                + "\\\"timestamp\\\":\\\"1\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"sign\\\":\\\"s\\\"}";
        page(pay.webview_item, function("Payment", "{'API':'" + wx + "','payid':'wx'}", "wxPaid"));
        Activity wxpay = next(pay);
        assertTrue(wxpay instanceof WxpayUser);
        // The WeChat payment also answers '0', and its screen finishes; no toast is checked for
        // it.
        waitFor(() -> "javascript:try{wxPaid('0')}catch(e){alert(e)}".equals(url(pay.webview_item)));
        assertTrue(wxpay.isFinishing());
    }

    @Test
    public void pageFunctionsReachThePhoneMapsAndShare() {
        HomePageActivity home = home();
        WebActivity web = guidePage(home);
        page(web.webview_item, function("callPhone", "'10086'", ""));
        Intent call = shadowOf(web).getNextStartedActivity();
        // Action and data are joined into one string so that a single assert shows both on
        // failure.
        assertEquals(Intent.ACTION_CALL + " tel:10086", call.getAction() + " " + call.getData());

        String[] maps = {"baidumap", "androidamap", "qqmap"};
        // Map type 0, 1 and 2 pick the scheme at the same index of maps, and the latitude must
        // appear in the started uri.
        for (int type = 0; type < 3; type++) {
            page(web.webview_item, function("openMap", "{'type':'" + type + "','lat':'31.188','lng':'121.437'}", ""));
            Uri map = shadowOf(web).getNextStartedActivity().getData();
            assertEquals(maps[type], map.getScheme());
            assertTrue(map.toString().contains("31.188"));
        }

        // Share type 2 reports success at once without showing the platform panel.
        page(web.webview_item, function("Share", "{'type':2,'title':'咨询指南','text':'t','targetur':'http://x/g'}", "shared"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The toast list is reset so that the next assert cannot pass on the toast just shown.
        ShadowToast.reset();
        // Share type 0 shows a dialog of platforms instead; clicking the first one closes the
        // panel and reports success.
        page(web.webview_item, function("Share", "{'type':0,'title':'咨询指南','text':'t','targetur':'http://x/g'}", "shared"));
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView platforms = (GridView) panel.findViewById(R.id.platform_grid);
        click(platforms.getAdapter().getView(0, null, platforms));
        assertFalse(panel.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageFunctionsChangeTheWebScreen() {
        WebActivity web = guidePage(home());
        View refresh = web.findViewById(R.id.ref_view);
        // RefreshEnable turns the pull-to-refresh view off with 0 and back on with 1.
        page(web.webview_item, function("RefreshEnable", "{'enable':0}", ""));
        assertFalse(refresh.isEnabled());
        page(web.webview_item, function("RefreshEnable", "{'enable':1}", ""));
        assertTrue(refresh.isEnabled());

        page(web.webview_item, function("LargeImage", "{'show':1}", "closeImage"));
        // While a large image is shown, back asks the page to close it (a callback whose catch
        // shows no alert) instead of leaving the screen.
        web.onBackPressed();
        assertEquals("javascript:try{closeImage()}catch(e){}", url(web.webview_item));
        assertFalse(web.isFinishing());
        // the back key, on a page that followed a link, closes the image too
        shadowOf(web.webview_item).pushEntryToHistory(server.baseUrl() + "/xinxun_html/guideConsult.html");
        shadowOf(web.webview_item).pushEntryToHistory(server.baseUrl() + "/xinxun_html/help.html");
        backKey(web);
        // With the image still shown, the back key does not move the WebView back.
        assertEquals(0, shadowOf(web.webview_item).getGoBackInvocations());
        assertFalse(web.isFinishing());
        page(web.webview_item, function("LargeImage", "{'show':0}", "closeImage"));
        backKey(web);
        // Once the page reports the image hidden, the back key goes back in the WebView's history.
        assertEquals(1, shadowOf(web.webview_item).getGoBackInvocations());
        web.onBackPressed();
        // onBackPressed, called directly, finishes the screen here.
        assertTrue(web.isFinishing());
    }

    static void backKey(Activity screen) {
        // Both down and up are sent, since Activity's default back handling starts tracking on the
        // down event and acts on the up event.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs whatever the key handlers posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A course's video page is paused when left and resumed on return; its fullscreen video lets go of the orientation sensor. */
    @Test
    public void coursePageResumesAndItsFullscreenVideoLetsGoOfTheSensor() {
        WebActivity course = web(home(), "/coursePlay.html?id=1");
        // Leaving and returning must reach the WebView's own onPause and onResume.
        resume(course);
        assertTrue(shadowOf(course.webview_item).wasOnPauseCalled());
        assertTrue(shadowOf(course.webview_item).wasOnResumeCalled());
        SensorManager sensors = (SensorManager) course.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the fullscreen video has a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Two rounds check that showing the video again after hiding it leaves exactly one
        // listener, not two.
        for (int i = 0; i < 2; i++) {
            course.client.onShowCustomView(new View(course), () -> { });
            assertEquals(1, shadowOf(sensors).getListeners().size());
            course.client.onHideCustomView();
        }
        // After the last hide, no sensor listener is left.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void pageFunctionsAnswerWithTheirCallbacks() throws Exception {
        final WebActivity web = guidePage(home());
        page(web.webview_item, function("Push", "'close'", "pushClosed"));
        // Closing and opening push both answer '1'.
        waitFor(() -> "javascript:try{pushClosed('1')}catch(e){alert(e)}".equals(url(web.webview_item)));
        page(web.webview_item, function("Push", "'open'", "pushOpened"));
        waitFor(() -> "javascript:try{pushOpened('1')}catch(e){alert(e)}".equals(url(web.webview_item)));

        // The location stub reads its position from this property, as city, latitude, longitude.
        System.setProperty("xinxun.location", "上海市,31.23,121.47");
        try {
            page(web.webview_item, function("Location", "{'type':'once'}", "located"));
            // The city from the setting does not reach the answer. With the location stub, a city
            // is filled in only when the request asks for the address.
            waitFor(() -> "javascript:try{located('{\"city\":\"\",\"lat\":31.23,\"lng\":121.47}')}catch(e){alert(e)}"
                    .equals(url(web.webview_item)));
        } finally {
            // Cleared in finally so no later test gets a location.
            System.clearProperty("xinxun.location");
        }

        // openAlbum with type photo starts a picker, and the picked image is uploaded to the given
        // API.
        page(web.webview_item, function("openAlbum", "{'API':'" + server.baseUrl() + "/fileUploadControl/uploadImageScale','type':'photo'}", "uploaded"));
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(web.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 PNG stands as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result hands the file's uri back to the web screen.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The callback receives the server path of the upload.
        waitFor(() -> url(web.webview_item).startsWith("javascript:try{uploaded('upload/"));
        // Splitting on single quotes gives the callback's argument:
        // "javascript:try{uploaded('upload/a.png')}..." yields "upload/a.png".
        String path = url(web.webview_item).split("'")[1];
        try (InputStream in = new URL(server.baseUrl() + "/" + path).openStream()) {
            // Reading at least one byte from the server proves the upload was stored.
            assertTrue(in.read() != -1);
        }
    }

    @Test
    public void pageOpensPagesLoginAndChat() {
        HomePageActivity home = home();
        WebActivity web = guidePage(home);
        String other = server.baseUrl() + "/xinxun_html/counselorDetail.html?id=2001";
        page(web.webview_item, "{'type':'toHttp','data':'" + other.substring("http://".length()) + "'}");
        assertEquals(other, url(TabsTest.<WebActivity>next(web).webview_item));
        WebViewClient links = shadowOf(web.webview_item).getWebViewClient();
        // A link to the app's server stays in the same WebView.
        links.shouldOverrideUrlLoading(web.webview_item, other);
        assertEquals(other, url(web.webview_item));
        // An outside link goes to the browser as ACTION_VIEW, and the WebView keeps its page.
        links.shouldOverrideUrlLoading(web.webview_item, "https://example.com/news");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/news", browser.getAction() + " " + browser.getData());
        assertEquals(other, url(web.webview_item));
        page(web.webview_item, "{'type':'toFile','data':'help.html'}");
        // toFile opens the named page from the app's asset bundle in a new web screen.
        assertEquals("file:///android_asset/www.bundle/help.html", url(TabsTest.<WebActivity>next(web).webview_item));
        // A message that is not JSON shows an error dialog, whose second visible text quotes the
        // message.
        page(web.webview_item, "toFile:help.html");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(visibleTexts(error.getWindow().getDecorView()).get(1).contains("toFile:help.html"));

        page(web.webview_item, function("Login", "''", ""));
        // Login is started for a result. After the user logs in and the page's screen resumes, the
        // WebView reloads once.
        Intent login = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login(web, "13800000000", "123456");
        resume(web);
        assertEquals(1, shadowOf(web.webview_item).getReloadInvocations());

        // Earlier intents are cleared so the wait below can only end on the chat screen's intent.
        shadowOf(web).clearNextStartedActivities();
        page(web.webview_item, function("Chat", "{'accid':'zxs2001','order_type':1,'order_id':1001}", ""));
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the page's accid as an extra.
        assertEquals("zxs2001", chat.getStringExtra("accid"));
    }

    /** A web page opened from the given screen, as the app's links open them. */
    static WebActivity web(Activity from, String path) {
        ListenerMethod.founction_ToWeb("", path);
        // The screen that the link started from the given screen.
        return next(from);
    }

    /** The 赞 tab's page of the notices screen, opened as a push notice opens it. */
    static WebView praisedPage(SystemActivity notices) {
        ViewPager pager = (ViewPager) notices.findViewById(R.id.viewpager);
        // Adapter item 1 is the 赞 tab, whose page is msgPraised.html.
        return ((WebViewFragment) ((VpageriewFragmentAdaPTER) pager.getAdapter()).getItem(1)).webview_item;
    }

    @Test
    public void goBackAfterAGoBackToHomeStillCallsBackThePageBelow() {
        HomePageActivity home = home();
        // Each pass first does a toHome goBack, so the check below runs after one. Pass 0 returns
        // from another web page, and pass 1 returns from the notices screen.
        for (int fromNotices = 0; fromNotices < 2; fromNotices++) {
            WebActivity gone = web(home, "/advicePay.html?orderId=1005");
            // goBack with 'toHome' closes the pay page, and home is resumed as the page below.
            page(gone.webview_item, function("goBack", "'toHome'", ""));
            assertTrue(gone.isFinishing());
            resume(home);

            WebActivity below = web(home, "/counselorDetail.html?id=2001");
            Activity top = fromNotices == 1 ? start(SystemActivity.class, new Intent().putExtra("Type", 1))
                    : web(below, "/advice.html?id=2001");
            WebView topPage = fromNotices == 1 ? praisedPage((SystemActivity) top) : ((WebActivity) top).webview_item;
            page(topPage, function("goBack", "''", "cameBack"));
            assertTrue(top.isFinishing());
            resume(below);
            // When the page below resumes, it gets the top page's goBack callback, in a catch that
            // shows no alert.
            assertEquals("javascript:try{cameBack()}catch(e){}", url(below.webview_item));
        }
    }

    @Test
    public void goBackClosesPagesDownToItsTargetOrToTheOrdersTab() {
        HomePageActivity home = home();
        login(home, "13800000000", "123456");
        WebActivity list = web(home, "/counselorList.html?is_expert=1");
        WebActivity detail = web(list, "/counselorDetail.html?id=2001");
        WebActivity advice = web(detail, "/advice.html?id=2001");
        // goBack naming a page closes every screen above that page, here the advice and detail
        // screens, and leaves the named one open.
        page(advice.webview_item, function("goBack", "'counselorList.html'", ""));
        assertTrue(advice.isFinishing() && detail.isFinishing());
        assertFalse(list.isFinishing());

        // 'toHomeOrder' closes the list, and home, once resumed, shows the tab tagged "4".
        page(list.webview_item, function("goBack", "'toHomeOrder'", ""));
        assertTrue(list.isFinishing());
        resume(home);
        assertEquals("4", FragmentUtil.getIntence(home).currtag);
    }

    @Test
    public void noticePagesGetTheirCallbacks() {
        HomePageActivity home = home();
        login(home, "13800000000", "123456");
        SystemActivity notices = start(SystemActivity.class, new Intent().putExtra("Type", 1));
        ViewPager pager = (ViewPager) notices.findViewById(R.id.viewpager);
        // Type 1 opens the notices screen on its second tab.
        assertEquals(1, pager.getCurrentItem());
        for (int tab = 1; tab <= 2; tab++) {
            pager.setCurrentItem(tab);
            WebView web = ((WebViewFragment) ((VpageriewFragmentAdaPTER) pager.getAdapter()).getItem(tab)).webview_item;
            assertEquals(server.baseUrl() + (tab == 1 ? "/xinxun_html/msgPraised.html" : "/xinxun_html/msgComment.html"), url(web));
            page(web, function("Userinfo", "''", "gotUser" + tab));
            // Each notice page's Userinfo callback carries the logged-in user's openIdent.
            assertTrue(url(web).startsWith("javascript:try{gotUser" + tab + "('{\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent()));
        }
        // turned, the screen is built again; its pages restored by the system keep their addresses
        for (Fragment page : recreate(notices).getSupportFragmentManager().getFragments()) {
            // The restored fragments keep their page path in http, which starts with "/msg" for
            // both notice pages.
            if (page instanceof WebViewFragment) assertTrue(((WebViewFragment) page).http.startsWith("/msg"));
        }
    }
}
