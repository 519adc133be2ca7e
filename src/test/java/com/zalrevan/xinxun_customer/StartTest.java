/*
 * Drives the app in Robolectric from its launcher through the first screens, with the helpers of
 * AppTest (launch, next, click, waitFor, closeAll) standing in for the user and `server.seed`
 * holding what the server answers. The first launch shows the four guide pages, whose start button
 * leads to home and finishes the guide; a later launch skips straight to home. Further tests cover
 * permissions denied in the system dialog, an update offered by the server's version record, and
 * the home screen's columns, red dot and double-back exit. Tests that change `server.seed` put the
 * old values back in a finally block.
 */
package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.activity.GuidePageActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.customui.ui_dialog.UpdateDialog;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J3: start, guide pages, home shell. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchGuidesToHomeAndLaterLaunchGoesStraightHome() {
        Activity guide = launch();
        assertTrue(guide instanceof GuidePageActivity);
        View start = guide.findViewById(R.id.btn);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The start button is only shown on the last of the four pages, index 3.
        pager.setCurrentItem(3);
        assertTrue(start.isShown());
        click(start);
        HomePageActivity home = next(guide);
        assertTrue(guide.isFinishing());

        // The tab holder for this home screen; `currtag` "2" marks the discover tab as current.
        FragmentUtil tabs = FragmentUtil.getIntence(home);
        assertTrue(tabs.homeFragment.isAdded());
        click(home.findViewById(R.id.btn_find));
        assertTrue(tabs.findFragment.isAdded());
        assertEquals("2", tabs.currtag);
        final ListView answers = tabs.findFragment.getView().findViewById(R.id.swiperefresh_listview);
        // The answers come from the server asynchronously, so the list is polled until its adapter
        // has rows.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 0);

        // After every screen is closed, a second launch must land on home, because the first
        // launch already went through the guide.
        closeAll();
        assertTrue(launch() instanceof HomePageActivity);
    }

    /** Permissions denied in the system dialog are not asked for again as the screen comes back. */
    @Test
    public void deniedPermissionsAreNotAskedForAgainAtOnce() throws Exception {
        Activity guide = launch();
        Application app = RuntimeEnvironment.getApplication();
        // Denies every permission the app declares, so the screen asks for them when it resumes.
        shadowOf(app).denyPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        resume(guide);
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers the request as the system dialog would if the user denied all of it.
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        resume(guide);
        // The same request object still being the last one shows that the second resume asked for
        // nothing new.
        assertSame(asked, shadowOf(guide).getLastRequestedPermission());
    }

    @Test
    public void offeredUpdateShowsItsDialogAndLaterGoesOn() {
        JSONObject version = server.seed.getJSONArray("sysVersions").getJSONObject(0);
        // Setting the server's version to "2.0" makes the start offer an update.
        version.put("version", "2.0");
        try {
            MainActivity main = start(MainActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(Arrays.asList("发现新版本", "2.0", "首个版本", "以后再说", "立即更新"),
                    visibleTexts(update.getWindow().getDecorView()));
            // The "later" button closes the dialog, and the start goes on to the guide.
            click(update.findViewById(R.id.promptbox_cancel));
            assertTrue(next(main) instanceof GuidePageActivity);
            // with no version for the app on the server, the start goes on too
            closeAll();
            version.put("soft_type", "12");
            assertTrue(launch() instanceof GuidePageActivity);
        } finally {
            version.put("version", "1");
            version.put("soft_type", "11");
        }
    }

    @Test
    public void homeRestoresTheUsersColumnsAndRedDotAndExitsOnSecondBack() {
        login(returning(), "13800000000", "123456");
        closeAll();
        // The notice point is added before launch, so home must show the mine button's
        // `drawer_num` dot from the start.
        RedPointUtil.getInstence().addSystemPoint("notice");
        final HomePageActivity home = (HomePageActivity) launch();
        // The user's columns load asynchronously after login, so the test waits for all four.
        waitFor(() -> home.labelList != null && home.labelList.size() == 4);
        List<String> titles = new ArrayList<>();
        for (LabelBean column : home.labelList) titles.add(column.getTitle());
        assertEquals(Arrays.asList("推荐", "恋爱心理", "儿童成长", "抑郁情绪"), titles);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_mine).findViewById(R.id.drawer_num).getVisibility());
        home.onBackPressed();
        // The first back press only shows a toast; the second, right after, finishes the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
