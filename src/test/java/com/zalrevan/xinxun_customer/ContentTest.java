/*
 * Robolectric tests that drive the home screen and its discover tab against the HTTP server held
 * in `server`, checking what the lists show and where taps lead. Each test asks the shared base
 * for the home activity, then reaches fragments through FragmentUtil and finds views by id. Data
 * loads arrive asynchronously, so every check on loaded content waits with waitFor, and ticker or
 * scroll timing is advanced with tick on the main looper. Taps that open a web page are checked
 * through opened, which reads the "Http" extra of the next started WebActivity. Follow, ask and
 * column tests log in first, and the column test restores the account's columns afterwards.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.activity.login.TopicalEditorActivity;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelView;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.fragments.FindFragment;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16–J21: home tab, column feed, follows, discover's Q&A, topics and encyclopedia. Tall screen: lists show whole. */
@Config(qualifiers = "h2000dp")
public class ContentTest extends AppTest {
    /**
     * Credentials every login call submits; the follow counts and the starting column set 11, 21,
     * 41 asserted below depend on the server holding this account.
     */
    static final String USER = "13800000000", PWD = "123456";

    @Test
    public void homeTabShowsBannerStripCountTickerColumnsAndShortcuts() {
        HomePageActivity home = home();
        View v = FragmentUtil.getIntence(home).homeFragment.getView();
        // Waiting for all four texts together ensures the count, the live-class card, the
        // shortcuts and the first column tab have all arrived before any exact assertion runs.
        waitFor(() -> visibleTexts(v).containsAll(Arrays.asList("6", "名师直播课堂", "职场测评", "推荐")));
        assertEquals("6", ((TextView) v.findViewById(R.id.room_num)).getText().toString());
        // Order matters: child 1 of this row is 性格测评, and tapping it below is expected to open
        // cateId=2.
        assertEquals(Arrays.asList("情绪测评", "性格测评", "婚恋测评", "职场测评"), visibleTexts(v.findViewById(R.id.mark_layout_item)));
        List<String> columns = visibleTexts(v.findViewById(R.id.mark_tab));
        // The strip holds 12 columns before login; only the first two are pinned by name.
        assertEquals(12, columns.size());
        assertEquals(Arrays.asList("推荐", "恋爱心理"), columns.subList(0, 2));
        // the ticker steps every 1.5 s (read from both its text views: under Robolectric a
        // TextSwitcher writes to the one it doesn't show)
        tick(1500);
        // The check uses contains rather than equals because the second text view still holds the
        // previous entry after a step.
        assertTrue(texts(v, R.id.tv).contains("恭喜刘芳老师本月完成第500次咨询"));
        tick(1500);
        assertTrue(texts(v, R.id.tv).contains("王静老师获得用户好评98%"));

        click(v.findViewById(R.id.mark_btn_onlinetalk));
        assertEquals("/immediateAdvice.html", opened(home));
        click(((ViewGroup) v.findViewById(R.id.mark_layout_item)).getChildAt(1).findViewById(R.id.item_image));
        assertEquals("/evaluation.html?cateId=2", opened(home));
        click(v.findViewById(R.id.btn_bt_conversation));
        // Tag "2" is the discover tab; the conversation button also selects its topic page, which
        // is why topicFragment is the one visible.
        assertEquals("2", FragmentUtil.getIntence(home).currtag);
        assertTrue(FragmentUtil.getIntence(home).findFragment.topicFragment.isVisible());
        // the ticker stops with the home screen
        List<String> shown = texts(v, R.id.tv);
        closeAll();
        tick(3000);
        assertEquals(shown, texts(v, R.id.tv));
    }

    @Test
    public void columnFeedLoadsMoreAndOpensArticleTopicAndAnswer() {
        HomePageActivity home = home();
        RecyclerView feed = feed(home, 0);
        assertEquals(16, feed.getAdapter().getItemCount()); // 15 articles, newest first, and a topic
        click(row(feed, 0).findViewById(R.id.item_button));
        assertEquals("/articleDetail.html?id=1", opened(home));

        scrollToEnd(feed);
        waitFor(() -> feed.getAdapter().getItemCount() > 16);
        assertEquals(18, feed.getAdapter().getItemCount()); // the 16th article and the next topic
        assertEquals(Arrays.asList("陪伴抑郁的家人"), texts(row(feed, 16), R.id.item_title));
        View topic = row(feed, 17);
        assertEquals(Arrays.asList("二胎家庭如何平衡"), texts(topic, R.id.topic_name));
        scrollToEnd(feed);
        // A second scroll to the end leaves 18 items, so a page that brings nothing appends
        // nothing.
        assertEquals(18, feed.getAdapter().getItemCount());

        // One topic card has two targets: the card button opens topic 2, the question row opens
        // answer 3.
        click(topic.findViewById(R.id.item_button));
        assertEquals("/topicDetail.html?id=2", opened(home));
        click(topic.findViewById(R.id.question_item));
        assertEquals("/answerDetail.html?id=3", opened(home));

        // a pull at the end finds no more; back from the next tab the feed starts over and pages
        // again; back from a farther one, its rebuilt list shows it too
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        View strip = FragmentUtil.getIntence(home).homeFragment.getView().findViewById(R.id.mark_tab);
        List<String> columns = visibleTexts(strip);
        // Moving to the neighbouring tab and back reuses the same RecyclerView, so the drop back
        // to 16 proves the feed reloaded from its first page.
        tab(strip, columns.get(1));
        tab(strip, columns.get(0));
        settle();
        assertEquals(16, feed.getAdapter().getItemCount());
        scrollToEnd(feed);
        settle();
        assertEquals(18, feed.getAdapter().getItemCount());
        ViewPager pager = FragmentUtil.getIntence(home).homeFragment.getView().findViewById(R.id.mark_viewpager);
        // Jumping to page 3 and back makes the pager rebuild page 0, so the list is looked up
        // again through page instead of reusing feed.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        settle();
        RecyclerView rebuilt = page(pager, 0).findViewById(R.id.recyclerview);
        // A null adapter is counted as 0 so the assertion reports a count instead of throwing.
        assertEquals(16, rebuilt.getAdapter() == null ? 0 : rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowATopicOnTheFeedAndInDiscover() throws Exception {
        HomePageActivity home = home();
        // without an account the server's answer shows and the card stays
        View card = row(feed(home, 0), 15);
        click(card.findViewById(R.id.item_follow_button));
        toast("未登录");
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_follow_button).getVisibility());

        login(start(Activity.class, null), USER, PWD);
        // Built only after login because it needs the session's openIdent; asking the server
        // directly confirms the follow independently of the UI.
        String isFollow = "/followControl/isFollow?follow_objid=1&follow_type=4&openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
        tab(FragmentUtil.getIntence(home).homeFragment.getView().findViewById(R.id.mark_tab), "恋爱心理");
        RecyclerView feed = feed(home, 1);
        click(row(feed, 1).findViewById(R.id.item_follow_button));
        toast("已关注");
        // The follow takes the count from 128 to 129; unfollowing below brings it back to 128.
        assertEquals(1, api(isFollow).getIntValue("isFollow"));
        // the reloaded card holds the follow
        waitFor(() -> texts(row(feed, 1), R.id.topic_follow_num).equals(Arrays.asList("129关注")));
        // After following, the card shows its followed-state button; tapping that button in
        // discover unfollows and brings item_follow_button back.
        assertEquals(View.VISIBLE, row(feed, 1).findViewById(R.id.item_followselect_button).getVisibility());

        // The first topic on discover's 全部 page is the same topic, shown with # around its name.
        ListView topics = topics(discover(home), 0);
        View topic = topics.getChildAt(0);
        assertEquals(Arrays.asList("#异地恋能坚持下去吗#", "129关注"), texts(topic, R.id.topic_name, R.id.topic_follow_num));
        click(topic.findViewById(R.id.item_followselect_button));
        toast("已取消");
        assertEquals(0, api(isFollow).getIntValue("isFollow"));
        waitFor(() -> texts(topics.getChildAt(0), R.id.topic_follow_num).equals(Arrays.asList("128关注")));
        assertEquals(View.VISIBLE, topics.getChildAt(0).findViewById(R.id.item_follow_button).getVisibility());
    }

    @Test
    public void qaBySortAndCategoryThenShareAndAsk() {
        HomePageActivity home = home();
        View qa = discover(home).qaFragment.getView();
        ListView list = qa.findViewById(R.id.swiperefresh_listview);
        // Eight questions make up the default, comprehensive-ranking page.
        waitFor(() -> list.getCount() == 8);
        assertEquals("异地恋总是吵架怎么办？", texts(list, R.id.questionerTitle).get(0));
        click(qa.findViewById(R.id.comprehensiveranking));
        // The wheel indexes are zero-based: 2 is the third sort option, 0 the first entry of the
        // second wheel.
        pick(2, 0); // 最多回答
        waitFor(() -> texts(list, R.id.questionerTitle).get(0).equals("每天加班到很晚，周末也不想动"));
        click(qa.findViewById(R.id.allclassification));
        pick(3, 0); // 职场成长 › 职场压力
        waitFor(() -> list.getCount() == 2);
        // texts walks the whole fragment, so the category label comes first and the two question
        // titles follow in row order.
        assertEquals(Arrays.asList("职场压力", "每天加班到很晚，周末也不想动", "领导总在会上批评我"),
                texts(qa, R.id.allclassification_text, R.id.questionerTitle));

        click(list.getChildAt(0).findViewById(R.id.share_image));
        // Sharing opens a dialog, so its platform grid is read from the latest dialog, not the
        // fragment.
        ViewGroup platforms = ShadowDialog.getLatestDialog().findViewById(R.id.platform_grid);
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "微博"), visibleTexts(platforms));
        click(platforms.getChildAt(0));
        // Tapping the first platform ends with a success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // asking needs an account
        click(qa.findViewById(R.id.putquestions));
        // Without an account the ask button starts LoginActivity, which opened would reject, so
        // the intent's class is read directly.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(start(Activity.class, null), USER, PWD);
        click(qa.findViewById(R.id.putquestions));
        assertEquals("/questionAdd.html", opened(home));
    }

    @Test
    public void topicsByColumnAndAddingAColumn() throws Exception {
        HomePageActivity home = home();
        FindFragment find = discover(home);
        // The 全部 page of topics lists four topics.
        assertEquals(4, topics(find, 0).getCount());
        View strip = find.topicFragment.getView().findViewById(R.id.tab);
        View pages = find.topicFragment.getView().findViewById(R.id.viewpager);
        assertEquals(12, visibleTexts(strip).size());
        tab(strip, "婚姻家庭");
        tab(strip, "职场压力");
        waitFor(() -> visibleTexts(pages).contains("#996让我喘不过气#"));
        // back on 全部 from a far page, its rebuilt list shows its topics again
        ((ViewPager) pages).setCurrentItem(9, false);
        ((ViewPager) pages).setCurrentItem(0, false);
        settle();
        assertEquals(4, ((ListView) page(pages, 0).findViewById(R.id.swiperefresh_listview)).getCount());

        // the user (columns 11, 21, 41) adds 职场压力
        login(start(Activity.class, null), USER, PWD);
        // Query parameter naming the logged-in user for the direct server calls.
        String me = "openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
        click(find.topicFragment.getView().findViewById(R.id.add_more_tab));
        TopicalEditorActivity editor = next(home);
        View offered = editor.findViewById(R.id.label_list);
        // Waiting for all 11 offered labels avoids tapping before the list is filled.
        waitFor(() -> visibleTexts(offered).size() == 11);
        // getTouchables returns every touchable descendant, and each one whose texts contain the
        // title is tapped.
        for (View label : offered.getTouchables()) if (visibleTexts(label).contains("职场压力")) click(label);
        click(editor.findViewById(R.id.button_item));
        // The editor finishes only once its save has gone through, so the server check after it
        // sees the new column.
        waitFor(editor::isFinishing);
        // The finally block puts the account back to columns 11, 21, 41 even when an assertion
        // fails, so other tests start from the same set.
        try {
            // The new column, id 31, is appended after the existing three, which keep their order.
            assertEquals("[11, 21, 41, 31]", api("/consumerControl/getConsumerColumns?" + me).getJSONArray("columns")
                    .stream().map(c -> ((JSONObject) c).getString("id")).collect(java.util.stream.Collectors.toList()).toString());
            // Resuming home is what makes the topic strip reload; 5 tabs are 全部 plus the account's
            // four columns.
            resume(home);
            waitFor(() -> visibleTexts(strip).size() == 5);
            assertEquals(Arrays.asList("全部", "恋爱心理", "儿童成长", "抑郁情绪", "职场压力"), visibleTexts(strip));
            tab(strip, "儿童成长");
            waitFor(() -> visibleTexts(pages).contains("#二胎家庭如何平衡#"));
        } finally {
            api("/consumerControl/editUser?sex=0&columns=11,21,41&" + me);
        }
    }

    @Test
    public void encyclopediaByCategoryAndSearch() {
        HomePageActivity home = home();
        View page = encyclopedia(discover(home));
        ListView list = page.findViewById(R.id.swiperefresh_listview);
        click(page.findViewById(R.id.allclassification));
        // The category menu is a popup window, read through the application's latest popup.
        ListView categories = popup().findViewById(R.id.lv_menu);
        assertEquals(Arrays.asList("全部分类", "心理疾病", "心理学常识", "人格与性格"), visibleTexts(categories));
        click(categories.getChildAt(1));
        // Category 1, 心理疾病, holds four entries.
        waitFor(() -> list.getCount() == 4);
        assertEquals(Arrays.asList("心理疾病", "抑郁症", "广泛性焦虑障碍", "惊恐发作", "强迫症"),
                texts(page, R.id.allclassification_text, R.id.encyclopedias_title));

        ((EditText) page.findViewById(R.id.et_search)).setText("焦虑");
        click(page.findViewById(R.id.searchIcon));
        // Searching 焦虑 narrows the list to the one matching entry, which opens id 2.
        waitFor(() -> list.getCount() == 1);
        assertEquals(Arrays.asList("广泛性焦虑障碍"), texts(list, R.id.encyclopedias_title));
        click(list.getChildAt(0).findViewById(R.id.item_button));
        assertEquals("/baiduBaikeDetail.html?id=2", opened(home));
    }

    @Test
    public void listsAskForMoreAtTheEndAndRefreshInTheirMode() throws Exception {
        FindFragment find = discover(home());
        View qa = find.qaFragment.getView();
        ListView questions = qa.findViewById(R.id.swiperefresh_listview);
        waitFor(() -> questions.getCount() == 8);
        // the list stops on its last row: the next page is empty, and the rows stay; stopped on
        // the loading row again while that page takes over two seconds, it asks for it once
        AbsListView.OnScrollListener end = (AbsListView.OnScrollListener) qa.findViewById(R.id.qa_list);
        // Both stops happen while the test holds server's monitor, and the toast is awaited only
        // after release, so the second stop falls while the first request is still pending.
        synchronized (server) {
            end.onScrollStateChanged(questions, 0);
            Thread.sleep(2100);
            // Selecting the last row puts the list back on its loading footer before the second
            // stop.
            questions.setSelection(questions.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            end.onScrollStateChanged(questions, 0);
            // Still one footer: the second stop did not add another loading row.
            assertEquals(1, questions.getFooterViewsCount());
        }
        toast("没有数据了！");
        // The empty page leaves the eight rows as they were.
        assertEquals(8, questions.getCount());

        View page = encyclopedia(find);
        ListView list = page.findViewById(R.id.swiperefresh_listview);
        EditText box = page.findViewById(R.id.et_search);
        box.setText("焦虑");
        click(page.findViewById(R.id.searchIcon));
        waitFor(() -> list.getCount() == 1);
        // at the end the search asks for more; its answer takes the footer away
        SwipeRefreshListView pull = page.findViewById(R.id.qa_list);
        pull.onScrollStateChanged(list, 0);
        settle();
        // The answer to the search's next page removes the loading footer.
        assertEquals(0, list.getFooterViewsCount());
        // a pull while searching searches again with what the box holds, and ends
        box.setText("症");
        // Refreshing is set by hand because onRefresh is called directly rather than through a
        // pull gesture.
        pull.setRefreshing(true);
        find.encyclopediasFragment.onRefresh();
        waitFor(() -> list.getCount() == 2);
        // The new box text 症 is searched, matching two entries, and the refresh indicator is
        // cleared.
        assertEquals(Arrays.asList("抑郁症", "强迫症"), texts(list, R.id.encyclopedias_title));
        assertFalse(pull.isRefreshing());
        // choosing a category leaves the search
        click(page.findViewById(R.id.allclassification));
        click(((ListView) popup().findViewById(R.id.lv_menu)).getChildAt(0));
        // Category 0, 全部分类, brings back all eight entries, so the search no longer filters.
        waitFor(() -> list.getCount() == 8);
    }

    @Test
    public void rowsFollowTheKindOfEachItem() {
        HomePageActivity home = home();
        RecyclerView feed = feed(home, 0);
        // articles by format: one picture, three pictures, words with an intro; then a topic card
        assertNotNull(row(feed, 0).findViewById(R.id.main_image));
        assertNotNull(row(feed, 1).findViewById(R.id.main_image3));
        assertEquals(Arrays.asList("否认、愤怒、悲伤、接纳，每一步都值得被温柔对待。"), texts(row(feed, 2), R.id.item_value));
        // A topic card shows its name, a question with its asker, and a say with its author.
        assertEquals(Arrays.asList("异地恋能坚持下去吗", "小雨", "王静", "异地恋总是吵架怎么办？"),
                texts(row(feed, 15), R.id.topic_name, R.id.questions_title, R.id.saysay_title));

        FindFragment find = discover(home);
        ListView qa = find.qaFragment.getView().findViewById(R.id.swiperefresh_listview);
        waitFor(() -> qa.getChildCount() > 1);
        // an anonymous asker's name is hidden
        assertEquals(Arrays.asList("微信用户", "匿名用户"), texts(qa, R.id.questionerName).subList(0, 2));

        // a topic without says shows its question alone
        View last = topics(find, 0).getChildAt(3);
        assertEquals(Arrays.asList("#失眠的夜晚你在想什么#", "凌晨三点总会醒，再也睡不着"), texts(last, R.id.topic_name, R.id.questions_title));
        // The say container is empty for a topic that has no says.
        assertEquals(0, ((ViewGroup) last.findViewById(R.id.linearlayout_saysay)).getChildCount());

        // encyclopedia entries by pictures: one, none, three
        ListView baike = encyclopedia(find).findViewById(R.id.swiperefresh_listview);
        // Each row inflates only its own picture layout, so the other picture id is absent.
        assertNull(baike.getChildAt(0).findViewById(R.id.encyclopedias_title_image3));
        assertNotNull(baike.getChildAt(0).findViewById(R.id.encyclopedias_title_image1));
        assertNull(baike.getChildAt(1).findViewById(R.id.encyclopedias_title_image1));
        assertNotNull(baike.getChildAt(2).findViewById(R.id.encyclopedias_title_image3));
    }

    // ---------------------------------------------------------------------------------------

    static FindFragment discover(HomePageActivity home) {
        // The tap shows the discover tab; the fragment is then read from FragmentUtil.
        click(home.findViewById(R.id.btn_find));
        return FragmentUtil.getIntence(home).findFragment;
    }

    /** The view of page i of a tab pager, once shown. */
    static View page(View pager, int i) {
        ViewPager p = (ViewPager) pager;
        // A fragment's view stays null until the pager creates it, so the wait covers both the
        // adapter and the view.
        waitFor(() -> p.getAdapter() != null && ((VpageriewFragmentAdaPTER) p.getAdapter()).getItem(i).getView() != null);
        return ((VpageriewFragmentAdaPTER) p.getAdapter()).getItem(i).getView();
    }

    /** The home tab's column feed i, once loaded. */
    static RecyclerView feed(HomePageActivity home, int i) {
        RecyclerView feed = page(FragmentUtil.getIntence(home).homeFragment.getView().findViewById(R.id.mark_viewpager), i)
                .findViewById(R.id.recyclerview);
        // A non-empty adapter means the column's first page has arrived.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return feed;
    }

    /** Discover's topic list i, once loaded. */
    static ListView topics(FindFragment find, int i) {
        // The topic button is tapped first so the topic page and its pager exist.
        click(find.getView().findViewById(R.id.topic_button));
        ListView list = page(find.topicFragment.getView().findViewById(R.id.viewpager), i).findViewById(R.id.swiperefresh_listview);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Discover's encyclopedia, once its 8 entries are shown. */
    static View encyclopedia(FindFragment find) {
        click(find.getView().findViewById(R.id.encyclopedias_button));
        View page = find.encyclopediasFragment.getView();
        // All eight rows are laid out at once because of the tall screen configuration.
        waitFor(() -> ((ListView) page.findViewById(R.id.swiperefresh_listview)).getChildCount() == 8);
        return page;
    }

    /** The web page a screen opened: WebActivity started with its address. */
    static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the page path that the tests compare.
        return intent.getStringExtra("Http");
    }

    static void tick(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span, such as the
        // ticker's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void toast(String text) {
        // Polls until the latest toast shows this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View popup() {
        // Menus and pickers are popup windows, so they are read from the application's latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Scrolls a list to its end as a fling does, and lets it come to rest. */
    static void scrollToEnd(RecyclerView list) {
        // Smooth scrolling runs on looper time, so 3000 ms lets it finish and any load-more it
        // triggers start.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        tick(3000);
    }

    /** The row at this position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling runs the pending layout; without it the holder for this position would be null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Texts of the views with these ids, in layout order. */
    static List<String> texts(View v, int... ids) {
        List<String> texts = new ArrayList<>();
        // Each view whose id matches is cast to TextView, and children are visited depth-first so
        // texts come out in layout order.
        for (int id : ids) if (v.getId() == id) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) v).getChildAt(i), ids));
        }
        return texts;
    }

    /** Taps the tab with this title. */
    static void tab(View strip, String title) {
        // Every touchable whose texts contain the title is tapped; the 1000 ms tick lets the page
        // change and its load start.
        for (View t : strip.getTouchables()) if (visibleTexts(t).contains(title)) click(t);
        tick(1000);
    }

    /** Turns the wheels of the option picker and confirms. */
    static void pick(int first, int second) {
        // Both wheels are set before confirming, and the second wheel's choice applies within the
        // first wheel's choice.
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(first);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(second);
        click(picker.findViewById(R.id.btnSubmit));
    }

    /** A GET to the stand-in server, as another party would send it. */
    static JSONObject api(String pathAndQuery) throws Exception {
        // The stream is closed by try-with-resources; the body is decoded as UTF-8 and parsed as a
        // single JSON object, with failures thrown to the test.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
