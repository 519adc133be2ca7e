package com.zalrevan.xinxun_customer;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalrevan.xinxun_customer.activity.GuidePageActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.fragments.FindFragment;
import com.zalrevan.xinxun_customer.fragments.NewHomeFragment;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1–J3: start, guide pages, home shell. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchGuidesToHomeAndLaterLaunchGoesStraightHome() {
        Activity guide = launch();
        assertTrue(guide instanceof GuidePageActivity);
        View start = guide.findViewById(R.id.btn);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        assertTrue(start.isShown());
        click(start);
        HomePageActivity home = next(guide);
        assertTrue(guide.isFinishing());

        FragmentUtil tabs = FragmentUtil.getIntence(home);
        assertTrue(tabs.homeFragment.isAdded());
        click(home.findViewById(R.id.btn_find));
        assertTrue(tabs.findFragment.isAdded());
        assertEquals("2", tabs.currtag);
        final ListView answers = tabs.findFragment.getView().findViewById(R.id.swiperefresh_listview);
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 0);

        closeAll();
        assertTrue(launch() instanceof HomePageActivity);
    }
}
