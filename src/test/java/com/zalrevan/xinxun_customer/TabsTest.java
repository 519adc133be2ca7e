/*
 * Tests the home screen's discover, consult and orders tabs and the video lists, reading what the
 * user would see through Robolectric shadows. Static helpers do the low-level work: `page` calls
 * the web page's TIO interface the way its script would, `url` reads the last address a WebView
 * loaded, `row`/`rows` draw list rows through the adapter and collect their texts, and `opened`
 * reads the web address from the next started screen. `orderPages` logs in and loads all three
 * order pages for the order tests. Tests that change `server.seed` put the old values back once
 * they have used them.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.MyDirectseedingActivity;
import com.zalrevan.xinxun_customer.activity.PlayVideoActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.fragments.FindFragment;
import com.zalrevan.xinxun_customer.interfaces.WebAppInterface;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.maputil.LocationUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22–J24, J27: discover's evaluation tab, the consult and orders tabs, live and recorded video. */
public class TabsTest extends AppTest {

    /**
     * Calls window.TIO.app(json) of the page in this WebView, as its script would (here on the main
     * looper). The app drops a second function call within 800 ms; a test's calls come faster.
     */
    static void page(WebView web, String json) {
        // The click-time guard would drop a call that comes within 800 ms of the last one, so it
        // is cleared before each call.
        CheckClickTime.getInstence().clear();
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("TIO")).app(json);
        // Runs what the call posted to the main looper, such as starting a new screen, before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Row i of a list, as the list draws it. */
    static View row(SwipeRefreshListView list, int i) {
        // Passing a null convertView builds a new row from the adapter's current data, so a row
        // can be read even when the list has not laid it out.
        return list.getAdapter().getView(i, null, list.getListView());
    }

    static List<List<String>> rows(SwipeRefreshListView list) {
        List<List<String>> rows = new ArrayList<>();
        // One list of texts per row, in adapter order, so `rows(list).get(0).get(0)` is the first
        // text of the first row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(visibleTexts(row(list, i)));
        return rows;
    }

    /** The web page that the given screen opened last. */
    static String opened(Activity from) {
        // The next started intent is taken off Robolectric's queue, so each call must follow
        // exactly one click that opened a page.
        return shadowOf(from).getNextStartedActivity().getStringExtra("Http");
    }

    @Test
    public void evaluationTabShowsItsPageWhoseLinksOpenWebPages() {
        HomePageActivity home = home();
        click(home.findViewById(R.id.btn_find));
        FindFragment find = FragmentUtil.getIntence(home).findFragment;
        click(find.getView().findViewById(R.id.evaluation_button));
        WebView evaluation = find.noFunctionFragment.webview_item;
        assertTrue(evaluation.isShown());
        assertEquals(HttpStringUtil.HeadH5 + "/evaluation.html?ishome=1", url(evaluation));

        String detail = server.baseUrl() + "/xinxun_html/evaluationDetail.html?id=2";
        page(evaluation, "{'type':'toHttp','data':'" + detail.substring("http://".length()) + "'}");
        WebActivity web = next(home);
        assertEquals(detail, url(web.webview_item));

        // a link to another site opens in the browser, one of the app's pages in the tab
        WebViewClient links = shadowOf(evaluation).getWebViewClient();
        // A link to another site leaves the tab's page unchanged and starts an ACTION_VIEW intent
        // for the browser instead.
        links.shouldOverrideUrlLoading(evaluation, "https://example.org/news");
        assertEquals(HttpStringUtil.HeadH5 + "/evaluation.html?ishome=1", url(evaluation));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.org/news", browser.getAction() + " " + browser.getData());
        // A link to one of the app's own pages loads inside the tab's WebView.
        links.shouldOverrideUrlLoading(evaluation, detail);
        assertEquals(detail, url(evaluation));
    }

    @Test
    public void consultTabListsCounsellorsOfTheChosenCityAndOpensItsLinks() {
        HomePageActivity home = home();
        click(home.findViewById(R.id.btn_business));
        View consult = FragmentUtil.getIntence(home).businessFragment.getView();
        final SwipeRefreshListView list = (SwipeRefreshListView) consult.findViewById(R.id.listview);
        // With no city chosen, the list holds the five counsellors for the whole country.
        waitFor(() -> list.getAdapter().getCount() == 5);
        TextView city = (TextView) consult.findViewById(R.id.location_tv);
        assertEquals("全国", city.getText().toString());
        assertEquals("王静", rows(list).get(0).get(0));

        click(consult.findViewWithTag("location"));
        Intent pick = shadowOf(home).getNextStartedActivity();
        // Feeds the picker's result back with a city, which makes the tab reload its list: two
        // counsellors, new first row, updated city label.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "北京市"));
        waitFor(() -> rows(list).get(0).get(0).equals("陈晓"));
        assertEquals("赵磊", rows(list).get(1).get(0));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北京市", city.getText().toString());

        click(consult.findViewWithTag("consultingguide"));
        // Each tagged view opens a web page, whose path `opened` reads from the intent's "Http"
        // extra. The expert studio and appointment views open the same list.
        assertEquals("/guideConsult.html", opened(home));
        click(consult.findViewWithTag("expertstudio"));
        assertEquals("/counselorList.html?is_expert=1", opened(home));
        click(consult.findViewWithTag("appointment"));
        assertEquals("/counselorList.html?is_expert=1", opened(home));
        click(consult.findViewWithTag("business_search"));
        assertEquals("/searchStart.html", opened(home));
    }

    @Test
    public void consultTabListsTheLastLocatedCityWhenLocatingAgainFails() {
        // Makes one locating run succeed with this city and then clears the setting. The tab must
        // then fall back to the city stored by that run rather than the default.
        System.setProperty("xinxun.location", "北京市,39.9,116.4");
        try {
            LocationUtil.getInstence().startAPPLocation(MyApp.getApp(), new Handler(), 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("xinxun.location");
        }
        HomePageActivity home = home();
        click(home.findViewById(R.id.btn_business));
        View consult = FragmentUtil.getIntence(home).businessFragment.getView();
        // Lets the tab finish locating and loading before its city label and first row are read.
        settle();
        assertEquals("北京市", ((TextView) consult.findViewById(R.id.location_tv)).getText().toString());
        assertEquals("陈晓", rows((SwipeRefreshListView) consult.findViewById(R.id.listview)).get(0).get(0));
    }

    /** The orders tab's three pages of the seed customer's orders. */
    static List<SwipeRefreshListView> orderPages(HomePageActivity home) {
        // The orders tab needs a logged-in customer.
        login(home, "13800000000", "123456");
        click(home.findViewById(R.id.btn_order));
        ViewPager pager = (ViewPager) FragmentUtil.getIntence(home).orderFragment.getView().findViewById(R.id.viewpager);
        List<SwipeRefreshListView> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // A page's fragment view exists only after the pager has shown that page. So each page
            // is made current and the looper idled before its list is looked up and waited on.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            final SwipeRefreshListView list = (SwipeRefreshListView)
                    ((VpageriewFragmentAdaPTER) pager.getAdapter()).getItem(i).getView().findViewById(R.id.column_linear);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            pages.add(list);
        }
        return pages;
    }

    @Test
    public void ordersTabShowsOrdersByStatusAndOpensPayDetailAndComment() {
        HomePageActivity home = home();
        List<SwipeRefreshListView> pages = orderPages(home);
        List<List<String>> unfinished = rows(pages.get(0));
        assertEquals(5, unfinished.size());
        // The first row of unfinished orders starts with counsellor, price and kind of
        // consultation, and offers the pay button.
        assertEquals(Arrays.asList("刘芳", "￥99.0", "图文咨询"), unfinished.get(0).subList(0, 3));
        assertTrue(unfinished.get(0).contains("去付款"));

        View unpaid = row(pages.get(0), 0);
        // The row's button opens the pay page for order 1005; a click on the row itself opens the
        // order's detail.
        click(unpaid.findViewById(R.id.ordertype_item));
        assertEquals("/advicePay.html?orderId=1005&backto=order", opened(home));
        click(unpaid);
        assertEquals("/adviceDetail.html?id=1005", opened(home));

        assertEquals(2, pages.get(1).getAdapter().getCount());
        // On the second page, the first order's button opens the rating page for order 1010.
        click(row(pages.get(1), 0).findViewById(R.id.ordertype_item));
        assertEquals("/commentCounselor.html?id=1010", opened(home));

        // back on the first page from the last, its rebuilt list shows the orders again
        ViewPager pager = (ViewPager) FragmentUtil.getIntence(home).orderFragment.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        settle();
        // Going back rebuilds the first page's view, so its list is found again by
        // `swiperefresh_listview` and must still count five orders.
        assertEquals(5, ((ListView) ((VpageriewFragmentAdaPTER) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.swiperefresh_listview)).getCount());
    }

    @Test
    public void eachOrderStatusShowsItsWordsAndButton() {
        // The third page lists all ten orders, newest id first.
        List<List<String>> all = rows(orderPages(home()).get(2));
        String[][] expected = {
                {"1010", "待评价", "去评价"},      // 14, not yet rated
                {"1009", "已失效"},                // 8
                {"1008", "已取消"},                // 10
                {"1007", "已完成"},                // 14, rated
                {"1006", "待评价", "去评价"},
                {"1005", "未付款", "去付款"},      // 11
                {"1004", "待咨询师确认"},          // 12
                {"1003", "待咨询"},                // 13, slot not yet begun
                {"1002", "去咨询"},                // 13, call order inside its slot
                {"1001", "去咨询"}};               // 13, chat order within 24 hours of its start
        assertEquals(expected.length, all.size());
        for (int i = 0; i < expected.length; i++) {
            // Compares the row's last n−1 texts with entry n−1 onward, using the order id as the
            // message. For {"1010", "待评价", "去评价"} that is the row's last two texts.
            List<String> status = all.get(i).subList(all.get(i).size() - expected[i].length + 1, all.get(i).size());
            assertEquals(expected[i][0], Arrays.asList(expected[i]).subList(1, expected[i].length), status);
        }
    }

    @Test
    public void liveAndRecordedVideosPlayFromTheirLists() {
        HomePageActivity home = home();
        // the first live video is of eleven categories: each shows as a tag
        JSONObject first = server.seed.getJSONArray("videos").getJSONObject(0);
        String categories = first.getString("second_classed");
        // Appends nine categories to the first live video in the seed. Tab 0 checks that some of
        // them show as tags, then the seed string is restored.
        first.put("second_classed", categories + ",亲子关系,青春期,职场压力,抑郁情绪,焦虑,失眠,人际关系,情绪管理,自我成长");
        click(home.findViewById(R.id.btn_bt_directseeding));
        MyDirectseedingActivity videos = next(home);
        ViewPager pager = (ViewPager) videos.findViewById(R.id.seeding_page);
        String[][] expected = {{"如何经营长久的亲密关系", "王静", "/live/room2001"}, {"青春期孩子的沟通密码", "陈晓", "/vod/room2003.mp4"}};
        for (int tab = 0; tab < 2; tab++) {
            // The second tab is reached by the hot button, and the pager's current item must
            // follow it.
            if (tab == 1) click(videos.findViewById(R.id.rb_hot));
            assertEquals(tab, pager.getCurrentItem());
            final SwipeRefreshListView list = (SwipeRefreshListView)
                    ((VpageriewFragmentAdaPTER) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.qa_list);
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertTrue(rows(list).get(0).contains(expected[tab][0]));
            if (tab == 0) {
                assertTrue(rows(list).get(0).containsAll(Arrays.asList("恋爱心理", "焦虑", "自我成长")));
                first.put("second_classed", categories);
            }

            ListView l = list.getListView();
            // Clicking the first row opens the player with `videoPath` set to the server address
            // plus a live room path on tab 0 or a recorded .mp4 on tab 1.
            l.performItemClick(l.getChildAt(0), 0, 0);
            PlayVideoActivity play = next(videos);
            assertEquals(server.baseUrl() + expected[tab][2], play.getIntent().getStringExtra("videoPath"));
            // The player shows only the counsellor's name as text.
            assertEquals(Arrays.asList(expected[tab][1]), visibleTexts(play.getWindow().getDecorView()));
        }
        // turned, the screen is built again and each list loads its own videos
        recreate(videos);
        settle();
        for (Dialog loading : ShadowDialog.getShownDialogs()) assertFalse(loading.isShowing());
    }
}
